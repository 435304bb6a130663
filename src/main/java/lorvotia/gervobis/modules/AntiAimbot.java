/*
 * Places AIMBOT-state fake players behind real players, then scores each player by
 * FakePlayer.isLooking when such a fake player is destroyed. Whenever isTick("SpawnNPC", 5) holds,
 * onTick spawns one behind each player from getPlayers who is not looking steeply up. On destroy,
 * a player who is looking gets a new one behind them and a counter raised; otherwise both the
 * AIMBOT and BOWAIMBOT counters are lowered.
 */
package lorvotia.gervobis.modules;

import lorvotia.gervobis.events.FakePlayerDestroyEvent;
import lorvotia.gervobis.manager.FakePlayer;
import lorvotia.gervobis.manager.Manager;
import lorvotia.gervobis.manager.ModuleType;
import lorvotia.gervobis.util.State;
import lorvotia.gervobis.util.Util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AntiAimbot extends Modules implements Listener {

    public boolean bowAimbot = true;

    public AntiAimbot(ModuleType moduleType) {
        super(moduleType);
        Util.registerModule(this, this);
        createConfig(ModuleType.BOWAIMBOT.getName(), 1);
        // bowAimbot stays true only when Manager.checkModule accepts the BOWAIMBOT config created
        // just above; otherwise bow holders are never flagged.
        if (!Manager.checkModule(getModuleConfigClass(), 1)) {
            bowAimbot = false;
        }
    }

    @EventHandler
    public void onFPDestroy(FakePlayerDestroyEvent event) {
        FakePlayer fakePlayer = event.getFakePlayer();
        Player p = fakePlayer.getPlayer();
        if (fakePlayer.getState() != State.AIMBOT) {
            return;
        }
        if (fakePlayer.isLooking()) {
            FakePlayer fp = new FakePlayer().setDisplay(Util.randomIdentifier()).setPlayer(p).setState(State.AIMBOT).setLocation(Util.getLocationBehindPlayer(p));
            fp.spawn(5);
            // At most one counter is raised per look: AIMBOT without a bow in hand, or BOWAIMBOT
            // with a bow and only while bowAimbot is true.
            if (p.getItemInHand().getType() != Material.BOW) {
                Util.getPlayerCounter(p).increase(ModuleType.AIMBOT);
            }
            if (bowAimbot && p.getItemInHand().getType() == Material.BOW) {
                Util.getPlayerCounter(p).increase(ModuleType.BOWAIMBOT);
            }
        } else {
            Util.getPlayerCounter(p).decrease(ModuleType.AIMBOT);
            Util.getPlayerCounter(p).decrease(ModuleType.BOWAIMBOT);
        }
    }

    @Override
    public void onTick() {
        super.onTick();
        if (isTick("SpawnNPC", 5)) {
            for (Player p : getPlayers()) {
                // Bukkit pitch is negative when looking up, so players aiming more than 60 degrees
                // upward get no fake player this round.
                if (p.getLocation().getPitch() < -60) {
                    continue;
                }
                FakePlayer fp = new FakePlayer().setDisplay(Util.randomIdentifier()).setPlayer(p).setState(State.AIMBOT).setLocation(Util.getLocationBehindPlayer(p));
                fp.spawn(5);
            }
            return;
        }
    }
}
