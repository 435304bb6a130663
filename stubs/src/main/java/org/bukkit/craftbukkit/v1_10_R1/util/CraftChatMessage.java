// Stand-in (compile only): CraftBukkit 1.10 class named by FakePlayer; never runs here.
package org.bukkit.craftbukkit.v1_10_R1.util;

public class CraftChatMessage {
	public static Object[] fromString(String message) {
		return new Object[1];
	}
}
