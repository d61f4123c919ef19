// Stand-in for the outside ad SDK's MobileRated class (the real SDK can't be had).
// Only the members the game calls: the first start builds the game (0), later starts
// only resume it (2); destroy and notifyDestroyed are never taken over (false).
package unnamed;

import javax.microedition.midlet.MIDlet;

public class MobileRated {

	private static boolean started = false;

	public static int mr_startApp(MIDlet midlet) {
		if (started) {
			return 2;
		}
		started = true;
		return 0;
	}

	public static boolean mr_destroyApp(boolean unconditional) {
		return false;
	}

	public static boolean mr_notifyDestroyed() {
		return false;
	}
}
