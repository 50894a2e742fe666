/*
 * Checks that Start.main, run on the event thread, shows a MainWindow whose menu bar is a Menu
 * holding exactly Editor, Game and Misc, in that order; every window is disposed after each test.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class StartTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	@Test
	void startShowsTheMainWindowWithEditorGameAndMisc() {
		TestUi.edt(() -> {
			Start.main(new String[0]);
			return null;
		});
		// Only showing windows are listed, so get(0) throws if no MainWindow appeared.
		MainWindow w = TestUi.windows(MainWindow.class).get(0);
		JMenuBar bar = w.getJMenuBar();
		assertSame(Menu.class, bar.getClass());
		assertEquals(3, bar.getMenuCount());
		assertEquals("Editor", bar.getMenu(0).getText());
		assertEquals("Game", bar.getMenu(1).getText());
		assertEquals("Misc", bar.getMenu(2).getText());
	}
}
