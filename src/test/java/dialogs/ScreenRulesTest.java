/*
 * Checks the limits the game screens enforce: when the other team accepts a trade and how its
 * refusal message depends on the gap in value, and when the Resign and Sign buttons are enabled by
 * credits and free roster slots. Each test starts from TestUi.newGame() and works through the same
 * menupanel buttons and helpers as GameJobsTest. TestUi.messages collects each message shown, so
 * its size tells whether an action was refused.
 */
package dialogs;

import static main.TestUi.all;
import static main.TestUi.click;
import static main.TestUi.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import main.Player;
import main.TestUi;

public class ScreenRulesTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	/**
	 * Fixes age and position so that only the skills, or one changed field, make the two traded
	 * players differ in value.
	 */
	private static void skills(Player p, int s, int passing) {
		p.age = 30;
		p.position = 3;
		p.skill_scoring = p.skill_rebounds = p.skill_defense = s;
		p.skill_passing = passing;
	}

	/** offers our third player for the first opponent's third */
	private static void offer(GameMain g) {
		click(g.menupanel, "Trades");
		GameTrade screen = find(g.mainpanel, GameTrade.class, null);
		// Ids 102 and 202 are slot 2 of the user's team and slot 2 of opponents[0].
		GameJobsTest.tick(screen, 102);
		GameJobsTest.tick(screen, 202);
		click(screen, "Trade");
	}

	@Test
	void tradeIsAcceptedUpToTwentyPercentMoreValueElseRejectedByHowFarOff() {
		GameMain g = TestUi.newGame();
		Player ours = g.team.players[2], theirs = g.opponents[0].players[2];
		skills(ours, 5, 5);
		// each 100 of overall value is worth 1.25 times as much
		int[][] offers = { { 5, 6 }, { 6, 6 }, { 8, 8 } };
		String[] answers = { "But you are close!", "No Way", "kidding me" };
		for (int k = 0; k < offers.length; k++) {
			skills(theirs, offers[k][0], offers[k][1]);
			offer(g);
			assertTrue(TestUi.messages.get(k).contains(answers[k]), TestUi.messages.get(k));
			assertTrue(ours.memberOf(g.team));
		}
		// the values are fractions: 1.25^0 against 1.25^1.5 is more than 20 percent apart
		skills(ours, 0, 0);
		skills(theirs, 0, 0);
		theirs.skill_scoring = 1;
		theirs.age = 27;
		offer(g);
		assertTrue(TestUi.messages.get(3).contains("But you are close!"));
		assertTrue(ours.memberOf(g.team));
		skills(ours, 5, 5);
		skills(theirs, 5, 5);
		// Ages 29 and 30 give values within 20 percent, so the trade goes through and no fifth
		// message is added.
		theirs.age = 29; // worth a little more, within the 20 percent
		offer(g);
		assertEquals(4, TestUi.messages.size());
		assertTrue(theirs.memberOf(g.team) && ours.memberOf(g.opponents[0]));
	}

	@Test
	void resignIsOffWhenTheYearsCostMoreThanTheCredits() {
		GameMain g = TestUi.newGame();
		int salary = g.team.players[0].calculateSalary();
		// Credits of exactly two salaries: the two-year choice, index 1, costs no more than the
		// credits and stays on, while index 2 costs three salaries and turns the button off.
		g.team.credits = 2 * salary;
		click(g.menupanel, "Contracts");
		GameContracts screen = find(g.mainpanel, GameContracts.class, null);
		List<JButton> resign = all(screen, JButton.class, "Resign");
		assertTrue(resign.get(0).isEnabled());
		// Slot 14 is empty in a new game, so its Resign button is off.
		assertFalse(resign.get(14).isEnabled(), "an empty slot");
		GameJobsTest.select(all(screen, JComboBox.class, null).get(0), 2);
		assertFalse(resign.get(0).isEnabled());
		GameJobsTest.select(all(screen, JComboBox.class, null).get(0), 1);
		assertTrue(resign.get(0).isEnabled());
	}

	@Test
	void signingIsOffWhenTheRosterIsFullOrTheMoneyShort() {
		GameMain g = TestUi.newGame();
		click(g.menupanel, "Free Agents");
		for (int i = 0; i < 5; i++)
			click(find(g.mainpanel, GameFreeAgents.class, null), "Sign");
		assertEquals(0, g.team.freeSpots());
		GameFreeAgents screen = find(g.mainpanel, GameFreeAgents.class, null);
		for (JButton b : all(screen, JButton.class, "Sign"))
			assertFalse(b.isEnabled());
		// A new Player fills slot 14 as an empty slot, and credits are set to one salary of the
		// first free agent; the screen is opened again so its buttons reflect the new state.
		g.team.players[14] = new Player();
		g.team.credits = g.league.free_agents[0].calculateSalary();
		click(g.menupanel, "Free Agents");
		screen = find(g.mainpanel, GameFreeAgents.class, null);
		assertTrue(all(screen, JButton.class, "Sign").get(0).isEnabled());
		// Index 1 of the third box means two years, which costs two salaries and turns the first
		// Sign button off.
		GameJobsTest.select(all(screen, JComboBox.class, null).get(2), 1);
		assertFalse(all(screen, JButton.class, "Sign").get(0).isEnabled());
	}
}
