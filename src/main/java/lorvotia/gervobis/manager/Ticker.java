/*
 * Runs the hooks of every module in Util.activateModules through three Bukkit repeating tasks, all
 * started by the constructor with no initial delay. onTick runs on the main thread every 20 ticks,
 * onMilliTick runs on the main thread every tick, and onAsyncTick runs on a scheduler worker
 * thread every 20 ticks.
 */
package lorvotia.gervobis.manager;

import lorvotia.gervobis.main.LorvoTia;
import lorvotia.gervobis.modules.Modules;
import lorvotia.gervobis.util.Util;

import org.bukkit.Bukkit;

public class Ticker {

    /**
     * Each instance schedules its own three tasks, so a second Ticker would call every hook twice
     * per period.
     */
    public Ticker() {
        startSyncTicker();
        startAsyncTicker();
        startMilliTicker();
    }

    private void startSyncTicker() {
        Bukkit.getScheduler().scheduleSyncRepeatingTask(LorvoTia.getInstance(), new Runnable() {

            @Override
            public void run() {
                for (Modules m : Util.activateModules) {
                    m.onTick();
                }
            }
        }, 0L, 20L);
    }

    private void startMilliTicker() {
        Bukkit.getScheduler().scheduleSyncRepeatingTask(LorvoTia.getInstance(), new Runnable() {

            @Override
            public void run() {
                for (Modules m : Util.activateModules) {
                    m.onMilliTick();
                }
            }
        }, 0L, 1L);
    }

    private void startAsyncTicker() {
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(LorvoTia.getInstance(), new Runnable() {

            @Override
            public void run() {
                for (Modules m : Util.activateModules) {
                    m.onAsyncTick();
                }
            }
        }, 0L, 20L);
    }

}
