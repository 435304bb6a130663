/*
 * Each run calls checkUpdate on the static LorvoTia.updater; the constructor ignores its plugin
 * argument.
 */
package lorvotia.gervobis.main;

public class PeriodicUpdateTask implements Runnable {

	public PeriodicUpdateTask(LorvoTia plugin) {
	}

	@Override
	public void run() {
		LorvoTia.updater.checkUpdate();
	}

}
