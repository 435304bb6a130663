// Stand-in for CraftBukkit 1.8.8 (v1_8_R3), the server that loads LorvoTia (see README).
package org.bukkit.craftbukkit.v1_8_R3.util;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;

public final class CraftChatMessage {
	public static IChatBaseComponent[] fromString(String message) {
		return new IChatBaseComponent[] {() -> message};
	}
}
