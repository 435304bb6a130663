/*
 * Declares three constants, LOOK, HIT and DESPAWN, and nothing else.
 */
package lorvotia.gervobis.util;

public enum DestroyReason {
	
	LOOK, HIT, DESPAWN;

}
