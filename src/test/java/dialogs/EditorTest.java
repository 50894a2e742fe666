/*
 * Drives the editor dialogs opened from the main menu (player, team and league) through their
 * Swing components, and checks both what they show and the files their Save buttons write under
 * data/. Each component change runs through edt on the event dispatch thread. Each file a dialog
 * is to open is added to TestUi.files before the click that asks for it. Files a test writes are
 * deleted, or written back from bytes read beforehand, before its assertions run, so a failing
 * check still leaves the data folders as they were.
 */
package dialogs;

import static main.TestUi.all;
import static main.TestUi.click;
import static main.TestUi.edt;
import static main.TestUi.find;
import static main.TestUi.press;
import static main.TestUi.texts;
import static main.TestUi.windows;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import main.League;
import main.Menu;
import main.Player;
import main.TestUi;

public class EditorTest {
	/**
	 * Runs after each test so no dialog or frame is left open for the next test's windows(...)
	 * lookups, which take the first match.
	 */
	@AfterEach
	void close() {
		TestUi.closeAll();
	}

	/**
	 * Resolved against the working directory, so these tests expect to run from the folder that
	 * holds data/.
	 */
	private static File file(String path) {
		return new File(path).getAbsoluteFile();
	}

	/**
	 * TestUi.edt takes a lambda that returns a value, hence the null; the dialog reads the new
	 * text when Save is clicked.
	 */
	private static void type(JTextField f, String text) {
		edt(() -> {
			f.setText(text);
			return null;
		});
	}

	@Test
	void newPlayerSaveWritesLastFirstFile() throws Exception {
		click(edt(() -> new Menu()), "New Player");
		// Field 0 holds the file name, which an existing player fills in, so the loop starts at 1:
		// field 1 is the last name, field 2 the first name, then seven numbers.
		PlayerDialog d = windows(PlayerDialog.class).get(0);
		List<JTextField> f = all(d, JTextField.class, null);
		String[] values = { "", "Testman", "Newbie", "3", "22", "1", "7", "6", "5", "4" };
		for (int i = 1; i < values.length; i++)
			type(f.get(i), values[i]);
		// The expected file name is the last name and the first name from fields 1 and 2, joined
		// by an underscore.
		File saved = file("data/players/Testman_Newbie.pb08");
		// Field 4 is the age; a value that is not a whole number must stop the save with a message
		// and write no file.
		type(f.get(4), "2x");
		click(d, "Save");
		assertTrue(TestUi.messages.get(0).contains("whole numbers"));
		assertFalse(saved.exists());
		// With a valid age the same Save goes through; the file is read back and deleted before
		// any assertion.
		type(f.get(4), "22");
		click(d, "Save");
		Player p = Player.readPlayer(saved);
		Files.delete(saved.toPath());
		assertEquals("Newbie", p.firstname);
		// Fields 3 to 9 map in order to position, age, seasons and the four skills.
		assertArrayEquals(new int[] { 3, 22, 1, 7, 6, 5, 4 }, new int[] { p.position, p.age, p.seasons, p.skill_scoring, p.skill_passing, p.skill_rebounds, p.skill_defense });
	}

	@Test
	void editPlayerSaveWritesTheChangedValues() throws Exception {
		// The test edits a shipped player file, so its bytes are kept and written back once the
		// saved age has been read.
		File f = file("data/players/Brockway_Marvin.pb08");
		byte[] before = Files.readAllBytes(f.toPath());
		TestUi.files.add(new File[] { f });
		click(edt(() -> new Menu()), "Edit Player");
		PlayerDialog d = windows(PlayerDialog.class).get(0);
		// The title carries the player's last name, and field 0 shows the file name without its
		// extension.
		assertEquals("Edit Player: Brockway", d.getTitle());
		List<JTextField> fields = all(d, JTextField.class, null);
		assertEquals("Brockway_Marvin", fields.get(0).getText());
		// Only the age in field 4 changes, so a reread age of 31 shows that Save wrote the edited
		// value into the file it opened.
		type(fields.get(4), "31");
		click(d, "Save");
		int age = Player.readPlayer(f).age;
		Files.write(f.toPath(), before);
		assertEquals(31, age);
	}

