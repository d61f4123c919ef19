package app;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LaunchTest {

	@Test
	public void splashHandsOverToTheMainMenu() throws Exception {
		StartMidlet midlet = GameRunner.start();
		assertSame(midlet.menu, GameRunner.current(midlet));
	}
}
