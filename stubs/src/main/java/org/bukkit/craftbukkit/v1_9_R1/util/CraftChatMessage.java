// Stand-in (compile only): CraftBukkit 1.9 class named by FakePlayer; never runs here.
package org.bukkit.craftbukkit.v1_9_R1.util;

public class CraftChatMessage {
	public static Object[] fromString(String message) {
		return new Object[1];
	}
}
