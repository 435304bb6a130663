// Stand-in (compile only): CraftBukkit 1.8.3 class named by FakePlayer; never runs here.
package org.bukkit.craftbukkit.v1_8_R2.util;

public class CraftChatMessage {
	public static Object[] fromString(String message) {
		return new Object[1];
	}
}
