/*
 * Drives the main menu canvas directly: focus moves, taps, the options screen, help scrolling and
 * Exit. Most calls go straight to the canvas from the test thread, and waits appear only where a
 * screen change or a tap's focus change lands later. The final test ends the MIDlet, reads the
 * options it saved in the record store and reloads them as a new start would.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// One game for the class, back at the main menu (focus on Play) after each test; names set the order: Exit ends the MIDlet, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	static StartMidlet midlet;
	static MenuCanvas menu;

	@BeforeClass
	public static void start() throws Exception {
		midlet = GameRunner.start();
		menu = midlet.menu;
	}

	/**
	 * A choice takes both press and release, while focus moves use keyPressed alone.
	 */
	static void select(int key) {
		menu.keyPressed(key);
		menu.keyReleased(key);
	}

	@Test
	public void test1SplashHandsOverToTheMainMenu() {
		assertSame(menu, GameRunner.current(midlet));
		assertEquals(0, menu.mainFocus);
	}

	@Test
	public void test2KeysMoveTheFocusAndATapSelectsOnRelease() throws Exception {
		// Down and the 8 key each move the focus down one, from 0 to 2.
		menu.keyPressed(-2);
		menu.keyPressed(0x38);
		assertEquals(2, menu.mainFocus);
		// Up and 2 twice move up three from 2, wrapping past Play to Exit (3).
		menu.keyPressed(-1);
		menu.keyPressed(0x32);
		menu.keyPressed(0x32);
		assertEquals(3, menu.mainFocus); // wraps to Exit
		menu.keyPressed(-2);
		assertEquals(0, menu.mainFocus); // and back to Play
		int bh = menu.buttonHeight;
		// The buttons are stacked from the centre: height / 2 − 9 × bh / 2, plus 27 and the menu
		// image height, then bh + 2 for each of two buttons, plus half a button, gives Help's
		// middle.
		int y = menu.getHeight() / 2 - 9 * bh / 2 + 27 + Initializer.menuImage.getHeight() + 2 * (bh + 2) + bh / 2; // middle of Help
		menu.pointerPressed(120, y);
		// The press only moves the focus to Help; the release opens it.
		GameRunner.await("the focus under the finger", () -> menu.mainFocus == 2);
		menu.pointerReleased(120, y);
		GameRunner.await("help", () -> GameRunner.current(midlet) == menu.helpScreen);
		// -7 is Back on help.
		menu.helpScreen.keyPressed(-7);
		menu.helpScreen.keyReleased(-7);
		GameRunner.await("the main menu", () -> GameRunner.current(midlet) == menu);
	}

	@Test
	public void test3OptionsToggleSoundAndVibrationAndBackReturns() {
		boolean sound = StatusIcons.soundEnabled, vibration = StatusIcons.vibrationEnabled;
		menu.keyPressed(-2);
		select(-5);
		// Screen 1 is options, where the 5 key toggles the focused sound option.
		assertEquals(1, menu.currentScreen);
		select(0x35);
		assertEquals(!sound, StatusIcons.soundEnabled);
		// The game's sound status icon changes image at once.
		assertSame(sound ? Initializer.soundOffImage : Initializer.soundOnImage, midlet.gameState.statusIcons.icons[1]);
		menu.keyPressed(0x38);
		// 8 moves to vibration and select toggles it, leaving sound alone.
		select(-5);
		assertEquals(!vibration, StatusIcons.vibrationEnabled);
		assertEquals(!sound, StatusIcons.soundEnabled);
		menu.keyPressed(-2);
		menu.keyPressed(-2);
		select(-5); // Back
		// Leaving options restores screen 0 with the focus back on Play.
		assertEquals(0, menu.currentScreen);
		assertEquals(0, menu.mainFocus);
	}

	@Test
	public void test4HelpShowsScrollsAndTheBackStripReturns() throws Exception {
		// Two downs from Play reach Help.
		menu.keyPressed(0x38);
		menu.keyPressed(0x38);
		select(0x35);
		final HelpScreen help = menu.helpScreen;
		GameRunner.await("help", () -> GameRunner.current(midlet) == help);
		help.paint(Image.createImage(240, 320).getGraphics()); // the text with every item icon
		// Each press of 8 or 2 scrolls by 25 pixels, and 2 brings it back to 0.
		help.keyPressed(0x38);
		assertEquals(25, ScrollText.scrollOffsetY);
		help.keyPressed(0x32);
		assertEquals(0, ScrollText.scrollOffsetY);
		help.pointerPressed(120, 200);
		// A 50-pixel drag upward scrolls 25, the same as one key.
		help.pointerDragged(120, 150);
		assertEquals(25, ScrollText.scrollOffsetY);
		help.pointerReleased(120, 150);
		// A tap in the bottom-right corner hits the back strip.
		help.pointerPressed(239, 319);
		help.pointerReleased(239, 319);
		GameRunner.await("the main menu", () -> GameRunner.current(midlet) == menu);
	}

	@Test
	public void test4bATapBesideTheButtonsSelectsNothing() throws Exception {
		menu.pointerPressed(120, 300); // below Exit, Play holding the focus
		// An empty task on the event thread returns only after what the press queued has run.
		GameRunner.on(() -> { });
		menu.pointerReleased(120, 300);
		GameRunner.on(() -> { });
		assertSame(menu, GameRunner.current(midlet));
		assertEquals(0, menu.mainFocus);
	}

	@Test
	public void test5ExitSavesTheOptionsForTheNextStart() throws Exception {
		boolean sound = StatusIcons.soundEnabled, vibration = StatusIcons.vibrationEnabled;
		// Up from Play wraps to Exit.
		menu.keyPressed(-1);
		select(-5); // Exit
		// Exit ends the MIDlet, so the current MIDlet changes.
		GameRunner.await("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		RecordStore store = RecordStore.openRecordStore("Unmask Sounds", false);
		// The store holds one record of two booleans, sound then vibration.
		assertEquals(1, store.getNumRecords());
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.enumerateRecords(null, null, false).nextRecord()));
		assertEquals(sound, record.readBoolean());
		assertEquals(vibration, record.readBoolean());
		store.closeRecordStore();
		StatusIcons.soundEnabled = !sound;
		StatusIcons.vibrationEnabled = !vibration;
		// Both flags were flipped, so getting them back proves old_sa reads the store.
		midlet.old_sa(); // as the next start reads it
		assertEquals(sound, StatusIcons.soundEnabled);
		assertEquals(vibration, StatusIcons.vibrationEnabled);
	}
}
