package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import feed.ImgFeedServer;

// Starts the game as the start command does, inside MicroEmulator without a window,
// with the image feed stand-in on a free port behind the same proxy setting.
final class GameRunner {

	static HttpServer feed;
	static StartMidlet midlet;

	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Each call starts a new feed server on a free port and a new MIDlet; the proxy properties
	 * send every game HTTP request to that server, whatever host its URL names.
	 */
	static StartMidlet start() throws Exception {
		feed = ImgFeedServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
		System.setProperty("fileconn.dir.photos", "file:///c/photos/");
		File photos = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos");
		photos.mkdirs();
		for (File old : photos.listFiles()) { // an empty photos folder each run
			old.delete();
		}
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
				"--impl", "org.microemu.cldc.file.FileSystem", "app.StartMidlet" });
		midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
		await("the main menu", new Condition() {
			public boolean holds() {
				return current(midlet) == midlet.menu;
			}
		});
		return midlet;
	}

	// Runs game code on the display's event thread after what it has queued, as a key, a touch or a paint runs
	static void on(final Runnable action) throws Exception {
		// done is set even when the action throws, so a RuntimeException is rethrown here; an
		// Error leaves done false and ends in the timeout.
		final boolean[] done = { false };
		final RuntimeException[] thrown = { null };
		midlet.display.callSerially(new Runnable() {
			public void run() {
				try {
					action.run();
				} catch (RuntimeException e) {
					thrown[0] = e;
				}
				done[0] = true;
			}
		});
		await("the event thread", new Condition() {
			public boolean holds() {
				return done[0];
			}
		});
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	// The levels unlocked in a mode, as the game keeps them
	static int unlocked(int mode) throws Exception {
		RecordStore store = RecordStore.openRecordStore("UnmaskTheBabesNew", false);
		// Record IDs start at 1, so mode 0 is record 1; false means the store must already exist.
		int value = new DataInputStream(new ByteArrayInputStream(store.getRecord(mode + 1))).readInt();
		store.closeRecordStore();
		return value;
	}

	static Displayable current(StartMidlet midlet) {
		return midlet.display.getCurrent();
	}

	static void await(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
