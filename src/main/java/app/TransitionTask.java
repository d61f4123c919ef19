package app;

import java.util.TimerTask;

import unnamed.Platform;

final class TransitionTask extends TimerTask {

    private SplashCanvas screen;
    private int stage = 0;

    public TransitionTask(SplashCanvas screen) {
        this.screen = screen;
        stage = 0;
        this.screen.savedFrameCount = 0;
        this.screen.savedMessageShown = false;
    }

    public final void run() {
        if (!screen.midlet.gameState.loaded) {
            if (screen.midlet.videoScreen.ended) {
                return;
            }
            if (GameState.busy) {
                screen.repaint();
                return;
            }
            if (stage == 0) {

                screen.stopAnimation();

                if (!GameState.busy && !screen.midlet.gameState.loaded) {
                    screen.midlet.gameState.prepare();
                }
                stage++;
                if (!Platform.isReady()) {
                    screen.midlet.display.setCurrent(screen.midlet.gameState);
                    return;
                }
            } else {
                return;
            }
        } else {
            if (!(screen.midlet.videoScreen.ended)) {
                return;
            }

            if (screen.midlet.videoScreen.paused) {
                screen.repaint();
                return;
            }

            if (screen.savedFrameCount < 20) {
                screen.savedMessageShown = true;
                screen.repaint();
                return;
            }
            screen.stopAnimation();
            screen.midlet.videoScreen.ended = false;
            screen.midlet.gameState.ready = true;
            GameState.showingResult = true;
            screen.savedFrameCount = 0;
            Platform.isReady();
        }
        screen.midlet.display.setCurrent(screen.midlet.gameState);
    }
}
