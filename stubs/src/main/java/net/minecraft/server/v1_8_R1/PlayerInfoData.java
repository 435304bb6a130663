// Stand-in (compile only): Minecraft 1.8 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_8_R1;

import com.mojang.authlib.GameProfile;

public class PlayerInfoData {
	public PlayerInfoData(PacketPlayOutPlayerInfo packet, GameProfile profile, int ping, EnumGamemode gamemode, Object name) {
	}
}
