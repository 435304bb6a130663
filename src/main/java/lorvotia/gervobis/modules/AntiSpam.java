/*
 * Chat check that cancels and counts a message a player sends sooner than SpamInMillis after their
 * previous one, and lowers the counter again for a slower message.
 */
package lorvotia.gervobis.modules;

import java.util.concurrent.ConcurrentHashMap;

import lorvotia.gervobis.manager.ByPass;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSpam extends Modules implements Listener {

  // chat events come on the players' own threads
  private ConcurrentHashMap<String, Long> time = new ConcurrentHashMap<String, Long>();
  private int cSpamInMillis = 0;

  public AntiSpam(ModuleType moduleType) {
	super(moduleType);
	Util.registerModule(this, this);
	addDefault("SpamInMillis", 1000);
	// Read only here, so a change to the module file takes effect only in a new instance.
	cSpamInMillis = getModuleConfig().getInt("SpamInMillis");
  }
	
  @EventHandler
  public void onChat(AsyncPlayerChatEvent event) {
	Player player = event.getPlayer();
	if(ByPass.hasBypassOP(player))
	  return;
	if(ByPass.checkPing(player))
		return;
	// A name's first message only records its time. With SpamInMillis 1000, messages at 0 and 400
	// ms give a gap of 400 < 1000, so the second is counted and cancelled; a third at 1600 ms
	// gives 1200 and lowers the counter. A gap exactly equal to the limit is not counted.
	if(time.containsKey(player.getName())) {
	  long pTime = time.get(player.getName());
	  long bTime = System.currentTimeMillis() - pTime;
	  if(bTime < cSpamInMillis) {
		Util.getPlayerCounter(player).increase(getModuleType());
		event.setCancelled(true);
	  } else {
		Util.getPlayerCounter(player).decrease(getModuleType());
	  }
	}
	// Stamped on every checked message, cancelled ones too, so a steady stream keeps every gap
	// short.
	time.put(player.getName(), System.currentTimeMillis());
  }
}
