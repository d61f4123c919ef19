package app;

import java.io.File;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import feed.ImgFeedServer;

// Starts the game as the start command does, inside MicroEmulator without a window,
// with the image feed stand-in on a free port behind the same proxy setting.
final class GameRunner {

	static HttpServer feed;

	interface Condition {
		boolean holds() throws Exception;
	}

	static StartMidlet start() throws Exception {
		feed = ImgFeedServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
		System.setProperty("fileconn.dir.photos", "file:///c/photos/");
		new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos").mkdirs();
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
				"--impl", "org.microemu.cldc.file.FileSystem", "app.StartMidlet" });
		final StartMidlet midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
		await("the main menu", new Condition() {
			public boolean holds() {
				return current(midlet) == midlet.menu;
			}
		});
		return midlet;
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
