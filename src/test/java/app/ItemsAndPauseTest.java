/*
 * Plays one game of Medium level 1 through its items, the pause menu, sounds and drawing. Keys go
 * through the emulator's display access and reach whichever screen is current, as a device key
 * would, with a fixed wait after each. The tests build on each other: a_ closes the hints, b_ uses
 * the red ball they release, c_ counts sounds through proxies, and d_ leaves the level for the
 * mode screen. So e_, f_ and g_ set the item, ball and wall fields by hand on the event thread and
 * call draw onto an offscreen image.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

// One game, in level 1 of Medium (pool: the red ball); the tests run in name order and each
// first closes any hint dialog. d_ leaves the level; the ones after it draw on a frame of their own.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemsAndPauseTest {

	static StartMidlet midlet;
	static GameState game;
	/**
	 * Static counters, because the proxy handlers in c_ increment them.
	 */
	static int sounds, vibrations;

	@BeforeClass
	public static void playMediumLevel1() throws Exception {
		midlet = GameRunner.start();
		game = midlet.gameState;
		key(-5); // Play
		// Down moves the focus from Easy to Medium.
		key(-2);
		key(-5); // Medium
		// Down leaves Today's Special for level 1 in the grid.
		key(-2);
		key(-5); // level 1
		// The tests treat the level as loaded once the menu's loading counter reaches 20.
		GameRunner.await("level 1", () -> GameRunner.current(midlet) == game && midlet.menu.loadingStep >= 20);
	}

	static void key(int code) throws InterruptedException {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(code);
		display.keyReleased(code);
		// 200 ms lets the game react before the next key or assertion, since nothing else waits
		// for these keys.
		Thread.sleep(200);
	}

	static void play() throws Exception {
		GameRunner.await("play", () -> {
			if (game.paused) {
				// Select closes a hint or resumes from the pause menu, and it is sent again on
				// each poll while the game stays paused.
				key(-5);
			}
			return !game.paused && !game.showingPauseMenu;
		});
	}

	@Test
	public void a_levelPoolSpawnsItsItemAfterItsHint() throws Exception {
		// The ball hint pauses the game as the level starts and sets ballHintShown to 1.
		GameRunner.await("the orange-ball hint", () -> game.paused && midlet.menu.ballHintShown == 1);
		key(-5); // OK
		assertFalse(game.paused);
		// With that hint closed, the pool's red ball spawns and pauses the game again for its own
		// hint.
		GameRunner.await("the red ball with its hint", () -> game.redActive && game.paused);
		assertEquals(1, midlet.menu.redHintShown);
		key(-5);
		// The red ball's x is captured after its hint closes, and a change shows it moves once
		// play resumes.
		int x = game.redItem.x;
		GameRunner.await("the red ball moving", () -> !game.paused && game.redItem.x != x);
	}

	@Test
	public void b_itemEffectEndsAtItsEndTime() throws Exception {
		play();
		GameRunner.await("a red ball", () -> game.redActive);
		key(-3); // left pointer
		key(-5); // launch a horizontal wall
		// blocked set and an end at least two 9-pixel cells past the start mean the wall is out in
		// the field.
		GameRunner.await("the wall in the field", () -> game.blocked && game.x2 / 9 > game.x1 / 9 + 1);
		midlet.display.callSerially(() -> {
			// The red ball is put one cell past the wall's start on its row, sprite included, so
			// the game sees it touching the growing wall.
			game.redItem.x = game.x1 + 9;
			game.redItem.y = game.y2;
			game.redItem.sprite.setPosition(game.redItem.x, game.redItem.y);
		});
		GameRunner.await("the slow wall", () -> game.slowPlayerActive);
		// The slow effect drops wallSpeed to 1.
		assertEquals(1, game.wallSpeed);
		GameRunner.await("the end of the slow wall", () -> !game.slowPlayerActive);
		// The effect ends only after slowPlayerEnd has passed, and wallSpeed goes back to 3.
		assertTrue(System.currentTimeMillis() > game.slowPlayerEnd);
		assertEquals(3, game.wallSpeed);
	}

	// This host has no sound device and no vibrator: count the tap sound and the vibrate requests instead.
	@Test
	public void c_soundAndVibrationFollowTheOptions() throws Exception {
		Field player = SoundManager.class.getDeclaredField("tapPlayer");
		player.setAccessible(true);
		// tapPlayer becomes a Player proxy whose start only counts; every other method returns
		// null.
		player.set(midlet.soundManager, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> method.getName().equals("start") ? sounds++ : null));
		Field device = DeviceFactory.class.getDeclaredField("device");
		device.setAccessible(true);
		Device real = DeviceFactory.getDevice();
		// The static device becomes a proxy that counts vibrate and returns false, since
		// ++vibrations < 0 is false for any positive count, and passes every other call to the
		// real device.
		device.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class },
				(proxy, method, args) -> method.getName().equals("vibrate") ? ++vibrations < 0 : method.invoke(real, args)));
		play();
		key(-7); // pause
		key(-5); // resume
		// Pause and resume give one tap sound and one vibrate each, 2 of each in all.
		assertEquals(2, sounds);
		assertEquals(2, vibrations);
		StatusIcons.soundEnabled = false;
		StatusIcons.vibrationEnabled = false;
		key(-7);
		key(-5);
		// With both options off, a second pause and resume add neither.
		assertEquals(2, sounds);
		assertEquals(2, vibrations);
	}

	@Test
	public void d_pauseMenuResumesHelpsRestartsAndLeaves() throws Exception {
		play();
		key(-7); // right soft key
		assertTrue(game.showingPauseMenu);
		int x = game.balls[0].x;
		Thread.sleep(300);
		// Ball 0 hasn't moved 300 ms later, so the pause menu halts the balls.
		assertEquals(x, game.balls[0].x);
		key(-5); // Resume
		GameRunner.await("the game going on", () -> game.balls[0].x != x);
		key(-7);
		// Down moves from Resume to Help.
		key(-2);
		key(-5); // Help
		assertSame(midlet.menu.helpScreen, GameRunner.current(midlet));
		key(-7); // Back
		// Back on help returns to the game, not to the main menu.
		assertSame(game, GameRunner.current(midlet));
		Ball2 ball = game.balls[0];
		key(-2);
		key(-2);
		key(-2);
		key(-5); // Restart
		Thread.sleep(300);
		// A restart builds new Ball2 objects, so balls[0] is no longer the same instance.
		assertNotSame(ball, game.balls[0]);
		assertFalse(game.showingPauseMenu);
		int y = game.balls[0].y;
		GameRunner.await("the level going on again", () -> game.balls[0].y != y);
		key(-7);
		key(-2);
		key(-2);
		key(-5); // Menu
		assertSame(midlet.menu.game, GameRunner.current(midlet));
		// Menu leaves for the level selector's mode screen, not its grid.
		assertEquals(midlet.menu.game.modeScreen, midlet.menu.game.screenState);
	}

	@Test
	public void e_itemsFrozenByTheBombStayDrawn() throws Exception {
		Image frame = Image.createImage(240, 320);
		// A row 160 pixels wide is read back at y 154, four pixels into the items drawn at y 150.
		int[] row = new int[160];
		GameRunner.on(() -> {
			Graphics g = frame.getGraphics();
			// lockActive set is the bomb's freeze; it is cleared before the task ends so the
			// shared game isn't left frozen.
			game.lockActive = true;
			game.purpleItem.x = 20;
			game.greenItem.x = 60;
			game.blackItem.x = 100;
			game.redItem.x = 140;
			game.purpleItem.y = game.greenItem.y = game.blackItem.y = game.redItem.y = 150;
			game.purpleItem.draw(g);
			game.greenItem.draw(g);
			game.blackItem.draw(g);
			game.redItem.draw(g);
			game.lockActive = false;
			frame.getRGB(row, 0, 160, 0, 154, 160, 1);
		});
		// x 24, 64, 104 and 144 lie four pixels into each item; a new mutable image starts white,
		// so a pixel that isn't white means that item drew there.
		for (int x = 24; x < 160; x += 40) {
			assertNotEquals(0xffffff, row[x] & 0xffffff);
		}
	}

	// Every cell covered and none painted: both scans of the corner hint run off the grid
	@Test
	public void f_theCornerHintPutsABallInTheFarCornerWhenItsScansRunOffTheGrid() throws Exception {
		Ball2 ball = game.balls[0];
		// The grid's size is read from the layer, so the expected corner follows it.
		int columns = game.mainLayer.getColumns();
		int rows = game.mainLayer.getRows();
		GameRunner.on(() -> {
			game.cornerPauseActive = true;
			game.mainLayer.fillCells(0, 0, columns, rows, 1);
			game.paintLayer.fillCells(0, 0, columns, rows, 0);
			ball.x = 100;
			ball.y = 150;
			// Drawing the ball runs the corner hint, which moves it.
			ball.draw(Image.createImage(240, 320).getGraphics());
			game.cornerPauseActive = false;
		});
		// The ball ends one 9-pixel cell short of the far edge, less its own size: x = (columns −
		// 1) × 9 − width, and the same for y with rows and height.
		assertEquals((columns - 1) * 9 - ball.sprite.getWidth(), ball.x);
		assertEquals((rows - 1) * 9 - ball.sprite.getHeight(), ball.y);
	}

	@Test
	public void g_aHorizontalWallScoredByTheClockWhoseFillFailsStillEnds() throws Exception {
		// blackItem is the clock item.
		Creature clock = game.blackItem;
		GameRunner.on(() -> {
			// A painted cell at column 11, row 16 lies inside the wall's span of columns.
			game.paintLayer.setCell(11, 16, 1);
			clock.spawnPending = false;
			// The clock is placed at (100, 150), on the wall's y2, with its sprite moved there
			// too, so drawing it scores the wall.
			clock.x = 100;
			clock.y = 150;
			clock.sprite.setPosition(100, 150);
			game.direction = "horizontal";
			game.dragging = true;
			game.blocked = true;
			game.lineDirection = 1;
			// The wall runs from x 70 to 130 on y 150, which is row 16 (150 / 9) and columns 7 to
			// 14.
			game.x1 = 70;
			game.x2 = 130;
			game.y2 = 150;
			game.cellStartRow = 16;
			game.cellStartCol = 14; // the end cell before the start cell
			game.cellEndCol = 8;
			clock.draw(Image.createImage(240, 320).getGraphics());
		});
		// Though its fill fails, the wall ends: dragging and blocked are both cleared.
		assertFalse(game.dragging);
		assertFalse(game.blocked);
	}
}
