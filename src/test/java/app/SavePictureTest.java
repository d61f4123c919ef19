/*
 * Wins levels and picks Save on the result dialog, then checks the file written in the emulator's
 * file system and the record that ties the picture's address to that file. One game goes through
 * levels 1 to 4 in order, each step starting where the last one ended. It saves to the photos
 * folder, to a memory card, with the photos folder gone, and twice while the feed answers badly.
 * Last, it overwrites the first saved file with a small picture and checks that level 1 loads it.
 */
package app;

import static app.GameRunner.on;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.sun.net.httpserver.HttpHandler;

// Save on the result dialog writes the level picture to the photos folder, and the level then loads it from there
public class SavePictureTest {

	static StartMidlet midlet;
	static GameState game;

	static byte[] picture(String name) throws Exception {
		// Fetches, from the feed server's own port, the same bytes the game downloads, for
		// comparison.
		InputStream in = new URL("http://127.0.0.1:" + GameRunner.feed.getAddress().getPort() + "/ImageApps/Images/" + name).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toByteArray();
	}

	// From the mode screen: Easy, a level of the first row
	static void playLevel(int level) throws Exception {
		GameCanvas levels = midlet.menu.game;
		GameRunner.await("the mode screen", () -> GameRunner.current(midlet) == levels);
		// Select opens Easy, Down moves into the grid to level 1, and each Right adds one, so
		// level 3 needs two.
		on(() -> levels.keyReleased(-5));
		on(() -> levels.keyPressed(-2));
		for (int i = 1; i < level; i++) {
			on(() -> levels.keyPressed(-4));
		}
		GameRunner.await("the level focused", () -> levels.levelGrid.currentLevel == level);
		on(() -> levels.keyReleased(-5));
		// The level counts as ready once the game shows, imageLoading is false and loading has
		// reached 20.
		GameRunner.await("the level", () -> GameRunner.current(midlet) == game && !GameState.imageLoading && midlet.menu.loadingStep >= 20);
	}

	// Every ball enclosed wins the level; the result dialog follows the picture
	static void winThenSave() throws Exception {
		on(() -> {
			for (int i = 0; i < game.activeBallCount; i++) {
				// Making every ball inactive counts as enclosing them all.
				game.balls[i].active = false;
			}
		});
		GameRunner.await("the result dialog", () -> GameState.showingResult && game.showingSkip);
		Thread.sleep(4500);
		// After 4.5 seconds with the dialog up, Down then select picks Save.
		on(() -> { game.keyPressed(-2); game.keyReleased(-5); });
	}

	// Save with the feed answering the path through the handler: the error shows and no picture is kept
	static String saveFailing(int level, String path, HttpHandler handler) throws Exception {
		playLevel(level);
		// The handler answers only this path, replacing the normal response for this save.
		GameRunner.feed.createContext(path, handler);
		winThenSave();
		GameRunner.await("the error screen", () -> GameRunner.current(midlet) == midlet.errorScreen);
		// The context is removed so that later requests get the normal answer again.
		GameRunner.feed.removeContext(path);
		assertFalse(new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos/level" + level + " 0.png").exists());
		// The error text is private, so it is read by reflection and returned for the caller to
		// check.
		Field text = ErrorCanvas.class.getDeclaredField("errorText");
		text.setAccessible(true);
		return (String) text.get(midlet.errorScreen);
	}

	@Test
	public void saveOnTheResultDialogKeepsThePictureThatTheLevelThenLoads() throws Exception {
		File card = new File(System.getProperty("user.home"), ".microemulator/filesystem/SDCard");
		// Any memory card folder left from an earlier run is removed, so the first save goes to
		// the photos folder.
		new File(card, "level2 0.png").delete();
		card.delete();
		midlet = GameRunner.start();
		game = midlet.gameState;
		on(() -> { midlet.menu.keyPressed(-5); midlet.menu.keyReleased(-5); });
		playLevel(1);
		winThenSave();
		GameRunner.await("the saved picture", () -> GameRunner.current(midlet) == midlet.menu.loadingScreen);
		GameRunner.await("the result dialog again", () -> GameRunner.current(midlet) == game && game.pictureSaved);
		// The dialog comes back with pictureSaved set and no skip choice.
		assertFalse(game.showingSkip);
		File photos = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos");
		File file = new File(photos, "level1 0.png");
		// The file holds exactly the downloaded bytes of level 1's picture.
		assertArrayEquals(picture("1-1-232x312.png"), Files.readAllBytes(file.toPath()));
		// The saved-pictures record pairs the picture's address with the file URL, both written as
		// UTF strings.
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore("UnmaskNewForServer", false).getRecord(1)));
		assertEquals("http://images.example/ImageApps/Images/1-1-232x312.png", record.readUTF());
		assertEquals("file:///c/photos/level1 0.png", record.readUTF());
		on(() -> { game.keyPressed(-1); game.keyReleased(-5); }); // Next
		GameRunner.await("level 2", () -> game.levelNumber == 2 && GameRunner.current(midlet) == game && !GameState.showingResult);
		card.mkdirs(); // a phone with a memory card keeps the picture there
		winThenSave();
		GameRunner.await("the result dialog again", () -> GameRunner.current(midlet) == game && game.pictureSaved);
		// With the card folder present, level 2's picture is written there.
		assertArrayEquals(picture("2-1-232x312.png"), Files.readAllBytes(new File(card, "level2 0.png").toPath()));
		new File(card, "level2 0.png").delete();
		card.delete();
		on(() -> { game.keyPressed(-1); game.keyReleased(-5); });
		GameRunner.await("level 3", () -> game.levelNumber == 3 && GameRunner.current(midlet) == game && !GameState.showingResult);
		File away = new File(photos.getPath() + "-away");
		// With the photos folder moved away, the level 3 save ends on the error screen.
		photos.renameTo(away);
		winThenSave();
		GameRunner.await("the error screen", () -> GameRunner.current(midlet) == midlet.errorScreen);
		away.renameTo(photos);
		saveFailing(4, "/ImageApps/Images/4-1-232x312.png", exchange -> { // the picture breaks off
			// The response declares 5000 bytes but sends 100 before closing, so the download fails
			// partway.
			exchange.sendResponseHeaders(200, 5000);
			exchange.getResponseBody().write(new byte[100]);
			exchange.getResponseBody().flush();
			exchange.close();
		});
		assertEquals("  No data found... please try later!!!", saveFailing(4, "/ImageApps/ImgFeed.php", exchange -> {
			// A 503 with no body from the feed gives the "No data found" text.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		}));
		Files.write(file.toPath(), picture("1-1-10x10.png")); // a picture only the file holds
		playLevel(1);
		// A width of 10 shows that level 1 took its picture from the saved file rather than
		// downloading it.
		assertEquals(10, game.levelImage.getWidth());
	}
}
