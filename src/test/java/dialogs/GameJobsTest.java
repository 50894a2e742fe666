/*
 * Plays through the game window's jobs by clicking its menus and screens and checking the Game
 * state behind them: new game, loading and saving, free agents, roster, contracts, trades,
 * standings, stats, matches, playoffs, draft and help. Most tests start from TestUi.newGame() and
 * switch screens with menupanel buttons, which replace what mainpanel shows. After a selection a
 * screen is looked up again with find, since the one shown may be a new instance. Files written to
 * savegames or the hall of fame table are deleted or restored. playMatch, select and tick are
 * package-visible and are reused by ScreenRulesTest.
 */
package dialogs;

import static main.TestUi.all;
import static main.TestUi.click;
import static main.TestUi.edt;
import static main.TestUi.find;
import static main.TestUi.press;
import static main.TestUi.texts;
import static main.TestUi.windows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import main.Func;
import main.Game;
import main.Menu;
import main.Player;
import main.Team;
import main.TestUi;

public class GameJobsTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	/**
	 * Absolute path under data/savegames; the name given may lack the extension, as the save test
	 * shows.
	 */
	private static File save(String name) {
		return new File("data/savegames/" + name).getAbsoluteFile();
	}

	/** Next Game, then Start: the player's next match */
	static void playMatch(GameMain g) {
		// Loops call this until the day or the season phase changes, so each call must play
		// exactly one match for the user's team.
		click(g.menupanel, "Next Game");
		click(g.mainpanel, "Start");
	}

	/**
	 * setSelectedIndex fires the box's listeners as a user's pick would, on the event thread.
	 */
	static void select(JComboBox<?> box, int index) {
		edt(() -> {
			box.setSelectedIndex(index);
			return null;
		});
	}

	@Test
	void newGameFromTheShippedLeagueOpensTheGameWindow() {
		Menu menu = edt(() -> new Menu());
		// a league cut short is reported, and no team is offered
		TestUi.files.add(new File[] { TestUi.cut(new File("data/leagues/pbl.pb08"), 20) });
		click(menu, "New Game");
		// The message names the file as it was given, and the failed load opens no TeamChooser.
		assertEquals("Could not load cut.pb08", TestUi.messages.get(0));
		assertTrue(windows(TeamChooser.class).isEmpty());
		TestUi.files.add(new File[] { new File("data/leagues/pbl.pb08").getAbsoluteFile() });
		click(menu, "New Game");
		TeamChooser chooser = windows(TeamChooser.class).get(0);
		edt(() -> {
			// Index 2 picks the third team listed, which the next assertions expect to be the
			// user's team.
			find(chooser, JComboBox.class, null).setSelectedIndex(2);
			return null;
		});
		click(chooser, "Okay");
		GameMain g = windows(GameMain.class).get(0);
		assertEquals("Harbor Sharks", g.team.name);
		// freeSpots counts the empty slots of 15, so the chosen team starts with 10 players.
		assertEquals(10, 15 - g.team.freeSpots());
		// The shipped league has four teams, so three are opponents and the next one is among
		// them.
		assertEquals(3, g.opponents.length);
		assertTrue(Arrays.asList(g.opponents).contains(g.nextopponent));
		// A new game starts with 35 free agents.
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
		// One window per menu is expected, each with ten placeholder rows padded with spaces to a
		// fixed width.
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
		// Plays until day passes 24, then sets season 2, so the reloaded window must show a later
		// season in its info panel.
		while (g.day <= 24)
			playMatch(g);
		g.season = 2;
		File f = save("load9.pb08");
		edt(() -> Game.save(f, g));
		Menu menu = edt(() -> new Menu());
		// a file that is no save is reported, and no game opens
		TestUi.messages.clear();
		// A league file offered to Load Game is no save, so it must report the failure and open no
		// second GameMain.
		TestUi.files.add(new File[] { new File("data/leagues/pbl.pb08").getAbsoluteFile() });
		click(menu, "Load Game");
		assertEquals("Could not load pbl.pb08", TestUi.messages.get(0));
		assertEquals(1, windows(GameMain.class).size());
		TestUi.files.add(new File[] { f });
		click(menu, "Load Game");
		f.delete();
		// The loaded game opens its own window; it is the one that is not g.
		GameMain loaded = windows(GameMain.class).stream().filter(w -> w != g).findFirst().get();
		assertEquals(g.day, loaded.day);
		assertEquals(g.nextopponent.name, loaded.nextopponent.name);
		assertTrue(texts(loaded.infopanel).contains("Season 2008/09"));
		// The Date constructor takes the year, a month counted from zero and the day; 86400000 ms
		// is one day, so the loaded date must lie g.day days past the season start.
		assertEquals(new Date(new Date(2008, 11, 1).getTime() + g.day * 86400000L), loaded.date);
	}

	@Test
	void fileSaveThenLoadGoesOnWithTheSameNextMatch() {
		GameMain g = TestUi.newGame();
		// The queued name has no extension; Save appends .pb08, as the next check shows.
		TestUi.files.add(new File[] { save("save10") });
		click(g.getJMenuBar(), "Save");
		File f = save("save10.pb08");
		assertTrue(f.exists());
		int day = g.day, matchonday = g.matchonday;
		String opponent = g.nextopponent.name;
		// Playing a match moves day, matchonday and the opponent on, so equal values after Load in
		// the same window show the save was read back into g.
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
		// The first box offers three choices, and each of the 15 shown free agents gets its own
		// Sign button.
		assertEquals(3, boxes.get(0).getItemCount());
		assertEquals(15, all(screen, JButton.class, "Sign").size());
		// Index 3 of the second box orders the free agents by age, oldest first, and the loop
		// checks that over the whole array, not only the shown page.
		select(boxes.get(1), 3);
		for (int i = 1; i < g.league.free_agents.length; i++)
			assertTrue(g.league.free_agents[i - 1].age >= g.league.free_agents[i].age);
		screen = find(g.mainpanel, GameFreeAgents.class, null);
		// The third box sets the contract years, and index 2 means three years, as the contract
		// check shows; credits drop by years times salary, and the signed player leaves the list,
		// 35 becoming 34.
		select(all(screen, JComboBox.class, null).get(2), 2);
		Player p = g.league.free_agents[0];
		int credits = g.team.credits;
		click(screen, "Sign");
		assertTrue(p.memberOf(g.team));
		assertEquals(3, p.seasons_left_contract);
		assertEquals(credits - 3 * p.calculateSalary(), g.team.credits);
		assertEquals(34, g.league.free_agents.length);
	}

	@Test
	void rosterMovesSwapAndAutoSortsTheStartersToTheirPositions() {
		GameMain g = TestUi.newGame();
		GameRoster roster = find(g.mainpanel, GameRoster.class, null);
		Player pg = g.team.players[0];
		// Index n of a slot's box moves its player to slot n - 1, so 11 swaps slot 0 with the
		// empty slot 10 and leaves slot 0 empty.
		select(all(roster, JComboBox.class, null).get(0), 11);
		assertEquals(pg, g.team.players[10]);
		assertFalse(g.team.players[0].real());
		// Auto refills slots 0 to 9 with positions 1 to 5 twice over, and the moved point guard
		// stays on the roster.
		click(roster, "Auto");
		for (int i = 0; i < 10; i++)
			assertEquals(i % 5 + 1, g.team.players[i].position);
		assertTrue(pg.memberOf(g.team));
	}

	@Test
	void contractsResignForTheChosenYearsAndWaiveAfterConfirmation() {
		GameMain g = TestUi.newGame();
		click(g.menupanel, "Contracts");
		GameContracts screen = find(g.mainpanel, GameContracts.class, null);
		Player p = g.team.players[0];
		int years = p.seasons_left_contract, credits = g.team.credits;
		// Index 1 resigns for two more years, charged as two annual salaries.
		select(all(screen, JComboBox.class, null).get(0), 1);
		press(all(screen, JButton.class, "Resign").get(0));
		assertEquals(years + 2, p.seasons_left_contract);
		assertEquals(credits - 2 * p.calculateSalary(), g.team.credits);
		Player waived = g.team.players[1];
		// With TestUi.confirm at NO_OPTION the waive is declined and slot 1 keeps its player;
		// after it is set back to YES_OPTION the same button empties the slot and puts the player
		// among the free agents.
		TestUi.confirm = javax.swing.JOptionPane.NO_OPTION;
		press(all(find(g.mainpanel, GameContracts.class, null), JButton.class, "waive").get(1));
		TestUi.confirm = javax.swing.JOptionPane.YES_OPTION;
		assertEquals(waived, g.team.players[1]);
		press(all(find(g.mainpanel, GameContracts.class, null), JButton.class, "waive").get(1));
		assertFalse(g.team.players[1].real());
		assertTrue(Arrays.asList(g.league.free_agents).contains(waived));
	}

	/**
	 * Checkboxes are named by an id: ids in the 100s mark the user's roster slots and those in the
	 * 200s the other team's, so 107, 109 and 205 match players[7], players[9] and
	 * other.players[5]. No box with the id fails the test.
	 */
	static JCheckBox tick(GameTrade screen, int id) {
		for (JCheckBox b : all(screen, JCheckBox.class, null))
			if (b.getName().equals("" + id)) {
				press(b);
				return b;
			}
		throw new AssertionError("no checkbox " + id);
	}

	@Test
	void tradeOfTwoGoodPlayersForAWeakOneIsAccepted() {
		GameMain g = TestUi.newGame();
		click(g.menupanel, "Trades");
		// Index 2 of the team box shows opponents[2] on the trade screen.
		select(find(g.mainpanel, JComboBox.class, null), 2);
		GameTrade screen = find(g.mainpanel, GameTrade.class, null);
		Team other = g.opponents[2];
		assertTrue(TestUi.texts(screen).contains(other.name));
		Player out1 = g.team.players[7], out2 = g.team.players[9], in = other.players[5];
		tick(screen, 107);
		tick(screen, 109);
		tick(screen, 205);
		click(screen, "Trade");
		assertTrue(in.memberOf(g.team));
		assertTrue(out1.memberOf(other) && out2.memberOf(other));
		// Ten players, two out and one in, leaves nine.
		assertEquals(9, 15 - g.team.freeSpots());
	}

	@Test
	void standingsShowTheConferenceTables() {
		GameMain g = TestUi.newGame();
		playMatch(g);
		click(g.menupanel, "Standings");
		String shown = texts(find(g.mainpanel, GameStandings.class, null));
		assertTrue(shown.contains("North Conference") && shown.contains("South Conference"));
		for (Team t : g.opponents)
			assertTrue(shown.contains(t.name));
		// The user's win count shows padded by two spaces on each side in the tables.
		assertTrue(shown.contains("  " + g.team.games_won + "  "));
	}

	@Test
	void statsListEachLeaderBoard() {
		GameMain g = TestUi.newGame();
		playMatch(g);
		click(g.menupanel, "Stats");
		assertTrue(texts(g.mainpanel).contains("Total score"));
		// Modes 1 to 5 of the leaders box each list 30 rows whose labels end with the mode's unit,
		// in non-increasing order: points, assists and rebounds per game, age, and salary.
		String[] titles = { "Top scorers", "Assists Leaders", "Rebound Leaders", "Oldest players", "Best payed" };
		String[] units = { " PPG", " APG", " RPG", " years", " $" };
		for (int mode = 1; mode <= 5; mode++) {
			select(find(find(g.mainpanel, GameLeaders.class, null), JComboBox.class, null), mode);
			GameLeaders screen = find(g.mainpanel, GameLeaders.class, null);
			assertNotNull(find(screen, javax.swing.JLabel.class, titles[mode - 1]));
			double last = Double.MAX_VALUE;
			int rows = 0;
			for (javax.swing.JLabel l : all(screen, javax.swing.JLabel.class, null))
				if (l.getText().endsWith(units[mode - 1])) {
					double v = Double.parseDouble(l.getText().replace(units[mode - 1], ""));
					assertTrue(v <= last, titles[mode - 1] + " in order");
					last = v;
					rows++;
				}
			assertEquals(30, rows);
		}
	}

	@Test
	void playerStatsShowTotalsAndAveragesOfTheChosenTeam() {
		GameMain g = TestUi.newGame();
		playMatch(g);
		click(g.menupanel, "Player-Stats");
		Player p = g.team.players[0];
		// texts gives one label per line; from the player's name row, offsets 2 to 5 are games,
		// points, rebounds and assists, and offset 7 is points per game followed by two spaces,
		// which after one game equals the points.
		List<String> row = Arrays.asList(texts(g.mainpanel).split("\n"));
		int name = row.indexOf(p.lastname.toUpperCase() + " " + p.firstname);
		assertEquals(Arrays.asList("1", "" + p.stats_points, "" + p.stats_rebounds, "" + p.stats_assists), row.subList(name + 2, name + 6));
		assertEquals(Func.div(p.stats_points, 1) + "  ", row.get(name + 7));
		// Index 2 of the team box shows the first opponent's players.
		select(find(g.mainpanel, JComboBox.class, null), 2);
		String shown = texts(g.mainpanel);
		assertTrue(shown.contains(g.opponents[0].name));
		Player o = g.opponents[0].players[0];
		assertTrue(shown.contains(o.lastname.toUpperCase() + " " + o.firstname));
	}

	@Test
	void nextGameMovesTheLineupPlaysTheMatchAndFindsTheNextOpponent() {
		GameMain g = TestUi.newGame();
		click(g.menupanel, "Next Game");
		GameBeforeMatch before = find(g.mainpanel, GameBeforeMatch.class, null);
		Team opponent = g.nextopponent;
		assertTrue(texts(before).contains(opponent.name));
		Player pg = g.team.players[0], backup = g.team.players[5];
		// Index 6 of slot 0's box swaps the starter with the backup in slot 5 before the match.
		select(all(before, JComboBox.class, null).get(0), 6);
		assertEquals(backup, g.team.players[0]);
		assertEquals(pg, g.team.players[5]);
		int credits = g.team.credits;
		Player fit = g.team.players[2];
		// With scoring already at 10, the upgrade chooser that opens after the match offers only
		// the other three skills; index 0 is passing, which rises by one.
		fit.energy = 22;
		fit.confidence = 48;
		fit.skill_scoring = 10;
		int passing = fit.skill_passing;
		click(before, "Start");
		UpgradeChooser upgrade = windows(UpgradeChooser.class).get(0);
		JComboBox<?> skills = find(upgrade, JComboBox.class, null);
		assertEquals(3, skills.getItemCount(), "scoring is at 10 already");
		select(skills, 0);
		click(upgrade, "Okay");
		assertEquals(passing + 1, fit.skill_passing);
		// This player's energy falls from 22 to 7, so a match cost this slot 15.
		assertEquals(7, fit.energy);
		GameAfterMatch after = find(g.mainpanel, GameAfterMatch.class, null);
		assertTrue(texts(after).contains(opponent.name + "    "));
		assertEquals(1, g.team.games_won + g.team.games_lost);
		// A win adds 50 credits and a loss 40, as RulesTest checks on BoxScore.updateStats.
		assertEquals(credits + (g.team.games_won == 1 ? 50 : 40), g.team.credits);
		assertTrue(texts(g.infopanel).contains("(" + g.team.games_won + " : " + g.team.games_lost + ")"));
		for (int i = 0; i < 10; i++)
			assertEquals(1, g.team.players[i].stats_games);
		assertEquals(13, g.team.players[1].energy);
		assertEquals(16, g.team.players[6].energy);
		// After the last match the next opponent is a placeholder team whose name says the season
		// is over.
		assertTrue(Arrays.asList(g.opponents).contains(g.nextopponent) || g.nextopponent.name.equals("Season is over :)"));
	}

	@Test
	void seasonPlaysThroughThePlayoffsAndTheFinalsOfSeasonSevenEnterTheHallOfFame() throws Exception {
		File hof = new File("highscore.pb08");
		// The shipped hall of fame table is kept and written back, since finishing the season
		// rewrites it.
		byte[] table = Files.readAllBytes(hof.toPath());
		GameMain g = TestUi.newGame();
		// Season 7 is set so that finishing the season puts the team in the hall of fame, which
		// the last check reads from the file.
		g.season = 7;
		while (g.season_phase == Game.SEASON_REGULAR)
			playMatch(g);
		assertEquals("Start Playoffs", g.menupanel.nextgame.getText());
		click(g.menupanel, "Start Playoffs");
		assertTrue(texts(g.mainpanel).contains("End of regular season"));
		assertEquals(Game.SEASON_PLAYOFFS, g.season_phase);
		assertEquals(1, g.po_round);
		while (g.season_phase == Game.SEASON_PLAYOFFS || g.season_phase == Game.SEASON_FINALS)
			playMatch(g);
		assertEquals(Game.SEASON_AFTER_PO, g.season_phase);
		assertEquals(2, g.po_round);
		click(g.menupanel, "Standings");
		assertTrue(texts(g.mainpanel).contains("Playoffs: Round 1") && texts(g.mainpanel).contains("NBA FINALS"));
		int champions = 0;
		// Exactly one of the four teams ends with a score of at least 100, the playoff champion.
		for (Team t : g.opponents)
			champions += t.score >= 100 ? 1 : 0;
		champions += g.team.score >= 100 ? 1 : 0;
		assertEquals(1, champions);
		click(g.menupanel, "Finish Season");
		String written = new String(Files.readAllBytes(hof.toPath()));
		Files.write(hof.toPath(), table);
		assertEquals(Game.SEASON_DRAFT, g.season_phase);
		assertTrue(texts(g.mainpanel).contains("Draft Order"));
		// The new entry is written first, as bar-separated fields, the second being the team name
		// and the third its score.
		assertTrue(written.startsWith("Tester|" + g.team.name + "|" + g.team.score + "|"));
	}

	@Test
	void draftPicksRookiesThenNewSeasonAndStartSeason() {
		GameMain g = TestUi.newGame();
		// Filling slots 10 to 14 gives a full roster of 15 before the draft.
		for (int i = 10; i < 15; i++)
			g.team.players[i] = Player.randomPlayer();
		main.DraftPick.calculatePicks(g);
		// The phase is set directly and the window repainted, so menupanel offers Start Draft
		// without playing a season.
		g.season_phase = Game.SEASON_DRAFT;
		g.repaint();
		Player old = g.team.players[0], second = g.team.players[1];
		int age = second.age, years = second.seasons_left_contract;
		click(g.menupanel, "Start Draft");
		GameDraft draft = find(g.mainpanel, GameDraft.class, null);
		for (int choice = 1; choice >= 0; choice--) {
			JButton pick = null;
			// The first enabled button with an empty label is the user's next pick; picking choice
			// 1 must add the rookie to the team, while choice 0 must not.
			for (JButton b : all(draft, JButton.class, ""))
				if (b.isEnabled() && pick == null)
					pick = b;
			press(pick);
			PlayerChooser chooser = windows(PlayerChooser.class).get(0);
			select(chooser.jc, choice);
			Player rookie = chooser.p;
			click(chooser, "Okay");
			assertEquals(choice == 1, rookie.memberOf(g.team));
		}
		assertFalse(old.memberOf(g.team));
		// Once the draft ends the game moves to season 2, offseason, on the contracts screen, with
		// a message about expiring deals; players age by one year and contracts count down by one.
		assertEquals(2, g.season);
		assertEquals(Game.SEASON_OFFSEASON, g.season_phase);
		assertNotNull(find(g.mainpanel, GameContracts.class, null));
		assertTrue(TestUi.messages.stream().anyMatch(m -> m.startsWith("The following players have an expiring deal")));
		assertEquals(age + 1, second.age);
		assertEquals(years - 1, second.seasons_left_contract);
		click(g.menupanel, "Start Season");
		assertEquals(Game.SEASON_REGULAR, g.season_phase);
		for (Player p : g.team.players)
			assertTrue(!p.real() || p.seasons_left_contract >= 1);
		// Starting the season caps the free agents at 90, the rule RulesTest checks with 120 of
		// them.
		assertTrue(g.league.free_agents.length <= 90);
		assertNotNull(g.nextopponent);
	}

	@Test
	void helpShowsTheQuickHelpOfTheCurrentScreen() {
		GameMain g = TestUi.newGame();
		// Help is pressed on the roster screen, then on the trade screen; the text of every
		// quickhelp window is joined, so both screens' help must be found.
		press(g.help);
		click(g.menupanel, "Trades");
		press(g.help);
		String help = "";
		for (JFrame f : windows(JFrame.class))
			if (f.getTitle().equals("pb08 - quickhelp"))
				help += find(f, JEditorPane.class, null).getText();
		assertTrue(help.contains("ROSTER SCREEN") && help.contains("TRADE SCREEN"));
	}
}
