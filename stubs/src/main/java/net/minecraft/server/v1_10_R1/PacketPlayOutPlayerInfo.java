// Stand-in (compile only): Minecraft 1.10 server class named by FakePlayer; never runs here.
package net.minecraft.server.v1_10_R1;

import com.mojang.authlib.GameProfile;

public class PacketPlayOutPlayerInfo {
	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	public class PlayerInfoData {
		public PlayerInfoData(GameProfile profile, int ping, EnumGamemode gamemode, Object name) {
		}
	}
}
