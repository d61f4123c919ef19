/*
 * Timer task that repaints its error canvas each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private ErrorCanvas canvas;

    public RepaintTask(ErrorCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
    }
    
}
