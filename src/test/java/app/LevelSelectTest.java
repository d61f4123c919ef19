package app;

import static app.GameRunner.on;
import static app.GameRunner.unlocked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests run in any order on one game; a test that raises an unlocked count sets it back, as the
 * others expect only level 1 open.
 */
public class LevelSelectTest {

	static StartMidlet midlet;
	static GameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		midlet = GameRunner.start();
		game = midlet.menu.game;
	}

	// Each test starts at the main menu: from the game the pause menu's Menu, then the mode screen's Back
	@After
	public void backToMainMenu() throws Exception {
		if (GameRunner.current(midlet) == midlet.menu) {
			return;
		}
		if (GameRunner.current(midlet) == midlet.gameState) {
			// Choice 1 leaves the level for the level grid.
			game.onPauseChoice(1);
		}
		GameRunner.await("the level grid", () -> GameRunner.current(midlet) == game);
		on(() -> {
			// screenState is forced to 0, as a test may end on the grid or the Reset dialog.
			game.screenState = 0;
			game.focusIndex = 4;
			game.keyReleased(-5);
		});
		GameRunner.await("the main menu", () -> GameRunner.current(midlet) == midlet.menu);
	}

	/**
	 * Runs on the event thread, so each key has been handled on return.
	 */
	static void key(int keyCode) throws Exception {
		on(() -> {
			game.keyPressed(keyCode);
			game.keyReleased(keyCode);
		});
	}

	// Play on the main menu, then the mode's button (Down mode times from Easy)
	static void openGrid(int mode) throws Exception {
		on(() -> {
			midlet.menu.keyPressed(-5);
			midlet.menu.keyReleased(-5);
		});
		GameRunner.await("the mode screen", () -> GameRunner.current(midlet) == game && game.focusIndex == 0);
		assertEquals(0, game.screenState);
		for (int i = 0; i < mode; i++) {
			key(-2);
		}
		key(-5);
		assertEquals(1, game.screenState);
		assertEquals(mode, midlet.gameState.difficulty);
	}

	// The game shows the feed stand-in's picture for the level and feed mode (its colour, inside the border)
	static void assertPicture(boolean special, int level, int feedMode) throws Exception {
		GameRunner.await("the game", () -> GameRunner.current(midlet) == midlet.gameState);
		Image picture = midlet.gameState.levelImage;
		assertEquals(232, picture.getWidth());
		assertEquals(312, picture.getHeight());
		int[] pixel = new int[1];
		picture.getRGB(pixel, 0, 1, 5, 5, 1, 1);
		// Pixel (5, 5) is inside the one-pixel border and clear of the text. Level 1, feed mode 1:
		// (7 + 5) % 24 = 12, hue 0.5.
		assertEquals(Color.getHSBColor((level * 7 + feedMode * 5) % 24 / 24f, special ? .9f : .45f, special ? .7f : .95f).getRGB(), pixel[0]);
	}

	@Test
	public void modeButtonsOpenTheirGridAndBackReturns() throws Exception {
		openGrid(2);
		key(-1); // Up from Today's Special: Reset, then Back
		key(-1);
		key(-5);
		assertEquals(0, game.screenState);
		key(-1); // Up from Easy: Back
		key(-5);
		GameRunner.await("the main menu", () -> GameRunner.current(midlet) == midlet.menu);
	}

	@Test
	public void gridShowsTheUnlockedLevelsMovesAndStartsTheTappedOne() throws Exception {
		// One record per mode, read by unlocked(mode).
		assertEquals(4, RecordStore.openRecordStore("UnmaskTheBabesNew", false).getNumRecords());
		assertEquals(1, unlocked(0));
		openGrid(0);
		GameRunner.await("the unlocked count", () -> game.levelGrid.unlockedLevels == 1);
		assertEquals(20, game.levelGrid.images.length);
		// Rows of five: level 7 lies under level 2, and selected 5 is level 6 counted from 0.
		key(-2); // level 1, 2, 7, 6
		key(-4);
		key(-2);
		key(-3);
		assertEquals(5, game.levelGrid.selected);
		on(() -> { // a drag from level 1 leaves the keys' choice
			// (29, 85) lies on level 1's cell.
			game.pointerPressed(29, 85);
			game.pointerDragged(29, 150);
		});
		assertEquals(-1, game.levelGrid.selected);
		on(() -> game.pointerPressed(29, 85));
		GameRunner.await("level 1 under the finger", () -> game.levelGrid.selected == 0 && game.levelGrid.currentLevel == 1);
		on(() -> game.pointerReleased(29, 85));
		GameRunner.await("the loading screen", () -> GameRunner.current(midlet) == midlet.menu.loadingScreen);
		// Difficulty 0 (Easy) gets the feed's mode 1 picture.
		assertPicture(false, 1, 1);
		assertEquals(1, midlet.gameState.levelNumber);
		assertEquals(0, midlet.gameState.difficulty);
	}

	@Test
	public void todaysSpecialPlaysLevel5Or10Or15WithTheSpecialPicture() throws Exception {
		openGrid(1);
		key(-5); // the focus starts on Today's Special
		int level = midlet.gameState.levelNumber;
		assertTrue(level == 5 || level == 10 || level == 15);
		assertTrue(game.playing);
		assertPicture(true, level, 2);
	}

	@Test
	public void resetAsksOnlyWhenLevelsAreUnlockedAndThenLocksThemAndDropsSavedPictures() throws Exception {
		openGrid(3);
		key(-1); // Up from Today's Special: Reset
		key(-5);
		assertEquals(1, game.screenState); // "Already Reset", no dialog
		// Mode 3 gets four levels, so Reset now asks; the saved-picture record holds two UTF
		// strings, the picture URL then the file URL.
		game.recordStore.saveValue(3, 4); // four levels won, one picture saved
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("http://feed.example/ImageApps/Images/1-4-232x312.png");
		out.writeUTF("file:///c/photos/1.png");
		RecordStore saved = RecordStore.openRecordStore("UnmaskNewForServer", true);
		saved.addRecord(bytes.toByteArray(), 0, bytes.size());
		saved.closeRecordStore();
		key(-5);
		assertEquals(2, game.screenState); // the Yes/No dialog, Yes focused
		key(-5);
		assertEquals(1, game.screenState);
		assertEquals(1, unlocked(3));
		assertEquals(0, RecordStore.openRecordStore("UnmaskNewForServer", false).getNumRecords());
	}

	@Test
	public void aLockedLevelStartsNeitherByKeysNorByTap() throws Exception {
		openGrid(0);
		GameRunner.await("the unlocked count", () -> game.levelGrid.unlockedLevels == 1);
		key(-2); // level 1, then level 2
		key(-4);
		key(-5);
		// (72, 85) lies on level 2's cell, one to the right of level 1's.
		on(() -> game.pointerPressed(72, 85));
		GameRunner.await("level 2 under the finger", () -> game.levelGrid.currentLevel == 2);
		on(() -> game.pointerReleased(72, 85));
		Thread.sleep(300);
		assertSame(game, GameRunner.current(midlet));
		assertEquals(1, game.screenState);
	}

	// Each screen of the mode menu with a focus left by the keys: Easy, Today's Special, the Reset dialog's Yes
	@Test
	public void aTapBesideTheButtonsChoosesNothing() throws Exception {
		on(() -> {
			midlet.menu.keyPressed(-5);
			midlet.menu.keyReleased(-5);
		});
		GameRunner.await("the mode screen", () -> GameRunner.current(midlet) == game && game.focusIndex == 0);
		tapBeside();
		assertEquals(0, game.screenState);
		key(-2);
		key(-5); // Easy
		assertEquals(1, game.screenState);
		tapBeside();
		assertSame(game, GameRunner.current(midlet));
		// Two levels so Reset shows its dialog; set back to 1 at the end.
		game.recordStore.saveValue(0, 2);
		key(-1); // Reset
		key(-5);
		assertEquals(2, game.screenState);
		tapBeside();
		assertEquals(2, game.screenState);
		assertEquals(2, unlocked(0));
		game.recordStore.saveValue(0, 1);
	}

	static void tapBeside() throws Exception {
		// (5, 250) is beside the buttons on every mode-menu screen; 300 ms lets any start of the
		// game happen.
		on(() -> game.pointerPressed(5, 250));
		on(() -> game.pointerReleased(5, 250));
		Thread.sleep(300);
	}
}
