package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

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
// first closes any hint dialog. The last one leaves the level.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemsAndPauseTest {

	static StartMidlet midlet;
	static GameState game;
	static int sounds, vibrations;

	@BeforeClass
	public static void playMediumLevel1() throws Exception {
		midlet = GameRunner.start();
		game = midlet.gameState;
		key(-5); // Play
		key(-2);
		key(-5); // Medium
		key(-2);
		key(-5); // level 1
		GameRunner.await("level 1", () -> GameRunner.current(midlet) == game && midlet.menu.loadingStep >= 20);
	}

	static void key(int code) throws InterruptedException {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(code);
		display.keyReleased(code);
		Thread.sleep(200);
	}

	static void play() throws Exception {
		GameRunner.await("play", () -> {
			if (game.paused) {
				key(-5);
			}
			return !game.paused && !game.showingPauseMenu;
		});
	}

	@Test
	public void a_levelPoolSpawnsItsItemAfterItsHint() throws Exception {
		GameRunner.await("the orange-ball hint", () -> game.paused && midlet.menu.ballHintShown == 1);
		key(-5); // OK
		assertFalse(game.paused);
		GameRunner.await("the red ball with its hint", () -> game.bombIconActive && game.paused);
		assertEquals(1, midlet.menu.bombHintShown);
		key(-5);
		int x = game.bombIcon.x;
		GameRunner.await("the red ball moving", () -> !game.paused && game.bombIcon.x != x);
	}

	@Test
	public void b_itemEffectEndsAtItsEndTime() throws Exception {
		play();
		GameRunner.await("a red ball", () -> game.bombIconActive);
		key(-3); // left pointer
		key(-5); // launch a horizontal wall
		GameRunner.await("the wall in the field", () -> game.blocked && game.x2 / 9 > game.x1 / 9 + 1);
		midlet.display.callSerially(() -> {
			game.bombIcon.x = game.x1 + 9;
			game.bombIcon.y = game.y2;
			game.bombIcon.sprite.setPosition(game.bombIcon.x, game.bombIcon.y);
		});
		GameRunner.await("the slow wall", () -> game.slowActive);
		assertEquals(1, game.lives);
		GameRunner.await("the end of the slow wall", () -> !game.slowActive);
		assertTrue(System.currentTimeMillis() > game.timerEnd);
		assertEquals(3, game.lives);
	}

	// This host has no sound device and no vibrator: count the tap sound and the vibrate requests instead.
	@Test
	public void c_soundAndVibrationFollowTheOptions() throws Exception {
		Field player = SoundManager.class.getDeclaredField("tapPlayer");
		player.setAccessible(true);
		player.set(midlet.loadingScreen, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> method.getName().equals("start") ? sounds++ : null));
		Field device = DeviceFactory.class.getDeclaredField("device");
		device.setAccessible(true);
		Device real = DeviceFactory.getDevice();
		device.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class },
				(proxy, method, args) -> method.getName().equals("vibrate") ? ++vibrations < 0 : method.invoke(real, args)));
		play();
		key(-7); // pause
		key(-5); // resume
		assertEquals(2, sounds);
		assertEquals(2, vibrations);
		StatusIcons.soundEnabled = false;
		StatusIcons.vibrationEnabled = false;
		key(-7);
		key(-5);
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
		assertEquals(x, game.balls[0].x);
		key(-5); // Resume
		GameRunner.await("the game going on", () -> game.balls[0].x != x);
		key(-7);
		key(-2);
		key(-5); // Help
		assertSame(midlet.menu.helpScreen, GameRunner.current(midlet));
		key(-7); // Back
		assertSame(game, GameRunner.current(midlet));
		Ball2 ball = game.balls[0];
		key(-2);
		key(-2);
		key(-2);
		key(-5); // Restart
		Thread.sleep(300);
		assertNotSame(ball, game.balls[0]);
		assertFalse(game.showingPauseMenu);
		int y = game.balls[0].y;
		GameRunner.await("the level going on again", () -> game.balls[0].y != y);
		key(-7);
		key(-2);
		key(-2);
		key(-5); // Menu
		assertSame(midlet.menu.game, GameRunner.current(midlet));
		assertEquals(midlet.menu.game.modeScreen, midlet.menu.game.screenState);
	}
}
