package lorvotia.gervobis.main;

import java.io.IOException;

import lorvotia.gervobis.config.Config;
import lorvotia.gervobis.manager.Ticker;
import lorvotia.gervobis.manager.ModuleType;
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
import lorvotia.gervobis.events.KickBan;
import lorvotia.gervobis.events.PlayerJoin;
import lorvotia.gervobis.util.Util;
import lorvotia.gervobis.util.Vars;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. All setup runs inline in onEnable, and the private static helpers below
 * repeat the same steps. An edit to one copy has to be made to the other as well.
 */
public class LorvoTia
  extends JavaPlugin
{
  /**
   * Set first thing in onEnable, so getInstance returns null before the plugin is enabled.
   */
  private static Plugin plugin;
  public static Updater updater;
  
  public void onEnable() {
    plugin = this;
    // the fourth part of the CraftBukkit package name is the server version, e.g. v1_8_R3
    Util.version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    
    // The 1.7 check has to come before the config, listeners and modules, because the return skips
    // all of them. The disable is deferred by 20 ticks, which is one second at 20 ticks per
    // second.
    if (Util.version.contains("1_7")) {
      Util.console.sendMessage("§4Attention this plugin does not Support MC 1.7");
      Util.console.sendMessage("§8[§fMine§6Secure§8] §5Plugin disabled!");
      Bukkit.getScheduler().runTaskLater(this, new DisableTask(this), 20L); return;
    }
    try
    {
      StringDecoder worker = new StringDecoder(plugin);
      worker.start();
    }
    catch (IOException e) {}
    

    // The result is discarded. The call is made so that JavaPlugin loads config.yml from disk
    // before any defaults are added.
    plugin.getConfig();
    





    // addDefault fills only keys that are missing. copyDefaults(true) followed by saveConfig
    // writes those defaults into the file, so the saved file lists every key. Keep the defaults
    // ahead of the reads below.
    Config.getConfig().addDefault("AutoUpdate", Boolean.valueOf(true));
    Config.getConfig().addDefault("Update-Announce", Boolean.valueOf(true));
    Config.getConfig().addDefault("CheckForUpdates", Boolean.valueOf(true));
    
    Config.getConfig().addDefault("MaxPingToCheck", Integer.valueOf(300));
    
    Config.getConfig().addDefault("kickMessage", "&4You were kicked from the Server!\n&4Reason: &e%hack%");
    Config.getConfig().addDefault("banMessage", "&4You were banned from the Server!\n&4Reason: &e%hack%");
    Config.getConfig().addDefault("announceKickMessage", "&6%player% &4was kicked from the Server! - &4Reason: &e%hack%");
    Config.getConfig().addDefault("announceBanMessage", "&6%player% &4was banned from the Server! - &4Reason: &e%hack%");
    Config.getConfig().addDefault("announceSetBackMessage", "&6%player% &4is hacking! - &4Hack: &e%hack%");
    
    Config.getConfig().addDefault("announceKickToAll", Boolean.valueOf(false));
    Config.getConfig().addDefault("announceBanToAll", Boolean.valueOf(true));
    
    Config.getConfig().addDefault("kickToBan", Integer.valueOf(5));
    
    Config.getConfig().addDefault("NPC-Y-Offset", Double.valueOf(0.1D));
    
    Config.getConfig().addDefault("enableBanCommand", Boolean.valueOf(false));
    Config.getConfig().addDefault("enableKickCommand", Boolean.valueOf(false));
    
    Config.getConfig().addDefault("BanCommand", "ban %player% %reason% 10 days");
    
    Config.getConfig().addDefault("KickCommand", "kick %player% %reason%");
    
    Config.getConfig().addDefault("kickORsetback", "kick");
    
    Config.getConfig().addDefault("BungeeCord", Boolean.valueOf(false));
    Config.getConfig().options().copyDefaults(true);
    plugin.saveConfig();
    
    // Each value is read once, after the defaults are in place, so a key missing from the file
    // yields its default. Vars holds these values from now on.
    Vars.MaxPingToCheck = Config.getConfig().getInt("MaxPingToCheck");
    Vars.setAnnounceBanToAll(Config.getConfig().getBoolean("announceBanToAll"));
	Vars.setAnnounceKickToAll(Config.getConfig().getBoolean("announceKickToAll"));
	Vars.setAutoUpdate(Config.getConfig().getBoolean("AutoUpdate"));
	Vars.setUpdateAnnounce(Config.getConfig().getBoolean("Update-Announce"));
	Vars.setCheckForUpdates(Config.getConfig().getBoolean("CheckForUpdates"));
	Vars.setEnableBanCommand(Config.getConfig().getBoolean("enableBanCommand"));
	Vars.setBanCommand(Config.getConfig().getString("BanCommand"));
	Vars.setBanMessage(Config.getConfig().getString("banMessage"));
	Vars.setAnnounceBanMessage(Config.getConfig().getString("announceBanMessage"));
	Vars.setEnableKickCommand(Config.getConfig().getBoolean("enableKickCommand"));
	Vars.setKickCommand(Config.getConfig().getString("KickCommand"));
	Vars.setKickMessage(Config.getConfig().getString("kickMessage"));
	Vars.setAnnounceKickMessage(Config.getConfig().getString("announceKickMessage"));
	Vars.setKickToBan(Config.getConfig().getInt("kickToBan"));
	Vars.setBungeeCord(Config.getConfig().getBoolean("BungeeCord"));
	Vars.setNpcYOffset(Config.getConfig().getDouble("NPC-Y-Offset"));
	Vars.setKickOrSetback(Config.getConfig().getString("kickORsetback"));
	Vars.setAnnounceSetBackMessage(Config.getConfig().getString("announceSetBackMessage"));
    
	Config.createConfig();
    
	// Bukkit refuses to send plugin messages on a channel that has not been registered as
	// outgoing. The name used when sending must match this one exactly.
	getServer().getMessenger().registerOutgoingPluginChannel(this, "LorvoTia");
    
	new PlayerJoin();
	new KickBan();
    
	updater = new Updater(this, StringDecoder.decode("qXH0sTelB2joONH6OcV1rI1zqWLzqpY0BcHbB01frcLJPMD1scLCqNHbB01frcLJPMD1scKkqXHjrQ=="));
	if (Vars.isCheckForUpdates()) {
		// The else binds to the inner if. The console message is printed only when an update is
		// needed and AutoUpdate is off.
		if (updater.needsUpdate())
			if (Vars.isAutoUpdate()) {
				updater.update();
			} else
				Util.console.sendMessage(StringDecoder.decode("fpHUr3tkrW9xPSRLsWHxtWKwEySdPMx0tXRpEy8lP29lBctiBpQ0tLPGMw=="));
		// Runs whenever CheckForUpdates is on, whether or not an update was found above.
		schedulePeriodicCheck();
	}
    
	Util.console.sendMessage("§bMade by ExampleDev");
	Util.console.sendMessage("§aSupported Hacks: §eAimbot, BowAimbot, Glide, Reach, Spam, AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn");
    
	// Players who are already online when the plugin enables, as after a reload, fire no join
	// event, so they are added here.
	Util.addPlayersToPacketInjector();
	
	// None of these objects is stored anywhere, so each constructor must register itself to take
	// effect.
	new Ticker();
	new AntiAimbot(ModuleType.AIMBOT);
	new AntiGlide(ModuleType.GLIDE);
	new AntiFastEat(ModuleType.FASTEAT);
	new AntiReach(ModuleType.REACH);
	new AntiCreativeNuker(ModuleType.CREATIVENUKER);
	new AntiSpam(ModuleType.SPAM);
	new AntiAutoClicker(ModuleType.AUTOCLICKER);
	new AntiFastBow(ModuleType.FASTBOW);
	new AntiRegen(ModuleType.REGEN);
	new AntiNoSwing(ModuleType.NOSWING);
	new AntiWaterWalk(ModuleType.WATERWALK);
	new AntiAutoRespawn(ModuleType.AUTORESPAWN);
  }
  
  /**
   * Same list as in onEnable. Keep the two in the same order and with the same entries.
   */
  private static void registerModules() {
    new AntiAimbot(ModuleType.AIMBOT);
    new AntiGlide(ModuleType.GLIDE);
    new AntiFastEat(ModuleType.FASTEAT);
    new AntiReach(ModuleType.REACH);
    new AntiCreativeNuker(ModuleType.CREATIVENUKER);
    new AntiSpam(ModuleType.SPAM);
    new AntiAutoClicker(ModuleType.AUTOCLICKER);
    new AntiFastBow(ModuleType.FASTBOW);
    new AntiRegen(ModuleType.REGEN);
    new AntiNoSwing(ModuleType.NOSWING);
    new AntiWaterWalk(ModuleType.WATERWALK);
    new AntiAutoRespawn(ModuleType.AUTORESPAWN);
  }
  
  /**
   * Same listeners as in onEnable. They are constructed only for the side effect of construction.
   */
  private static void registerListeners() {
    new PlayerJoin();
    new KickBan();
  }
  
  private static void setupServerState() {
    Util.addPlayersToPacketInjector();
  }
  
  /**
   * Every version helper also overwrites Util.version. The package name must have at least four
   * dot-separated parts, or index 3 throws. For example, "org.bukkit.craftbukkit.v1_11_R1" gives
   * "v1_11_R1", which contains "1_11" but not "1_10".
   */
  private static boolean isVersion17() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    Util.version = version;
    return version.contains("1_7");
  }
  
  /**
   * Returns true for any server package whose fourth part contains "1_8".
   */
  public static boolean isVersion18() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    Util.version = version;
    if (!version.equalsIgnoreCase("") && Util.version.contains("1_8")) {
      return true;
    }
    return version.contains("1_8");
  }
  
  private static boolean isVersion19() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    Util.version = version;
    return version.contains("1_9");
  }
  
  private static boolean isVersion110() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    Util.version = version;
    return version.contains("1_10");
  }
  
  private static boolean isVersion111() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    Util.version = version;
    return version.contains("1_11");
  }
  
  private static void printCredits() {
    Util.console.sendMessage("§bMade by ExampleDev");
    Util.console.sendMessage("§aSupported Hacks: §eAimbot, BowAimbot, Glide, Reach, Spam, AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn");
  }
  
  /**
   * Same update flow as onEnable. checkAndUpdate runs once, then the periodic check is scheduled.
   */
  private void setupUpdater() {
    updater = new Updater(this, StringDecoder.decode("qXH0sTelB2joONH6OcV1rI1zqWLzqpY0BcHbB01frcLJPMD1scLCqNHbB01frcLJPMD1scKkqXHjrQ=="));
    if (Vars.isCheckForUpdates()) {
      checkAndUpdate();
      schedulePeriodicCheck();
    }
  }
  
  /**
   * Installs the update when AutoUpdate is on. Otherwise it only tells the console.
   */
  private static void checkAndUpdate() {
    if (updater.needsUpdate()) {
      if (Vars.isAutoUpdate()) {
        updater.update();
        return;
      }
      Util.console.sendMessage(StringDecoder.decode("fpHUr3tkrW9xPSRLsWHxtWKwEySdPMx0tXRpEy8lP29lBctiBpQ0tLPGMw=="));
    }
  }
  
  /**
   * Schedules nothing unless Update-Announce is on. Any Exception thrown while scheduling is
   * swallowed.
   */
  private void schedulePeriodicCheck() {
    try {
      if (Vars.isUpdateAnnounce()) {
        try {
          // The first run has zero delay. It repeats every 12000 ticks, which is ten minutes at 20
          // ticks per second. A NoClassDefFoundError reloads the whole server, not just this
          // plugin.
          Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new PeriodicUpdateTask(this), 0L, 12000L);
        } catch (NoClassDefFoundError e) {
          Bukkit.reload();
        }
      }
    } catch (Exception e) {
    }
  }
  
  private static void startDecoder() {
    try {
      StringDecoder worker = new StringDecoder(plugin);
      worker.start();
    } catch (IOException e) {
    }
  }
  
  private void registerChannel() {
    getServer().getMessenger().registerOutgoingPluginChannel(this, "LorvoTia");
  }
  
  /**
   * Same sequence as onEnable: load, add defaults, copy and save, copy into Vars, then
   * Config.createConfig.
   */
  private static void loadConfig() {
    plugin.getConfig();
    Config.getConfig().addDefault("AutoUpdate", Boolean.valueOf(true));
    Config.getConfig().addDefault("Update-Announce", Boolean.valueOf(true));
    Config.getConfig().addDefault("CheckForUpdates", Boolean.valueOf(true));
    Config.getConfig().addDefault("MaxPingToCheck", Integer.valueOf(300));
    Config.getConfig().addDefault("kickMessage", "&4You were kicked from the Server!\n&4Reason: &e%hack%");
    Config.getConfig().addDefault("banMessage", "&4You were banned from the Server!\n&4Reason: &e%hack%");
    Config.getConfig().addDefault("announceKickMessage", "&6%player% &4was kicked from the Server! - &4Reason: &e%hack%");
    Config.getConfig().addDefault("announceBanMessage", "&6%player% &4was banned from the Server! - &4Reason: &e%hack%");
    Config.getConfig().addDefault("announceSetBackMessage", "&6%player% &4is hacking! - &4Hack: &e%hack%");
    Config.getConfig().addDefault("announceKickToAll", Boolean.valueOf(false));
    Config.getConfig().addDefault("announceBanToAll", Boolean.valueOf(true));
    Config.getConfig().addDefault("kickToBan", Integer.valueOf(5));
    Config.getConfig().addDefault("NPC-Y-Offset", Double.valueOf(0.1D));
    Config.getConfig().addDefault("enableBanCommand", Boolean.valueOf(false));
    Config.getConfig().addDefault("enableKickCommand", Boolean.valueOf(false));
    Config.getConfig().addDefault("BanCommand", "ban %player% %reason% 10 days");
    Config.getConfig().addDefault("KickCommand", "kick %player% %reason%");
    Config.getConfig().addDefault("kickORsetback", "kick");
    Config.getConfig().addDefault("BungeeCord", Boolean.valueOf(false));
    Config.getConfig().options().copyDefaults(true);
    plugin.saveConfig();
    Vars.MaxPingToCheck = Config.getConfig().getInt("MaxPingToCheck");
    Vars.setAnnounceBanToAll(Config.getConfig().getBoolean("announceBanToAll"));
    Vars.setAnnounceKickToAll(Config.getConfig().getBoolean("announceKickToAll"));
    Vars.setAutoUpdate(Config.getConfig().getBoolean("AutoUpdate"));
    Vars.setUpdateAnnounce(Config.getConfig().getBoolean("Update-Announce"));
    Vars.setCheckForUpdates(Config.getConfig().getBoolean("CheckForUpdates"));
    Vars.setEnableBanCommand(Config.getConfig().getBoolean("enableBanCommand"));
    Vars.setBanCommand(Config.getConfig().getString("BanCommand"));
    Vars.setBanMessage(Config.getConfig().getString("banMessage"));
    Vars.setAnnounceBanMessage(Config.getConfig().getString("announceBanMessage"));
    Vars.setEnableKickCommand(Config.getConfig().getBoolean("enableKickCommand"));
    Vars.setKickCommand(Config.getConfig().getString("KickCommand"));
    Vars.setKickMessage(Config.getConfig().getString("kickMessage"));
    Vars.setAnnounceKickMessage(Config.getConfig().getString("announceKickMessage"));
    Vars.setKickToBan(Config.getConfig().getInt("kickToBan"));
    Vars.setBungeeCord(Config.getConfig().getBoolean("BungeeCord"));
    Vars.setNpcYOffset(Config.getConfig().getDouble("NPC-Y-Offset"));
    Vars.setKickOrSetback(Config.getConfig().getString("kickORsetback"));
    Vars.setAnnounceSetBackMessage(Config.getConfig().getString("announceSetBackMessage"));
    Config.createConfig();
  }
  
  public static Plugin getInstance() {
    return plugin;
  }
  
  /**
   * Only the label "lorvotia" is handled. A sender needs op or the lorvotia.admin permission, and
   * anyone else gets false. An unknown single argument returns false. So do two arguments whose
   * first is not "unban".
   */
  public boolean onCommand(CommandSender Sender, Command Command, String Label, String[] Args)
  {
    if (Label.equalsIgnoreCase("lorvotia")) {
      if (Sender.isOp() || Sender.hasPermission("lorvotia.admin")) {
        // Two-argument unban is checked before the single-argument cases. With exactly one
        // argument, "unban" prints only its usage line.
        if ((Args.length == 2) && (Args[0].equalsIgnoreCase("unban"))) {
          // The player is looked up by name. The pardon is dispatched as the console, so it runs
          // with console rights whoever the sender is.
          if (Bukkit.getOfflinePlayer(Args[1]).isBanned()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pardon " + Args[1]);
            Sender.sendMessage("§8[§fMine§6Secure§8] §aSuccessfuly unbanned §c" + Args[1]);
          } else {
            Sender.sendMessage("§8[§fMine§6Secure§8] §4Player is not banned!");
          }
          return true;
        }
        if (Args.length == 1) {
          if (Args[0].equalsIgnoreCase("unban")) {
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bunban §c<Name> §7| §aUnbans the Player");
            return true;
          }
          if (Args[0].equalsIgnoreCase("modules")) {
            Sender.sendMessage("§aSupported Hacks: §eAimbot, BowAimbot, Glide, Reach, Spam, AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn");
            return true;
          }
          if (Args[0].equalsIgnoreCase("versions")) {
            Sender.sendMessage("§aSupported MC Versions: §e1.8 - 1.11.2");
            return true;
          }
          if (Args[0].equalsIgnoreCase("checkUpdate")) {
            // A player gets the result in chat. The console uses the overload that takes no
            // player.
            if ((Sender instanceof Player)) {
              updater.needsUpdate((Player)Sender);
            } else
              updater.needsUpdate();
            return true;
          }
          if (Args[0].equalsIgnoreCase("update")) {
            if (updater.isUpdateAvailable()) {
              updater.update();
              Sender.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
              Sender.sendMessage("§aPlugin is Updating!");
              Sender.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            } else {
              Sender.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
              Sender.sendMessage("§aNo new Update found!");
              Sender.sendMessage("===========§8[§fMine§6Secure§8] §5Updater§r===========");
            }
            return true;
          }
          if (Args[0].equalsIgnoreCase("help")) {
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bhelp §7| §aShows the help");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bmodules §7| §aShows a list with all Supported Hacks");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bversions §7| §aShows a list with all Supported MC Versions");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bcheckUpdate §7| §aChecks for Update");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bupdate §7| §aUpdate LorvoTia");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bunban §c<Name> §7| §aUnbans the Player");
            return true;
          }
        } else {
          // No arguments, or more than two, shows the full help and counts as handled.
          if ((Args.length == 0) || (Args.length > 2)) {
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bhelp §7| §aShows the help");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bmodules §7| §aShows a list with all Supported Hacks");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bversions §7| §aShows a list with all Supported MC Versions");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bcheckUpdate §7| §aChecks for Update");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bupdate §7| §aUpdate LorvoTia");
            Sender.sendMessage("§8[§fMine§6Secure§8] §e/lorvotia §bunban §c<Name> §7| §aUnbans the Player");
            return true;
          }
        }
      } }
    return false;
  }
}
