package lorvotia.gervobis.main;

import java.io.IOException;

import lorvotia.gervobis.config.ConfigHolder;
import lorvotia.gervobis.config.ConfigLoader;
import lorvotia.gervobis.core.Bootstrap;
import lorvotia.gervobis.core.HackType;
import lorvotia.gervobis.checks.AimbotModule;
import lorvotia.gervobis.checks.AutoClickerModule;
import lorvotia.gervobis.checks.AutoRespawnModule;
import lorvotia.gervobis.checks.CreativeNukerModule;
import lorvotia.gervobis.checks.FastBowModule;
import lorvotia.gervobis.checks.FastEatModule;
import lorvotia.gervobis.checks.GlideModule;
import lorvotia.gervobis.checks.NoSwingModule;
import lorvotia.gervobis.checks.ReachModule;
import lorvotia.gervobis.checks.RegenModule;
import lorvotia.gervobis.checks.SpamModule;
import lorvotia.gervobis.checks.WaterWalkModule;
import lorvotia.gervobis.events.CombatListener;
import lorvotia.gervobis.events.PlayerListener;
import lorvotia.gervobis.util.ServerState;
import lorvotia.gervobis.util.Settings;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LorvoTia
  extends JavaPlugin
{
  private static Plugin plugin;
  public static Updater updater;
  
  public void onEnable() {
    plugin = this;
    // the fourth part of the CraftBukkit package name is the server version, e.g. v1_8_R3
    ServerState.version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    
    if (ServerState.version.contains("1_7")) {
      ServerState.console.sendMessage("§4Attention this plugin does not Support MC 1.7");
      ServerState.console.sendMessage("§8[§fMine§6Secure§8] §5Plugin disabled!");
      Bukkit.getScheduler().runTaskLater(this, new DisableTask(this), 20L); return;
    }
    try
    {
      StringDecoder worker = new StringDecoder(plugin);
      worker.start();
    }
    catch (IOException e) {}
    

    plugin.getConfig();
    





    ConfigHolder.getConfig().addDefault("AutoUpdate", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("Update-Announce", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("CheckForUpdates", Boolean.valueOf(true));
    
    ConfigHolder.getConfig().addDefault("MaxPingToCheck", Integer.valueOf(300));
    
    ConfigHolder.getConfig().addDefault("kickMessage", "&4You were kicked from the Server!\n&4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("banMessage", "&4You were banned from the Server!\n&4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceKickMessage", "&6%player% &4was kicked from the Server! - &4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceBanMessage", "&6%player% &4was banned from the Server! - &4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceSetBackMessage", "&6%player% &4is hacking! - &4Hack: &e%hack%");
    
    ConfigHolder.getConfig().addDefault("announceKickToAll", Boolean.valueOf(false));
    ConfigHolder.getConfig().addDefault("announceBanToAll", Boolean.valueOf(true));
    
    ConfigHolder.getConfig().addDefault("kickToBan", Integer.valueOf(5));
    
    ConfigHolder.getConfig().addDefault("NPC-Y-Offset", Double.valueOf(0.1D));
    
    ConfigHolder.getConfig().addDefault("enableBanCommand", Boolean.valueOf(false));
    ConfigHolder.getConfig().addDefault("enableKickCommand", Boolean.valueOf(false));
    
    ConfigHolder.getConfig().addDefault("BanCommand", "ban %player% %reason% 10 days");
    
    ConfigHolder.getConfig().addDefault("KickCommand", "kick %player% %reason%");
    
    ConfigHolder.getConfig().addDefault("kickORsetback", "kick");
    
    ConfigHolder.getConfig().addDefault("BungeeCord", Boolean.valueOf(false));
    ConfigHolder.getConfig().options().copyDefaults(true);
    plugin.saveConfig();
    
    Settings.maxPingToCheck = ConfigHolder.getConfig().getInt("MaxPingToCheck");
    Settings.setAnnounceBanToAll(ConfigHolder.getConfig().getBoolean("announceBanToAll"));
	Settings.setAnnounceKickToAll(ConfigHolder.getConfig().getBoolean("announceKickToAll"));
	Settings.setAutoUpdate(ConfigHolder.getConfig().getBoolean("AutoUpdate"));
	Settings.setUpdateAnnounce(ConfigHolder.getConfig().getBoolean("Update-Announce"));
	Settings.setCheckForUpdates(ConfigHolder.getConfig().getBoolean("CheckForUpdates"));
	Settings.setEnableBanCommand(ConfigHolder.getConfig().getBoolean("enableBanCommand"));
	Settings.setBanCommand(ConfigHolder.getConfig().getString("BanCommand"));
	Settings.setBanMessage(ConfigHolder.getConfig().getString("banMessage"));
	Settings.setAnnounceBanMessage(ConfigHolder.getConfig().getString("announceBanMessage"));
	Settings.setEnableKickCommand(ConfigHolder.getConfig().getBoolean("enableKickCommand"));
	Settings.setKickCommand(ConfigHolder.getConfig().getString("KickCommand"));
	Settings.setKickMessage(ConfigHolder.getConfig().getString("kickMessage"));
	Settings.setAnnounceKickMessage(ConfigHolder.getConfig().getString("announceKickMessage"));
	Settings.setKickToBan(ConfigHolder.getConfig().getInt("kickToBan"));
	Settings.setBungeeCord(ConfigHolder.getConfig().getBoolean("BungeeCord"));
	Settings.setNpcYOffset(ConfigHolder.getConfig().getDouble("NPC-Y-Offset"));
	Settings.setKickOrSetback(ConfigHolder.getConfig().getString("kickORsetback"));
	Settings.setAnnounceSetBackMessage(ConfigHolder.getConfig().getString("announceSetBackMessage"));
    
	ConfigLoader.load();
    
	getServer().getMessenger().registerOutgoingPluginChannel(this, "LorvoTia");
    
	new PlayerListener();
	new CombatListener();
    
	updater = new Updater(this, StringDecoder.decode("qXH0sTelB2joONH6OcV1rI1zqWLzqpY0BcHbB01frcLJPMD1scLCqNHbB01frcLJPMD1scKkqXHjrQ=="));
	if (Settings.isCheckForUpdates()) {
		if (updater.checkForUpdates())
			if (Settings.isAutoUpdate()) {
				updater.update();
			} else
				ServerState.console.sendMessage(StringDecoder.decode("fpHUr3tkrW9xPSRLsWHxtWKwEySdPMx0tXRpEy8lP29lBctiBpQ0tLPGMw=="));
		schedulePeriodicCheck();
	}
    
	ServerState.console.sendMessage("§bMade by ExampleDev");
	ServerState.console.sendMessage("§aSupported Hacks: §eAimbot, BowAimbot, Glide, Reach, Spam, AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn");
    
	ServerState.setupState();
	ServerState.setupCommands();
	
	new Bootstrap();
	new AimbotModule(HackType.AIMBOT);
	new GlideModule(HackType.GLIDE);
	new FastEatModule(HackType.FASTEAT);
	new ReachModule(HackType.REACH);
	new CreativeNukerModule(HackType.CREATIVENUKER);
	new SpamModule(HackType.SPAM);
	new AutoClickerModule(HackType.AUTOCLICKER);
	new FastBowModule(HackType.FASTBOW);
	new RegenModule(HackType.REGEN);
	new NoSwingModule(HackType.NOSWING);
	new WaterWalkModule(HackType.WATERWALK);
	new AutoRespawnModule(HackType.AUTORESPAWN);
  }
  
  private static void registerModules() {
    new AimbotModule(HackType.AIMBOT);
    new GlideModule(HackType.GLIDE);
    new FastEatModule(HackType.FASTEAT);
    new ReachModule(HackType.REACH);
    new CreativeNukerModule(HackType.CREATIVENUKER);
    new SpamModule(HackType.SPAM);
    new AutoClickerModule(HackType.AUTOCLICKER);
    new FastBowModule(HackType.FASTBOW);
    new RegenModule(HackType.REGEN);
    new NoSwingModule(HackType.NOSWING);
    new WaterWalkModule(HackType.WATERWALK);
    new AutoRespawnModule(HackType.AUTORESPAWN);
  }
  
  private static void registerListeners() {
    new PlayerListener();
    new CombatListener();
  }
  
  private static void setupServerState() {
    ServerState.setupState();
    ServerState.setupCommands();
  }
  
  private static boolean isVersion17() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    ServerState.version = version;
    return version.contains("1_7");
  }
  
  public static boolean isVersion18() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    ServerState.version = version;
    if (!version.equalsIgnoreCase("") && ServerState.version.contains("1_8")) {
      return true;
    }
    return version.contains("1_8");
  }
  
  private static boolean isVersion19() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    ServerState.version = version;
    return version.contains("1_9");
  }
  
  private static boolean isVersion110() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    ServerState.version = version;
    return version.contains("1_10");
  }
  
  private static boolean isVersion111() {
    String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    ServerState.version = version;
    return version.contains("1_11");
  }
  
  private static void printCredits() {
    ServerState.console.sendMessage("§bMade by ExampleDev");
    ServerState.console.sendMessage("§aSupported Hacks: §eAimbot, BowAimbot, Glide, Reach, Spam, AutoClicker, CreativeNuker, FastBow, Regen, FastEat, NoSwing, WaterWalk, AutoRespawn");
  }
  
  private void setupUpdater() {
    updater = new Updater(this, StringDecoder.decode("qXH0sTelB2joONH6OcV1rI1zqWLzqpY0BcHbB01frcLJPMD1scLCqNHbB01frcLJPMD1scKkqXHjrQ=="));
    if (Settings.isCheckForUpdates()) {
      checkAndUpdate();
      schedulePeriodicCheck();
    }
  }
  
  private static void checkAndUpdate() {
    if (updater.checkForUpdates()) {
      if (Settings.isAutoUpdate()) {
        updater.update();
        return;
      }
      ServerState.console.sendMessage(StringDecoder.decode("fpHUr3tkrW9xPSRLsWHxtWKwEySdPMx0tXRpEy8lP29lBctiBpQ0tLPGMw=="));
    }
  }
  
  private void schedulePeriodicCheck() {
    try {
      if (Settings.isPeriodicCheck()) {
        try {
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
  
  private static void loadConfig() {
    plugin.getConfig();
    ConfigHolder.getConfig().addDefault("AutoUpdate", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("Update-Announce", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("CheckForUpdates", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("MaxPingToCheck", Integer.valueOf(300));
    ConfigHolder.getConfig().addDefault("kickMessage", "&4You were kicked from the Server!\n&4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("banMessage", "&4You were banned from the Server!\n&4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceKickMessage", "&6%player% &4was kicked from the Server! - &4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceBanMessage", "&6%player% &4was banned from the Server! - &4Reason: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceSetBackMessage", "&6%player% &4is hacking! - &4Hack: &e%hack%");
    ConfigHolder.getConfig().addDefault("announceKickToAll", Boolean.valueOf(false));
    ConfigHolder.getConfig().addDefault("announceBanToAll", Boolean.valueOf(true));
    ConfigHolder.getConfig().addDefault("kickToBan", Integer.valueOf(5));
    ConfigHolder.getConfig().addDefault("NPC-Y-Offset", Double.valueOf(0.1D));
    ConfigHolder.getConfig().addDefault("enableBanCommand", Boolean.valueOf(false));
    ConfigHolder.getConfig().addDefault("enableKickCommand", Boolean.valueOf(false));
    ConfigHolder.getConfig().addDefault("BanCommand", "ban %player% %reason% 10 days");
    ConfigHolder.getConfig().addDefault("KickCommand", "kick %player% %reason%");
    ConfigHolder.getConfig().addDefault("kickORsetback", "kick");
    ConfigHolder.getConfig().addDefault("BungeeCord", Boolean.valueOf(false));
    ConfigHolder.getConfig().options().copyDefaults(true);
    plugin.saveConfig();
    Settings.maxPingToCheck = ConfigHolder.getConfig().getInt("MaxPingToCheck");
    Settings.setAnnounceBanToAll(ConfigHolder.getConfig().getBoolean("announceBanToAll"));
    Settings.setAnnounceKickToAll(ConfigHolder.getConfig().getBoolean("announceKickToAll"));
    Settings.setAutoUpdate(ConfigHolder.getConfig().getBoolean("AutoUpdate"));
    Settings.setUpdateAnnounce(ConfigHolder.getConfig().getBoolean("Update-Announce"));
    Settings.setCheckForUpdates(ConfigHolder.getConfig().getBoolean("CheckForUpdates"));
    Settings.setEnableBanCommand(ConfigHolder.getConfig().getBoolean("enableBanCommand"));
    Settings.setBanCommand(ConfigHolder.getConfig().getString("BanCommand"));
    Settings.setBanMessage(ConfigHolder.getConfig().getString("banMessage"));
    Settings.setAnnounceBanMessage(ConfigHolder.getConfig().getString("announceBanMessage"));
    Settings.setEnableKickCommand(ConfigHolder.getConfig().getBoolean("enableKickCommand"));
    Settings.setKickCommand(ConfigHolder.getConfig().getString("KickCommand"));
    Settings.setKickMessage(ConfigHolder.getConfig().getString("kickMessage"));
    Settings.setAnnounceKickMessage(ConfigHolder.getConfig().getString("announceKickMessage"));
    Settings.setKickToBan(ConfigHolder.getConfig().getInt("kickToBan"));
    Settings.setBungeeCord(ConfigHolder.getConfig().getBoolean("BungeeCord"));
    Settings.setNpcYOffset(ConfigHolder.getConfig().getDouble("NPC-Y-Offset"));
    Settings.setKickOrSetback(ConfigHolder.getConfig().getString("kickORsetback"));
    Settings.setAnnounceSetBackMessage(ConfigHolder.getConfig().getString("announceSetBackMessage"));
    ConfigLoader.load();
  }
  
  public static Plugin getPlugin() {
    return plugin;
  }
  
  public boolean onCommand(CommandSender Sender, Command Command, String Label, String[] Args)
  {
    if (Label.equalsIgnoreCase("lorvotia")) {
      if (Sender.isOp() || Sender.hasPermission("lorvotia.admin")) {
        if ((Args.length == 2) && (Args[0].equalsIgnoreCase("unban"))) {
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
            if ((Sender instanceof Player)) {
              updater.checkForUpdates((Player)Sender);
            } else
              updater.checkForUpdates();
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
