package dialogs;

import static main.TestUi.all;
import static main.TestUi.click;
import static main.TestUi.edt;
import static main.TestUi.find;
import static main.TestUi.texts;
import static main.TestUi.windows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import main.Menu;
import main.TestUi;

public class GameJobsTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	@Test
	void newGameFromTheShippedLeagueOpensTheGameWindow() {
		Menu menu = edt(() -> new Menu());
		TestUi.files.add(new File[] { new File("data/leagues/pbl.pb08").getAbsoluteFile() });
		click(menu, "New Game");
		TeamChooser chooser = windows(TeamChooser.class).get(0);
		edt(() -> {
			find(chooser, JComboBox.class, null).setSelectedIndex(2);
			return null;
		});
		click(chooser, "Okay");
		GameMain g = windows(GameMain.class).get(0);
		assertEquals("Harbor Sharks", g.team.name);
		assertEquals(10, 15 - g.team.freeSpots());
		assertEquals(3, g.opponents.length);
		assertTrue(Arrays.asList(g.opponents).contains(g.nextopponent));
		assertEquals(35, g.league.free_agents.length);
		assertTrue(texts(g.infopanel).contains("Harbor Sharks"));
		assertTrue(g.help.getText().startsWith("HELP"));
		assertNotNull(find(g.mainpanel, GameRoster.class, null));
		assertEquals("File", g.getJMenuBar().getMenu(0).getText());
	}

	@Test
	void hallOfFameShowsTheShippedTableFromBothMenus() {
		click(edt(() -> new Menu()), "Hall of Fame");
		GameMain g = TestUi.newGame();
		click(g.getJMenuBar(), "Hall of Fame");
		int shown = 0;
		for (JFrame f : windows(JFrame.class))
			if (f.getTitle().equals("-_-^Hall of Fame^-_-")) {
				assertEquals(10, all(f, javax.swing.JLabel.class, "Anonymous      ").size());
				shown++;
			}
		assertEquals(2, shown);
	}
}
