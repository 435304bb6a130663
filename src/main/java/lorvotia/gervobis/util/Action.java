/*
 * Declares two constants, KICK and BAN, and nothing else.
 */
package lorvotia.gervobis.util;

public enum Action {

	KICK, BAN;
	
}
