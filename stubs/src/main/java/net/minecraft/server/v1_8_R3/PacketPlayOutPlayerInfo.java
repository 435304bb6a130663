// Stand-in for the Minecraft 1.8.8 server class (v1_8_R3) that LorvoTia reaches by reflection (see README).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

/**
 * Unlike the server's own class, which keeps these fields private, they are public here.
 */
public class PacketPlayOutPlayerInfo implements Packet {
	public EnumPlayerInfoAction a;
	public List<PlayerInfoData> b = new ArrayList<>();

	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	public class PlayerInfoData {
		public final GameProfile profile;
		public final int ping;
		public final WorldSettings.EnumGamemode gamemode;
		public final IChatBaseComponent displayName;

		public PlayerInfoData(GameProfile profile, int ping, WorldSettings.EnumGamemode gamemode, IChatBaseComponent displayName) {
			this.profile = profile;
			this.ping = ping;
			this.gamemode = gamemode;
			this.displayName = displayName;
		}
	}
}
