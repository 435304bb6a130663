/*
 * Declares four constants, KILLAURA, AIMBOT, BOWAIMBOT and ESP, and nothing else.
 */
package lorvotia.gervobis.util;

public enum State {

	KILLAURA, AIMBOT, BOWAIMBOT, ESP;
	
}
