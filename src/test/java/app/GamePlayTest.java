/*
 * Drives one running game through level play by posting key and touch events onto the display's
 * event thread, then polling fields until the expected state appears. The class setup walks the
 * menus to Easy level 1 once. Every test then calls restart, which uses the pause menu's Restart
 * choice, waits for the grid to be rebuilt and pins the blue balls, so a wall's outcome depends
 * only on where the balls were put. Private GameState fields are read and written by reflection
 * through field. All tests share one game and one record store, so unlocked levels carry over
 * between tests.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static app.GameRunner.on;
import static app.GameRunner.unlocked;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

// Play, level complete and game over, driven as a player drives them (one game for the class)
public class GamePlayTest {

	static StartMidlet midlet;
	static GameState game;

	// Play -> Easy -> level 1, by keys and a touch on the level cell
	@BeforeClass
	public static void startLevelOne() throws Exception {
		// start returns only once the main menu is current, and the same game state object is
		// reused by every test.
		midlet = GameRunner.start();
		game = midlet.gameState;
		on(() -> { midlet.menu.keyPressed(-5); midlet.menu.keyReleased(-5); });
		GameRunner.await("the mode screen", () -> GameRunner.current(midlet) == midlet.menu.game);
		// Select on the mode screen picks Easy, then the press at (28, 83) lands on the first
		// level cell, which only focuses it.
		on(() -> { midlet.menu.game.keyPressed(-5); midlet.menu.game.keyReleased(-5); midlet.menu.game.pointerPressed(28, 83); });
		GameRunner.await("level 1 picked", () -> midlet.menu.game.levelGrid.currentLevel == 1);
		// The release that starts the level is sent only after the press has picked level 1.
		on(() -> midlet.menu.game.pointerReleased(28, 83));
		// All three conditions are checked so no test acts on a level whose screen, loading
		// counter or number isn't set yet.
		GameRunner.await("level 1", () -> GameRunner.current(midlet) == game && midlet.menu.loadingStep >= 20 && game.levelNumber == 1);
	}

	static void keys(int... codes) throws Exception {
		// Each code gets a press and a release, all inside one call on the event thread, so keys
		// returns only after the game has handled every key.
		on(() -> { for (int c : codes) { game.keyPressed(c); game.keyReleased(c); } });
	}

	/**
	 * Opens a GameState field for reflection; the tests use it for gridDirty, resultDismissed,
	 * remainingCells and itemTypes.
	 */
	static Field field(String name) throws Exception {
		Field f = GameState.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	// Restarts the level (pause menu Restart) in a mode, once its grid is set up the blue balls stand still
	// (the Pause power-up) at (x, y)
	static void restart(int mode, int level, int x, int y) throws Exception {
		// Difficulty and the grid's current level are set before choice 2, so the restart rebuilds
		// that level in that mode.
		on(() -> { game.difficulty = mode; midlet.menu.game.levelGrid.currentLevel = level; midlet.menu.game.onPauseChoice(2); });
		Field dirty = field("gridDirty");
		// showingResult must also be false, so a result left by the previous test isn't taken for
		// the new level.
		GameRunner.await("the level set up", () -> !dirty.getBoolean(game) && !game.showingResult);
		on(() -> {
			game.pauseItemActive = true;
			// An end time of Long.MAX_VALUE keeps the Pause effect from expiring during the test.
			game.pauseEndTime = Long.MAX_VALUE;
			for (int i = 0; i < game.activeBallCount; i++) {
				// The previous position is set along with the position, so both agree on the
				// pinned spot.
				game.balls[i].x = game.balls[i].prevX = x;
				game.balls[i].y = game.balls[i].prevY = y;
			}
		});
	}

	static void awaitWall() throws Exception {
		// dragging stays true while a launched wall grows and turns false when the wall finishes
		// or breaks.
		GameRunner.await("the wall", () -> !game.dragging);
	}

	@Test
	public void keysAndATouchLaunchWallsThatUncoverTheSideWithoutBalls() throws Exception {
		restart(0, 1, 200, 260);
		// Each digit key and its arrow key select the same pointer: 50 and -1 pointer 0, 56 and -2
		// pointer 2, 54 and -4 pointer 3, -3 and 52 pointer 1; the loop ends on 52, leaving
		// pointer 1 active.
		int[][] pointerOfKey = { { 50, 0 }, { -1, 0 }, { 56, 2 }, { -2, 2 }, { 54, 3 }, { -4, 3 }, { -3, 1 }, { 52, 1 } };
		for (int[] k : pointerOfKey) {
			keys(k[0]);
			assertTrue(game.pointers[k[1]].active);
		}
		keys(53);
		assertTrue(game.dragging);
		int end = game.x2;
		// The wall's end is captured and must pass 30 pixels beyond it, which shows the wall grows
		// rather than appearing at once.
		GameRunner.await("the wall growing", () -> game.x2 > end + 30);
		awaitWall();
		// With 9-pixel cells, the balls at (200, 260) sit in cell (22, 28), which stays covered,
		// while cell (5, 10) on the empty side is cleared.
		GameRunner.await("the side without balls uncovered", () -> game.mainLayer.getCell(5, 10) == 0);
		assertEquals(1, game.mainLayer.getCell(22, 28));
		// The swipe moves 50 pixels down and 2 across, so the wall is vertical.
		on(() -> { game.pointerPressed(60, 200); game.pointerReleased(62, 250); });
		assertTrue(game.dragging);
		assertEquals("vertical", game.direction);
		GameRunner.await("the touch wall growing", () -> game.y2 > 230);
		awaitWall();
		// Cell (6, 22) covers pixels 54 to 62 across and 198 to 206 down, around the touch point,
		// so it no longer holds 1.
		assertTrue(game.mainLayer.getCell(6, 22) != 1);
	}

	@Test
	public void aTouchWallGrowsTheWaySwipedAfterAWallFromAnotherPointerBroke() throws Exception {
		// Balls at (100, 140), cell (11, 15), lie in the path of the left pointer's wall.
		restart(0, 1, 100, 140);
		keys(52, 53); // the left pointer's wall, growing right into a ball
		awaitWall();
		// A touch wall follows a keypad wall that broke on the balls, and it must still take the
		// swipe's direction.
		on(() -> { game.pointerPressed(150, 180); game.pointerReleased(152, 220); });
		assertEquals("vertical", game.direction);
		awaitWall();
		assertEquals(31, game.y2 / 9); // down to the bottom edge
	}

	@Test
	public void uncoveringHalfOfAnEasyLevelShowsThePictureThenTheResultDialogWhoseNextLoadsLevelTwo() throws Exception {
		restart(0, 1, 200, 260);
		// The walls from pointers 1 and 2 close off more than Easy's share around the pinned
		// balls, which ends the level.
		keys(52, 53);
		awaitWall();
		keys(56, 53);
		GameRunner.await("level complete", () -> game.showingResult);
		// Even the balls' own cell reads 0 once the level is won.
		assertEquals(0, game.mainLayer.getCell(22, 28));
		// Winning Easy level 1 raises the stored unlocked count for mode 0 to 2.
		assertEquals(2, unlocked(0));
		Field waiting = field("resultDismissed");
		// Keys are sent only once resultDismissed reads false, with the result dialog up.
		GameRunner.await("the result dialog", () -> !waiting.getBoolean(game));
		// Up then select picks Next.
		keys(-1, -5);
		// imageLoading is static, and level 2 counts as ready only once it is false and no result
		// shows.
		GameRunner.await("level 2", () -> GameRunner.current(midlet) == game && !GameState.imageLoading && !game.showingResult);
		assertEquals(2, game.levelNumber);
	}

	@Test
	public void losingTheLastLifeShowsGameOverWhosePlayAgainRestartsTheLevel() throws Exception {
		restart(0, 1, 100, 140);
		// With lives at 0, the wall that breaks on the balls costs the last life.
		game.lives = 0;
		keys(52, 53);
		GameRunner.await("game over", () -> game.showingGameOver);
		// Game over leaves lives at -1.
		assertEquals(-1, game.lives);
		keys(-5);
		assertFalse(game.showingGameOver);
		// Play again sets lives to one more than levelStartLives and keeps the game screen
		// current.
		assertEquals(midlet.menu.game.levelStartLives + 1, game.lives);
		assertSame(game, GameRunner.current(midlet));
	}

	@Test
	public void eachModeIsWonOnlyPastItsShareOfThePictureUncovered() throws Exception {
		// The percent of the picture that modes 0 to 3 each need uncovered.
		int[] share = { 50, 57, 64, 71 };
		for (int mode = 0; mode < 4; mode++) {
			restart(mode, 1, 200, 260);
			// The grid has 26 × 35 = 910 cells; for Easy 910 × 50 / 100 = 455 may stay covered, so
			// 455 is no win and 454 wins, while Medium truncates 910 × 43 / 100 = 391.3 to 391.
			int covered = 26 * 35 * (100 - share[mode]) / 100;
			field("remainingCells").setInt(game, covered);
			// 300 ms gives the game time to check the count before the assertion that no win came.
			Thread.sleep(300);
			assertFalse(game.showingResult);
			field("remainingCells").setInt(game, covered - 1);
			GameRunner.await("mode " + mode + " won", () -> game.showingResult);
		}
	}

	@Test
	public void aLevelsItemPoolHoldsOnlyItsOwnItems() throws Exception {
		// Marks the ball hint as already shown.
		midlet.menu.ballHintShown = 1;
		restart(3, 20, 200, 260); // seven item types
		restart(1, 1, 200, 260); // the red ball alone
		// After level 20's seven types, Medium level 1's pool holds type 5 followed by 0, so
		// nothing carries over from level 20.
		int[] pool = (int[]) field("itemTypes").get(game);
		assertEquals(5, pool[0]);
		assertEquals(0, pool[1]);
	}

	@Test
	public void aBlueBallMeetingAGrowingWallBreaksItForOneLife() throws Exception {
		restart(0, 1, 100, 140);
		int lives = game.lives;
		keys(52, 53);
		awaitWall();
		// One life is lost, the game goes on, and cell (5, 10) stays covered because no area was
		// closed.
		assertEquals(lives - 1, game.lives);
		assertFalse(game.showingGameOver);
		assertEquals(1, game.mainLayer.getCell(5, 10));
	}

	@Test
	public void winningUnlocksNothingPastLevelTwentyNorLowersTheUnlockedLevels() throws Exception {
		// The stored Hard count is read first; winning level 20 must leave it unchanged.
		int hard = unlocked(2);
		midlet.menu.ballHintShown = 1;
		restart(2, 20, 200, 260);
		// Forcing remainingCells to 0 wins the level at the game's next check.
		field("remainingCells").setInt(game, 0);
		GameRunner.await("level 20 won", () -> game.showingResult);
		assertEquals(hard, unlocked(2));
		int medium = unlocked(1);
		// The grid holds 5 unlocked Medium levels, so winning level 3 must not lower the stored
		// count.
		midlet.menu.game.levelGrid.unlockedLevels = 5;
		restart(1, 3, 200, 260);
		field("remainingCells").setInt(game, 0);
		GameRunner.await("level 3 won", () -> game.showingResult);
		assertEquals(medium, unlocked(1));
	}
}
