/*
 * Registers default values for the plugin's main configuration, writes any missing keys to disk,
 * and then copies each setting into static fields on Vars so other code can read them without
 * touching the file. createConfig has to run before anything reads Vars, since readConfig runs
 * only from inside it and nothing else here fills those fields.
 */
package lorvotia.gervobis.config;

import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.util.Vars;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	
	public static FileConfiguration getConfig() {
		return LorvoTia.getInstance().getConfig();
	}
	/**
	 * Defaults are added before readConfig so that keys missing from the file give the listed
	 * values; reading a fresh file without defaults would give 0, false or null instead.
	 */
	public static void createConfig() {
		LorvoTia.getInstance().getConfig();
		defaultConfig();
		readConfig();
	}
	
	private static void defaultConfig() {
		getConfig().addDefault("AutoUpdate", true);
		getConfig().addDefault("Update-Announce", true);
		getConfig().addDefault("CheckForUpdates", true);
		getConfig().addDefault("MaxPingToCheck", 300);
		
		getConfig().addDefault("kickMessage", "&4You were kicked from the Server!\n&4Reason: &e%hack%");
		getConfig().addDefault("banMessage", "&4You were banned from the Server!\n&4Reason: &e%hack%");
		getConfig().addDefault("announceKickMessage", "&6%player% &4was kicked from the Server! - &4Reason: &e%hack%");
		getConfig().addDefault("announceBanMessage", "&6%player% &4was banned from the Server! - &4Reason: &e%hack%");
		getConfig().addDefault("announceKickToAll", false);
		getConfig().addDefault("announceBanToAll", true);
		// Number of stored kicks at which KickBan bans instead of kicking. With the default 5, a
		// player who already has 5 stored kicks is banned on the next kick event.
		getConfig().addDefault("kickToBan", 5);
		
		getConfig().addDefault("NPC-Y-Offset", 0.1);
		
		getConfig().addDefault("enableBanCommand", false);
		getConfig().addDefault("enableKickCommand", false);
		getConfig().addDefault("BungeeCord", false);
		
		getConfig().addDefault("BanCommand", "ban %player% %reason% 10 days");
		getConfig().addDefault("KickCommand", "kick %player% %reason%");
		
		// copyDefaults(true) makes the save below write every default key that is missing from the
		// file, while values already in the file are kept.
		getConfig().options().copyDefaults(true);
		
		saveConfig();
	}
	
	/**
	 * Each value is copied into Vars once, so later edits to the file have no effect until this
	 * runs again through createConfig.
	 */
	private static void readConfig() {
		Vars.MaxPingToCheck = getConfig().getInt("MaxPingToCheck");
		Vars.setAnnounceBanToAll(getConfig().getBoolean("announceBanToAll"));
		Vars.setAnnounceKickToAll(getConfig().getBoolean("announceKickToAll"));
		Vars.setAutoUpdate(getConfig().getBoolean("AutoUpdate"));
		Vars.setUpdateAnnounce(getConfig().getBoolean("Update-Announce"));
		Vars.setCheckForUpdates(getConfig().getBoolean("CheckForUpdates"));
		
		Vars.setEnableBanCommand(getConfig().getBoolean("enableBanCommand"));
		Vars.setBanCommand(getConfig().getString("BanCommand"));
		Vars.setBanMessage(getConfig().getString("banMessage"));
		Vars.setAnnounceBanMessage(getConfig().getString("announceBanMessage"));
		
		Vars.setEnableKickCommand(getConfig().getBoolean("enableKickCommand"));
		Vars.setKickCommand(getConfig().getString("KickCommand"));
		Vars.setKickMessage(getConfig().getString("kickMessage"));
		Vars.setAnnounceKickMessage(getConfig().getString("announceKickMessage"));
		Vars.setKickToBan(getConfig().getInt("kickToBan"));
		
		Vars.setBungeeCord(getConfig().getBoolean("BungeeCord"));
		Vars.setNpcYOffset(getConfig().getDouble("NPC-Y-Offset"));
	}
	
	public static void saveConfig() {
		LorvoTia.getInstance().saveConfig();
	}

}
