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
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import main.Game;
import main.Menu;
import main.Player;
import main.TestUi;

public class GameJobsTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	private static File save(String name) {
		return new File("data/savegames/" + name).getAbsoluteFile();
	}

	/** Next Game, then Start: the player's next match */
	static void playMatch(GameMain g) {
		click(g.menupanel, "Next Game");
		click(g.mainpanel, "Start");
	}

	static void select(JComboBox<?> box, int index) {
		edt(() -> {
			box.setSelectedIndex(index);
			return null;
		});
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

	@Test
	void loadGameGoesOnWithTheSavedMatchAndSeason() {
		GameMain g = TestUi.newGame();
		while (g.day <= 24)
			playMatch(g);
		g.season = 2;
		File f = save("load9.pb08");
		edt(() -> Game.save(f, g));
		TestUi.files.add(new File[] { f });
		click(edt(() -> new Menu()), "Load Game");
		f.delete();
		GameMain loaded = windows(GameMain.class).stream().filter(w -> w != g).findFirst().get();
		assertEquals(g.day, loaded.day);
		assertEquals(g.nextopponent.name, loaded.nextopponent.name);
		assertTrue(texts(loaded.infopanel).contains("Season 2008/09"));
		assertEquals(new Date(new Date(2008, 11, 1).getTime() + g.day * 86400000L), loaded.date);
	}

	@Test
	void fileSaveThenLoadGoesOnWithTheSameNextMatch() {
		GameMain g = TestUi.newGame();
		TestUi.files.add(new File[] { save("save10") });
		click(g.getJMenuBar(), "Save");
		File f = save("save10.pb08");
		assertTrue(f.exists());
		int day = g.day, matchonday = g.matchonday;
		String opponent = g.nextopponent.name;
		playMatch(g);
		TestUi.files.add(new File[] { f });
		click(g.getJMenuBar(), "Load");
		f.delete();
		assertEquals(day, g.day);
		assertEquals(matchonday, g.matchonday);
		assertEquals(opponent, g.nextopponent.name);
	}

	@Test
	void freeAgentsPagesOrderAndSignForTheChosenYears() {
		GameMain g = TestUi.newGame();
		click(g.menupanel, "Free Agents");
		GameFreeAgents screen = find(g.mainpanel, GameFreeAgents.class, null);
		List<JComboBox> boxes = all(screen, JComboBox.class, null);
		assertEquals(3, boxes.get(0).getItemCount());
		assertEquals(15, all(screen, JButton.class, "Sign").size());
		select(boxes.get(1), 3);
		for (int i = 1; i < g.league.free_agents.length; i++)
			assertTrue(g.league.free_agents[i - 1].age >= g.league.free_agents[i].age);
		screen = find(g.mainpanel, GameFreeAgents.class, null);
		select(all(screen, JComboBox.class, null).get(2), 2);
		Player p = g.league.free_agents[0];
		int credits = g.team.credits;
		click(screen, "Sign");
		assertTrue(p.memberOf(g.team));
		assertEquals(3, p.seasons_left_contract);
		assertEquals(credits - 3 * p.calculateSalary(), g.team.credits);
		assertEquals(34, g.league.free_agents.length);
	}
}
