/*
 * Timer task that calls refresh on its SplashCanvas2 target each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {

    private SplashCanvas2 target;

    public UpdateTask(SplashCanvas2 target) {
        this.target = target;
    }

    public final void run() {
        target.refresh();
    }
}
