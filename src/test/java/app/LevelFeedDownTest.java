/*
 * Checks that a level whose picture can't be downloaded sends the player back through the error
 * screen to the mode screen. The feed server is stopped only after the grid is open, so only the
 * level's own download fails.
 */
package app;

import static app.LevelSelectTest.game;
import static app.LevelSelectTest.key;
import static app.LevelSelectTest.midlet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// A game of its own: the feed stand-in stays stopped
public class LevelFeedDownTest {

	@Test
	public void unreachableFeedShowsTheErrorAndReturnsToTheModeScreen() throws Exception {
		// LevelSelectTest's shared fields are reassigned, so its key and openGrid helpers drive
		// this new game.
		midlet = GameRunner.start();
		game = midlet.menu.game;
		LevelSelectTest.openGrid(0);
		GameRunner.feed.stop(0);
		key(-2);
		GameRunner.await("level 1 chosen", () -> game.levelGrid.currentLevel == 1);
		key(-5);
		GameRunner.await("the error screen", () -> GameRunner.current(midlet) == midlet.errorScreen);
		GameRunner.await("the mode screen", () -> GameRunner.current(midlet) == game);
		assertEquals(0, game.screenState);
		// No level image is kept after the failure.
		assertNull(midlet.gameState.levelImage);
	}
}
