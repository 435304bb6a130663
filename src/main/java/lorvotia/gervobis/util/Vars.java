/*
 * Holds plugin settings and module instances as public static fields, with static getters and
 * setters. Each accessor only reads or writes its field, doing no validation or conversion.
 * Nothing here loads the values, so every field keeps Java's default (0, false or null) until
 * something assigns it. Because the fields are public, code can also write them directly, and the
 * setters add nothing beyond that assignment.
 */
package lorvotia.gervobis.util;

import lorvotia.gervobis.modules.AntiAimbot;
import lorvotia.gervobis.modules.AntiAutoClicker;
import lorvotia.gervobis.modules.AntiAutoRespawn;
import lorvotia.gervobis.modules.AntiCreativeNuker;
import lorvotia.gervobis.modules.AntiFastBow;
import lorvotia.gervobis.modules.AntiFastEat;
import lorvotia.gervobis.modules.AntiGlide;
import lorvotia.gervobis.modules.AntiNoSwing;
import lorvotia.gervobis.modules.AntiReach;
import lorvotia.gervobis.modules.AntiRegen;
import lorvotia.gervobis.modules.AntiSpam;
import lorvotia.gervobis.modules.AntiWaterWalk;

public class Vars {

	/**
	 * Defaults to 0 until setMaxPingToCheck runs.
	 */
	public static int MaxPingToCheck;
	public static boolean announceBanToAll;
	public static boolean announceKickToAll;
	public static boolean AutoUpdate;
	public static boolean UpdateAnnounce;
	public static boolean CheckForUpdates;

	public static boolean enableBanCommand;
	public static String BanCommand;
	public static String banMessage;
	public static String announceBanMessage;

	public static boolean enableKickCommand;
	public static String KickCommand;
	public static String kickMessage;
	public static String announceKickMessage;

	/**
	 * This and announceSetBackMessage have setters but no getters here, so readers use the fields
	 * directly.
	 */
	public static String kickOrSetback;
	public static String announceSetBackMessage;

	/**
	 * A boxed Double, so it is null until set. Util.getLocationBehindPlayer unboxes it and would
	 * throw a NullPointerException if it were still null.
	 */
	public static Double npcYOffset;

	public static Double getNpcYOffset() {
		return npcYOffset;
	}

	public static void setNpcYOffset(Double npcYOffset) {
		Vars.npcYOffset = npcYOffset;
	}

	public static int getMaxPingToCheck() {
		return MaxPingToCheck;
	}

	public static boolean isAnnounceBanToAll() {
		return announceBanToAll;
	}

	public static boolean isAnnounceKickToAll() {
		return announceKickToAll;
	}

	public static boolean isAutoUpdate() {
		return AutoUpdate;
	}

	public static boolean isUpdateAnnounce() {
		return UpdateAnnounce;
	}

	public static boolean isCheckForUpdates() {
		return CheckForUpdates;
	}

	public static boolean isEnableBanCommand() {
		return enableBanCommand;
	}

	public static String getBanCommand() {
		return BanCommand;
	}

	public static String getBanMessage() {
		return banMessage;
	}

	public static String getAnnounceBanMessage() {
		return announceBanMessage;
	}

	public static boolean isEnableKickCommand() {
		return enableKickCommand;
	}

	public static String getKickCommand() {
		return KickCommand;
	}

	public static String getKickMessage() {
		return kickMessage;
	}

	public static String getAnnounceKickMessage() {
		return announceKickMessage;
	}

	public static int getKickToBan() {
		// Reads a field declared further down; declaration order does not matter for static fields
		// accessed from methods.
		return kickToBan;
	}

	public static boolean isBungeeCord() {
		return BungeeCord;
	}

	// Kick - to - Ban
	public static int kickToBan;

	/**
	 * Defaults to false until setBungeeCord runs.
	 */
	public static boolean BungeeCord;

	public static void setMaxPingToCheck(int maxPingToCheck) {
		MaxPingToCheck = maxPingToCheck;
	}

	public static void setAnnounceBanToAll(boolean announceBanToAll) {
		Vars.announceBanToAll = announceBanToAll;
	}

	public static void setAnnounceKickToAll(boolean announceKickToAll) {
		Vars.announceKickToAll = announceKickToAll;
	}

	public static void setAutoUpdate(boolean autoUpdate) {
		AutoUpdate = autoUpdate;
	}

	public static void setUpdateAnnounce(boolean updateAnnounce) {
		UpdateAnnounce = updateAnnounce;
	}

	public static void setCheckForUpdates(boolean checkForUpdates) {
		CheckForUpdates = checkForUpdates;
	}

	public static void setEnableBanCommand(boolean enableBanCommand) {
		Vars.enableBanCommand = enableBanCommand;
	}

	public static void setBanCommand(String banCommand) {
		BanCommand = banCommand;
	}

	public static void setBanMessage(String banMessage) {
		Vars.banMessage = banMessage;
	}

	public static void setAnnounceBanMessage(String announceBanMessage) {
		Vars.announceBanMessage = announceBanMessage;
	}

	public static void setEnableKickCommand(boolean enableKickCommand) {
		Vars.enableKickCommand = enableKickCommand;
	}

	public static void setKickCommand(String kickCommand) {
		KickCommand = kickCommand;
	}

	public static void setKickMessage(String kickMessage) {
		Vars.kickMessage = kickMessage;
	}

	public static void setAnnounceKickMessage(String announceKickMessage) {
		Vars.announceKickMessage = announceKickMessage;
	}

	public static void setKickToBan(int kickToBan) {
		Vars.kickToBan = kickToBan;
	}

	public static void setBungeeCord(boolean bungeeCord) {
		BungeeCord = bungeeCord;
	}

	public static void setKickOrSetback(String kickOrSetback) {
		Vars.kickOrSetback = kickOrSetback;
	}

	public static void setAnnounceSetBackMessage(String announceSetBackMessage) {
		Vars.announceSetBackMessage = announceSetBackMessage;
	}

	/**
	 * These module references have no setters in this class and stay null until they are assigned
	 * directly.
	 */
	public static AntiAimbot antiAimbot;
	public static AntiGlide antiGlide;
	public static AntiFastEat antiFastEat;
	public static AntiReach antiReach;
	public static AntiSpam antiSpam;
	public static AntiAutoClicker antiAutoClicker;
	public static AntiCreativeNuker antiCreativeNuker;
	public static AntiFastBow antiFastBow;
	public static AntiRegen antiRegen;
	public static AntiNoSwing antiNoSwing;
	public static AntiWaterWalk antiWaterWalk;
	public static AntiAutoRespawn antiAutoRespawn;

}
