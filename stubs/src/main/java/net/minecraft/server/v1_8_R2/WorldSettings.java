// Stand-in (compile only): Minecraft 1.8.3 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_8_R2;

public class WorldSettings {
	public enum EnumGamemode {
		SPECTATOR
	}
}
