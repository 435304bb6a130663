// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

public class WorldSettings {
	public enum EnumGamemode {
		SPECTATOR
	}
}