	@Test
	void newTeamLoadsMovesEditsAndSavesPlayers() throws Exception {
		click(edt(() -> new Menu()), "New Team");
		TeamDialog d = windows(TeamDialog.class).get(0);
		// Each roster slot has its own open.. button; the first two load one player file each into
		// slots 0 and 1.
		List<JButton> open = all(d, JButton.class, "open..");
		TestUi.files.add(new File[] { file("data/players/Brockway_Marvin.pb08") });
		press(open.get(0));
		TestUi.files.add(new File[] { file("data/players/Callahan_Dale.pb08") });
		press(open.get(1));
		// Per the inline note, index 2 of the first slot's box moves that player to slot 1, so the
		// two loaded players swap places.
		JComboBox<?> move = all(d, JComboBox.class, null).get(0);
		edt(() -> {
			move.setSelectedIndex(2); // slot 0 to slot 1
			return null;
		});
		assertEquals("CALLAHAN Dale", find(d, javax.swing.JLabel.class, "CALLAHAN Dale").getText());
		// The edit button of slot 1, which now holds the first loaded player, opens a
		// PlayerDialog; changing the last name there must show at once in the team dialog,
		// upper-cased before the first name.
		press(all(d, JButton.class, "edit").get(1));
		PlayerDialog pd = windows(PlayerDialog.class).get(0);
		type(all(pd, JTextField.class, null).get(1), "Brockwell");
		click(pd, "Save");
		assertTrue(texts(d).contains("BROCKWELL Marvin"), "the edited player shows in the team dialog");
		List<JTextField> f = all(d, JTextField.class, null);
		type(f.get(0), "testteam");
		type(f.get(1), "Test Team");
		click(d, "Save");
		File team = file("data/teams/testteam.pb08");
		String saved = new String(Files.readAllBytes(team.toPath()));
		Files.delete(team.toPath());
		// Saving the renamed player wrote a file under the new last name, which is removed here
		// along with the team file.
		Files.delete(file("data/players/Brockwell_Marvin.pb08").toPath());
		// The team file is the display name followed by one entry per roster slot, each ended by a
		// bar: two player file names, then 13 empty slots out of 15.
		assertEquals("Test Team|Callahan_Dale|Brockwell_Marvin|" + "|".repeat(13), saved);
	}

	@Test
	void editTeamShowsTheTeamFile() {
		TestUi.files.add(new File[] { file("data/teams/hawks.pb08") });
		click(edt(() -> new Menu()), "Edit Team");
		TeamDialog d = windows(TeamDialog.class).get(0);
		// The title shows the team's display name, while field 0 shows the file name without its
		// extension.
		assertEquals("Edit: Riverton Hawks", d.getTitle());
		assertEquals("hawks", all(d, JTextField.class, null).get(0).getText());
		assertTrue(texts(d).contains("KINCAID Virgil"));
	}

	@Test
	void newLeagueLoadsTeamsSetsConferencesAndSaves() throws Exception {
		click(edt(() -> new Menu()), "New League");
		LeagueDialog d = windows(LeagueDialog.class).get(0);
		String[] names = { "hawks", "bears", "sharks", "wolves" };
		File[] teams = new File[4];
		for (int i = 0; i < 4; i++)
			teams[i] = file("data/teams/" + names[i] + ".pb08");
		// One Load Teams click takes all four files queued together as one array.
		TestUi.files.add(teams);
		click(d, "Load Teams");
		JList<?> teamlist = all(d, JList.class, null).get(0);
		// Selects the list entries whose text starts with either of two team names.
		edt(() -> {
			for (int i = 0; i < 4; i++)
				if (teamlist.getModel().getElementAt(i).toString().matches("(Lakeside|Pinewood).*"))
					teamlist.addSelectionInterval(i, i);
			return null;
		});
		// The second set button puts the selected teams in conference 1, which the loop at the end
		// checks team by team.
		press(all(d, JButton.class, "set").get(1));
		List<JTextField> f = all(d, JTextField.class, null);
		type(f.get(0), "testleague");
		type(f.get(1), "Test League");
		click(d, "Save");
		File saved = file("data/leagues/testleague.pb08");
		League l = League.readLeague(saved);
		Files.delete(saved.toPath());
		assertEquals("Test League", l.league_name);
		assertEquals(4, l.teams.length);
		for (int i = 0; i < 4; i++)
			assertEquals(l.teams[i].name.matches("Lakeside.*|Pinewood.*") ? 1 : 0, l.teams_conference[i]);
		// No conference name is typed in this test, so the name of conference 1 is the dialog's
		// own.
		assertEquals("Western Conference", l.conference_names[1]);
	}

	@Test
	void editLeagueShowsTheLeagueFile() {
		TestUi.files.add(new File[] { file("data/leagues/pbl.pb08") });
		click(edt(() -> new Menu()), "Edit League");
		LeagueDialog d = windows(LeagueDialog.class).get(0);
		assertEquals("Edit: Panschk Basketball League", d.getTitle());
		assertEquals("pbl", all(d, JTextField.class, null).get(0).getText());
		// The first list holds the league's four teams; the second holds conference names, and
		// index 3 is the fourth.
		assertEquals(4, all(d, JList.class, null).get(0).getModel().getSize());
		assertEquals("South Conference", all(d, JList.class, null).get(1).getModel().getElementAt(3));
	}
}
