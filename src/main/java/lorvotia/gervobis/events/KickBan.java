/*
 * Handles the plugin's own kick and ban events at HIGHEST priority, so lower-priority listeners
 * have already had the chance to cancel them. On a kick, a stored count at or above the configured
 * limit turns the kick into a ban through Manager and resets the count; otherwise the count grows
 * by one. The kick then goes through a console command, a command forwarded to the proxy over the
 * plugin channel, or a direct kick with a formatted message and an announcement. A ban takes the
 * same three routes, and the direct route also records the flag and reason in PlayerData so that
 * PlayerJoin can refuse later logins.
 */
package lorvotia.gervobis.events;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import lorvotia.gervobis.config.PlayerData;
import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.manager.Manager;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Vars;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class KickBan implements Listener {
	
	public KickBan() {
		Bukkit.getPluginManager().registerEvents(this, LorvoTia.getInstance());
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onKick(MSKickEvent e){
		Player player = e.getPlayer();
		if(!player.isOnline()) return;
		
		ModuleType type = null;
		// The last matching module wins, and type stays null when no module name matches.
		for(ModuleType hacks : ModuleType.values()){
			if(hacks.getName().equals(e.getHack().getName())){
				type = hacks;
			}
		}
		
		if(!e.isCancelled()){
			
			// The count is read before this kick is added. With kickToBan 5, events that find 0
			// through 4 each add one, and the event that finds 5 bans and resets the count to 0,
			// so the sixth kick event becomes a ban.
			int count = PlayerData.getKicks(player.getUniqueId());
			if(count >= Vars.getKickToBan()){
				Manager.ban(player, type);
				PlayerData.setKicks(player.getUniqueId(), 0);
				return;
			}else{
				PlayerData.addKick(player.getUniqueId());	
			}
			
			if(Vars.isEnableKickCommand()){
				String command = Vars.getKickCommand();
				if(!Vars.isBungeeCord()){
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace("%player%", player.getName()).replace("%reason%", type.getName()));
				}else{
					// let the proxy run the command
					ByteArrayDataOutput out = ByteStreams.newDataOutput();
					// The first UTF string names the subchannel and the second carries the command
					// with its placeholders filled, so whatever reads the message has to take them
					// in this order.
					out.writeUTF("LorvoTia");
					out.writeUTF(command.replace("%player%", player.getName()).replace("%reason%", type.getName()));
					player.sendPluginMessage(LorvoTia.getInstance(), "LorvoTia", out.toByteArray());
				}
			}else{
			player.kickPlayer(format(Vars.getKickMessage(), type, player));
			Manager.announceKick(format(Vars.getAnnounceKickMessage(), type, player));
			}
		}
	}
	
	/**
	 * Colour codes are translated before the placeholders are filled, so & characters in player or
	 * module names stay literal.
	 */
	public String format(String format, ModuleType type, Player player){
		return ChatColor.translateAlternateColorCodes('&', format).replace("%hack%", type.getName()).replace("%player%", player.getName());
	}
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBan(MSBanEvent e){
		Player player = e.getPlayer();
		if(!player.isOnline()) return;
		
		ModuleType type = null;
		for(ModuleType hacks : ModuleType.values()){
			// Unlike onKick, this compares enum constant names rather than display names.
			if(hacks.toString().equals(e.getHack().toString())){
				type = hacks;
			}
		}
		
		if(!e.isCancelled()){
			if(Vars.isEnableBanCommand()){
				String command = Vars.getBanCommand();
				if(!Vars.isBungeeCord()){
				  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command.replace("%player%", player.getName()).replace("%reason%", type.getName()));
				  player.setBanned(true);
				}else{
					// let the proxy run the command
					ByteArrayDataOutput out = ByteStreams.newDataOutput();
					out.writeUTF("LorvoTia");
					out.writeUTF(command.replace("%player%", player.getName()).replace("%reason%", type.getName()));
					player.sendPluginMessage(LorvoTia.getInstance(), "LorvoTia", out.toByteArray());
				}
			}else{
			// Only this route records the ban in playerData.yml, and the command routes leave the
			// stored flag unchanged.
			PlayerData.setBanned(player.getUniqueId(), true);
			PlayerData.setReason(player.getUniqueId(), format(Vars.getBanMessage(), type, player));
			player.kickPlayer(format(Vars.getBanMessage(), type, player));
			player.setBanned(true);
			Manager.announceBan(format(Vars.getAnnounceBanMessage(), type, player));
			}
		}
		
	}
	
}
