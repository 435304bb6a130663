/*
 * Places invisible fake players tagged with the ESP state around each player returned by
 * getPlayers, fifteen per player, at random offsets from the eye location and with random display
 * names.
 */
package lorvotia.gervobis.modules;

import lorvotia.gervobis.manager.FakePlayer;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.State;
import lorvotia.gervobis.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AntiESP extends Modules implements Listener{

	public AntiESP(ModuleType type) {
		super(type);
		Util.registerModule(this, this);
	}

	@Override
	public void onEnable() {
		super.onEnable();
	}
	@Override
	public void onDisable() {
		super.onDisable();
	}
	@Override
	public void onTick() {
		super.onTick();
		// Spawning runs only when isTick passes for the SpawnNPCs key with argument 5; on other
		// ticks only the parent's tick runs.
		if(isTick("SpawnNPCs", 5)) {
			// spawn invisible fake players at random offsets around each player's eyes
			for(Player player : getPlayers()) 	
				for(int i = 0; i < 15; i++) {
					// Each fake is bound to its player and gets a new identifier from
					// Util.randomIdentifier as its display.
					FakePlayer fp = new FakePlayer()
							.setInvisible(true)
							.setPlayer(player)
							.setState(State.ESP)
							.setDisplay(Util.randomIdentifier())
							.setLocation(player.getEyeLocation()
									.add(getRandomWithNegativ(0, 75), getRandomWithNegativ(0, 10), getRandomWithNegativ(0, 75)));
					fp.spawn(80);	
				}
		}
		
	}
}
