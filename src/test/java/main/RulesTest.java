/*
 * Tests the league's rules on the model classes directly, with few windows involved: BoxScore's
 * match results and penalties, the schedule and playoff rounds, season change and free-agent
 * limits, roster filling and ordering, team sorting, salary and aging, reading back saved files,
 * and QuickSort. team(skill) builds a ten-player team with equal skills, so a test can change one
 * field and see its effect. Tests that need a GameMain take it from TestUi.newGame() and run calls
 * that touch the window through edt; close() shuts every window afterwards.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dialogs.EventDialog;
import dialogs.GameMain;

public class RulesTest {
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	/** ten players at their positions, all skills the same */
	static Team team(int skill) {
		Team t = new Team();
		for (int i = 0; i < 10; i++) {
			Player p = new Player();
			p.lastname = "L" + i;
			// Positions 1 to 5 twice, so slots 0 to 4 and 5 to 9 each hold one player of every
			// position in order.
			p.position = i % 5 + 1;
			p.age = 25;
			p.skill_scoring = p.skill_passing = p.skill_rebounds = p.skill_defense = skill;
			t.players[i] = p;
		}
		return t;
	}

	@Test
	void boxScoreTakesSkillsFromPlayersOutOfPositionMoreWhenNotEvenANeighbour() {
		// the opponent's center never rebounds, so the slot's rebounds show whether ours kept a skill
		int[] positions = { 5, 4, 1, 1 };
		// With the penalty on, a centre slot played by a centre (5) or its neighbour (4) keeps its
		// rebounding, while a point guard (1) loses it; with the penalty off (k = 3) even the
		// point guard keeps it.
		for (int k = 0; k < positions.length; k++) {
			Team t1 = team(2), t2 = team(2);
			t1.players[4].position = positions[k];
			t2.players[4].skill_rebounds = 0;
			boolean penalty = k < 3;
			BoxScore b = new BoxScore(t1, t2, penalty);
			boolean keeps = positions[k] != 1 || !penalty;
			assertEquals(keeps, b.rebounds1[4] > 0, "C slot played by position " + positions[k]);
			// The other team's centre gets rebounds exactly when ours gets none.
			assertEquals(!keeps, b.rebounds2[4] > 0);
		}
	}

	@Test
	void boxScoreLetsAnInjuredPlayerOfEitherTeamPlayWithOnes() {
		Team t1 = team(2), t2 = team(2);
		// A centre who cannot rebound but is injured still gets rebounds, while the other team's
		// centre, not injured, gets none.
		t1.players[4].skill_rebounds = 0;
		t1.players[4].special_status = EventDialog.INJURY;
		t2.players[4].skill_rebounds = 0;
		BoxScore b = new BoxScore(t1, t2, true);
		assertTrue(b.rebounds1[4] > 0);
		assertEquals(0, b.rebounds2[4]);
		// the second team's point guard, who can't pass, passes with a one against no defense
		t1 = team(0);
		t2 = team(2);
		t2.players[0].skill_passing = 0;
		t2.players[0].special_status = EventDialog.INJURY;
		assertTrue(new BoxScore(t1, t2, true).assists2[0] > 0);
	}

	@Test
	void boxScoreBreaksATieAndUpdateStatsGivesTheWinCreditsAndStats() {
		// Two teams without skills tie at nothing, and the tie is broken by one point in total.
		Team t1 = team(0), t2 = team(0);
		BoxScore b = new BoxScore(t1, t2, true);
		assertEquals(1, b.getPoints_Team1() + b.getPoints_Team2());
		b.updateStats();
		// The winner gets a win, score 1 and 50 credits, the loser a loss and 40; the deciding
		// point is booked to the winner's slot 1, and all 20 players get one game.
		Team winner = b.getPoints_Team1() == 1 ? t1 : t2, loser = winner == t1 ? t2 : t1;
		assertEquals(1, winner.games_won);
		assertEquals(1, winner.score);
		assertEquals(50, winner.credits);
		assertEquals(1, loser.games_lost);
		assertEquals(0, loser.score);
		assertEquals(40, loser.credits);
		assertEquals(1, winner.players[1].stats_points);
		for (int i = 0; i < 10; i++)
			assertTrue(t1.players[i].stats_games == 1 && t2.players[i].stats_games == 1);
	}

	@Test
	void scheduleLeavesOutCrossConferenceGamesWhenTeamsDoNotPlayTheOtherConference() {
		League l = League.readLeague(new File("data/leagues/pbl.pb08"));
		l.play_other_conferences_in_rs = false;
		// With play_other_conferences_in_rs off, each same-conference pair gets a day within the
		// regular season and each cross-conference pair day -1.
		l.generateSchedule();
		for (int i = 0; i < l.number_of_meetings; i++)
			for (int j = 0; j < 4; j++)
				for (int k = j + 1; k < 4; k++) {
					int day = l.games[i][j][k].day;
					if (l.teams_conference[j] == l.teams_conference[k])
						assertTrue(day >= 0 && day < League.DAYS_RS);
					else
						assertEquals(-1, day);
				}
		// Four of the six pairs in the shipped league cross conferences, so day -1 holds four
		// games per meeting.
		assertTrue(l.getAllGamesonDayX(-1).size() == 4 * l.number_of_meetings);
	}

	@Test
	void playoffsPairFirstWithSecondThenTheWinnersMeetInTheFinalsAndEliminatedTeamsWatch() {
		GameMain g = TestUi.newGame();
		Team[] all = { g.team, g.opponents[0], g.opponents[1], g.opponents[2] };
		// The user's team and opponents[1] get two wins each, and the user's players lose all
		// their skills, so the user's team should lose its series.
		for (int i = 0; i < 4; i++) {
			all[i].games_won = i % 2 == 0 ? 2 : 0;
			all[i].score = 0;
		}
		for (Player p : g.team.players)
			p.skill_scoring = p.skill_passing = p.skill_rebounds = p.skill_defense = 0;
		g.po_round = 1;
		g.season_phase = Game.SEASON_PLAYOFFS;
		League.generatePlayoffs(g);
		// The first round pairs league teams 0 and 1 on day 100 and teams 2 and 3 on day 101, with
		// no game between 0 and 2, and every team starts the playoffs at score 10.
		assertEquals(100, g.league.games[0][0][1].day);
		assertEquals(101, g.league.games[0][2][3].day);
		assertEquals(-1, g.league.games[0][0][2].day);
		for (Team t : all) {
			assertEquals(10, t.score);
			t.resetStats();
		}
		// nextRound moves on to the finals: one game on day 200, and series winners reach a score
		// of at least 30.
		League.nextRound(g);
		assertEquals(Game.SEASON_FINALS, g.season_phase);
		assertEquals(2, g.po_round);
		List<GameDate> finals = g.league.getAllGamesonDayX(200);
		assertEquals(1, finals.size());
		assertEquals(1, finals.get(0).team1index, "the user's team without skills loses its series");
		assertTrue(g.opponents[0].score >= 30 && all[finals.get(0).team2index].score >= 30 && g.team.score < 30);
		// The user's team is out, so nextGame ends the playoffs with a placeholder opponent, and
		// exactly one finalist reaches 100.
		edt(() -> g.nextGame());
		assertEquals("Your team has been eliminated", g.nextopponent.name);
		assertEquals(Game.SEASON_AFTER_PO, g.season_phase);
		assertTrue(g.opponents[0].score >= 100 ^ all[finals.get(0).team2index].score >= 100);
	}

	/**
	 * Wraps a Runnable for TestUi.edt, which expects a value, so calls without a result can run on
	 * the event thread.
	 */
	private static void edt(Runnable r) {
		TestUi.edt(() -> {
			r.run();
			return null;
		});
	}

	@Test
	void newSeasonAgesAndCountsDownContractsThenExpiringPlayersAreReleased() {
		GameMain g = TestUi.newGame();
		Player young = g.team.players[0], old = g.team.players[1], kept = g.team.players[2];
		// Two players get a contract with one season left, one aged 25 and one 33; the third keeps
		// three seasons.
		young.age = 25;
		old.age = 33;
		young.seasons_left_contract = old.seasons_left_contract = 1;
		kept.seasons_left_contract = 3;
		int age = kept.age, credits = g.team.credits;
		// newSeason adds one year of age and one season less of contract, and adds 80000 credits;
		// its second message lists the expiring players.
		edt(() -> League.newSeason(g));
		assertEquals(2, g.season);
		assertEquals(age + 1, kept.age);
		assertEquals(2, kept.seasons_left_contract);
		assertEquals(credits + 80000, g.team.credits);
		assertTrue(TestUi.messages.get(1).contains(young.lastname) && !TestUi.messages.get(1).contains(kept.lastname));
		// Both expiring players leave the team; the younger one joins the free agents, while the
		// older one retires and is gone.
		League.expiringRelease(g);
		assertFalse(young.memberOf(g.team) || old.memberOf(g.team));
		assertTrue(kept.memberOf(g.team));
		List<Player> fa = Arrays.asList(g.league.free_agents);
		assertTrue(fa.contains(young));
		assertFalse(fa.contains(old), "players of 32 and more retire");
	}

	@Test
	void startSeasonCapsTheFreeAgentsAtTheNinetyYoungest() {
		GameMain g = TestUi.newGame();
		// 120 free agents, the first 20 aged 40; startSeason keeps the 90 youngest, so none of
		// those 20 remain.
		g.league.generateFA(120, 5);
		for (int i = 0; i < 120; i++)
			g.league.free_agents[i].age = i < 20 ? 40 : 20;
		g.season_phase = Game.SEASON_OFFSEASON;
		edt(() -> League.startSeason(g));
		assertEquals(90, g.league.free_agents.length);
		for (Player p : g.league.free_agents)
			assertTrue(p.age < 40);
		assertEquals(Game.SEASON_REGULAR, g.season_phase);
	}

	@Test
	void findRosterSpotTakesAnEmptySlotElseReplacesAClearlyWeakerPlayer() {
		League l = new League();
		l.free_agents = new Player[0];
		Team t = team(1);
		// Slots 10 to 13 get strong reserves, so slot 14 is the only empty one and the first
		// candidate goes there.
		for (int i = 10; i < 14; i++)
			t.players[i] = team(9).players[i - 10];
		Player candidate = team(9).players[2];
		t.findRosterSpot(candidate, l);
		assertEquals(candidate, t.players[14]);
		// On the full roster a stronger small forward replaces players[7], the backup at position
		// 3 with skill 1, who goes to the free agents.
		Player better = team(6).players[2], weak = t.players[7];
		t.findRosterSpot(better, l);
		assertEquals(better, t.players[7], "the weak backup SF makes room, the reserves are stronger");
		assertArrayEquals(new Player[] { weak }, l.free_agents);
		// A candidate with no skills is not taken: no free agent is added and all 15 slots stay
		// filled.
		t.findRosterSpot(team(0).players[2], l);
		assertEquals(1, l.free_agents.length);
		assertEquals(15, 15 - t.freeSpots());
	}

	@Test
	void optimizeRosterPutsTheBestOfEachPositionInTheStartingFive() {
		// The five skill-3 backups should start over the starters with scoring 1; the no-skill
		// point guard from slot 12 and the reversed order test that sorting ignores where players
		// start.
		Team t = team(3);
		for (int i = 0; i < 5; i++)
			t.players[i].skill_scoring = 1;
		t.players[12] = team(0).players[0];
		Collections.reverse(Arrays.asList(t.players));
		t.optimizeRoster();
		for (int i = 0; i < 10; i++)
			assertEquals(i % 5 + 1, t.players[i].position);
		for (int i = 0; i < 5; i++)
			assertEquals(3, t.players[i].skill_scoring);
		// After sorting, the no-skill player sits first among the reserves, in slot 10, and four
		// of the 15 slots stay free.
		assertEquals(0, t.players[10].skill_scoring);
		assertEquals(4, t.freeSpots());
	}

	@Test
	void teamsSortByWinsThenFewerLosses() {
		Team a = new Team(), b = new Team(), c = new Team();
		a.games_won = 5; a.games_lost = 2;
		b.games_won = 5; b.games_lost = 1;
		c.games_won = 6; c.games_lost = 3;
		List<Team> l = Arrays.asList(a, b, c);
		Collections.sort(l);
		// More wins rank first even with more losses; with equal wins, fewer losses rank higher.
		assertEquals(Arrays.asList(c, b, a), l);
	}

	@Test
	void salaryGrowsWithTheSquaresOfTheSkills() {
		Player p = team(0).players[0];
		p.skill_scoring = 1; p.skill_passing = 2; p.skill_rebounds = 3; p.skill_defense = 4;
		// Skills 1, 2, 3 and 4 give 1300, which calculateSalary also stores in annual_salary; a
		// player with no skills earns 0.
		assertEquals(1300, p.calculateSalary());
		assertEquals(1300, p.annual_salary);
		assertEquals(0, new Player().calculateSalary());
	}

	@Test
	void ageEffectImprovesYoungPlayersAndWearsDownOldOnes() {
		Player young = team(10).players[0], old = team(1).players[0], rookie = team(5).players[0];
		young.skill_passing = old.skill_passing = 5;
		young.seasons = 1;
		old.age = 35; old.seasons = 14;
		rookie.seasons = 0;
		// Each call may change skills, so 40 calls test the trend: the young player never loses a
		// point and stays capped at 10, the old one never gains and stays at 1 or more, and a
		// player with 0 seasons gets only the name and age line.
		for (int n = 0; n < 40; n++) {
			assertFalse(young.ageEffectText().contains("-1"));
			assertFalse(old.ageEffectText().contains("+1"));
			assertEquals("\n  L0 (25) :", rookie.ageEffectText());
		}
		assertEquals(10, young.skill_scoring);
		assertTrue(young.skill_passing > 5);
		assertEquals(1, old.skill_scoring);
		assertTrue(old.skill_passing < 5);
	}

	@Test
	void playerTeamLeagueAndGameFilesReadBackWhatWasWritten() {
		Player p = team(4).players[3];
		// A bar inside a name turns into an underscore on writing, since the files separate their
		// fields with bars.
		p.firstname = "Shaq|O";
		p.seasons_left_contract = 2;
		File pf = new File("data/players/Round_Trip.pb08");
		Player.writePlayer(pf, p);
		Player q = Player.readPlayer(pf);
		assertEquals("Shaq_O", q.firstname);
		assertArrayEquals(new int[] { 4, 25, 2, 4, 4 }, new int[] { q.position, q.age, q.seasons_left_contract, q.skill_passing, q.skill_defense });

		Team t = new Team();
		t.name = "Round Trippers";
		t.filename = "roundtrip";
		// Only slot 3 has a player file, so slot 4 reads back as an empty player.
		t.playerfiles[3] = "Round_Trip";
		t.save();
		Team u = Team.fromFile(new File("data/teams/roundtrip.pb08"));
		assertEquals("Round Trippers", u.name);
		assertEquals("Round_Trip", u.playerfiles[3]);
		assertEquals("Shaq_O", u.players[3].firstname);
		assertFalse(u.players[4].real());

		League l = League.readLeague(new File("data/leagues/pbl.pb08"));
		l.league_name = "Trip|League";
		l.play_other_conferences_in_rs = false;
		l.teams[1] = u;
		File lf = new File("data/leagues/roundtrip.pb08");
		League.writeLeague(lf, l);
		League m = League.readLeague(lf);
		assertEquals("Trip_League", m.league_name);
		assertEquals("Round Trippers", m.teams[1].name);
		assertArrayEquals(l.teams_conference, m.teams_conference);
		assertFalse(m.play_other_conferences_in_rs);

		GameMain g = TestUi.newGame();
		g.team.players[0].lastname = "O|Neal";
		g.team.players[0].stats_points = 17;
		File gf = new File("data/savegames/roundtrip.pb08");
		// A saved game must bring back names, stats, opponents, free agents, the schedule and
		// matchonday.
		Game.save(gf, g);
		Game h = Game.load(gf);
		assertEquals("O_Neal", h.team.players[0].lastname);
		assertEquals(17, h.team.players[0].stats_points);
		assertEquals(g.opponents[2].name, h.opponents[2].name);
		assertEquals(g.league.free_agents.length, h.league.free_agents.length);
		assertEquals(g.league.games[3][1][2].day, h.league.games[3][1][2].day);
		assertEquals(g.matchonday, h.matchonday);

		// files that lack their last separator are read to their end; a save cut short is not loaded
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			assertEquals("Shaq_O", Player.readPlayer(TestUi.cut(pf, 1)).firstname);
			assertEquals("Round Trippers", Team.fromFile(TestUi.cut(new File("data/teams/roundtrip.pb08"), 1)).name);
			assertNull(Game.load(TestUi.cut(gf, 300)));
		});
		for (File f : new File[] { pf, new File("data/teams/roundtrip.pb08"), lf, gf })
			f.delete();
		// Writing into a folder that does not exist is reported, so the messages are exactly the
		// failed load and this failed save.
		League.writeLeague(new File("data/nofolder/roundtrip.pb08"), l);
		assertEquals(Arrays.asList("Could not load cut.pb08", "Could not save roundtrip.pb08"), TestUi.messages);
	}

	@Test
	void quickSortOrdersPlayersAsEachScreenAsksAndTeamsByScore() {
		Player[] players = new Player[40];
		// 40 random players with 1 to 3 games and spread ages and stats, so every key has varied
		// values to order.
		for (int i = 0; i < players.length; i++) {
			players[i] = Player.randomPlayer();
			players[i].stats_games = 1 + i % 3;
			players[i].stats_points = (int) (Math.random() * 30);
			players[i].stats_assists = (int) (Math.random() * 10);
			players[i].stats_rebounds = (int) (Math.random() * 10);
			players[i].age += i % 7;
		}
		for (int key : new int[] { QuickSort.NAME, QuickSort.PPG, QuickSort.APG, QuickSort.RPG, QuickSort.YRS, QuickSort.YRS2, QuickSort.SALARY, QuickSort.POS }) {
			QuickSort.quicksort(players, key);
			for (int i = 1; i < players.length; i++) {
				Player a = players[i - 1], b = players[i];
				if (key == QuickSort.NAME) assertTrue(a.lastname.compareTo(b.lastname) <= 0);
				if (key == QuickSort.PPG) assertTrue(Func.div(a.stats_points, a.stats_games) >= Func.div(b.stats_points, b.stats_games));
				if (key == QuickSort.APG) assertTrue(Func.div(a.stats_assists, a.stats_games) >= Func.div(b.stats_assists, b.stats_games));
				if (key == QuickSort.RPG) assertTrue(Func.div(a.stats_rebounds, a.stats_games) >= Func.div(b.stats_rebounds, b.stats_games));
				if (key == QuickSort.YRS) assertTrue(a.age >= b.age);
				if (key == QuickSort.YRS2) assertTrue(a.age <= b.age);
				if (key == QuickSort.SALARY) assertTrue(a.calculateSalary() >= b.calculateSalary());
				// Position sorts ascending, and players with the same position sort by last name.
				if (key == QuickSort.POS) assertTrue(a.position < b.position || a.position == b.position && a.lastname.compareTo(b.lastname) <= 0);
			}
		}
		Team[] teams = { new Team(), new Team(), new Team() };
		for (int i = 0; i < 3; i++)
			teams[i].score = i * 7 % 3;
		QuickSort.quicksort(teams);
		assertTrue(teams[0].score >= teams[1].score && teams[1].score >= teams[2].score);
	}
}
