/*
 * Moves the display from a splash screen to the game state. Without a pending reward, it waits out
 * downloading and image loading, then once only stops the animation, starts the game state and
 * shows it. With a reward pending it acts only while downloading is set: it repaints during saving
 * and keeps the saved message up until savedFrameCount reaches 20. Then it marks the picture saved
 * and shows the game state.
 */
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
        if (!screen.midlet.gameState.rewardPending) {
            if (screen.midlet.videoScreen.downloading) {
                return;
            }
            if (GameState.imageLoading) {
                screen.repaint();
                return;
            }
            if (stage == 0) {

                screen.stopAnimation();

                if (!GameState.imageLoading && !screen.midlet.gameState.rewardPending) {
                    screen.midlet.gameState.start();
                }
                stage++;
                // The game state becomes current whether or not the platform is ready; isReady is
                // still called on this path.
                if (!Platform.isReady()) {
                    screen.midlet.display.setCurrent(screen.midlet.gameState);
                    return;
                }
            } else {
                return;
            }
        } else {
            if (!(screen.midlet.videoScreen.downloading)) {
                return;
            }

            if (screen.midlet.videoScreen.saving) {
                screen.repaint();
                return;
            }

            if (screen.savedFrameCount < 20) {
                screen.savedMessageShown = true;
                screen.repaint();
                return;
            }
            screen.stopAnimation();
            screen.midlet.videoScreen.downloading = false;
            screen.midlet.gameState.pictureSaved = true;
            GameState.showingResult = true;
            screen.savedFrameCount = 0;
            Platform.isReady();
        }
        screen.midlet.display.setCurrent(screen.midlet.gameState);
    }
}
