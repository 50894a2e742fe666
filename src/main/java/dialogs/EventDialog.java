/*
 * Turns a random per-match roll into a roster event for the user's team and reports it in an
 * information dialog. generateEvent picks one of fifteen roster slots and a roll, and for
 * injuries, suspensions and position changes it applies the change to the player itself. It then
 * passes the event code to showEvent, which builds the text, applies name changes, returns to play
 * and suspension fines, and shows the dialog on the GameMain frame. INJURY and SUSPENSION also
 * serve as values of a player's special_status.
 */
package dialogs;

import javax.swing.JOptionPane;

import main.Player;

public class EventDialog extends JOptionPane {

	public static int NULL = 0;
	public static int INJURY = 1;
	public static int SUSPENSION = 2;

	public static int FNAMECHANGE = 3;
	public static int LNAMECHANGE = 4;
	public static int POSCHANGE = 5;

	public static int PLAYAGAIN = 6;
	public static int SUSPENSION_VIOLATION = 7;

	/**
	 * Index 0 is a placeholder, so a position value from 1 to 5 maps straight to its label, and
	 * generateEvent only draws values in that range.
	 */
	public static String[] POS = { "-", "PG", "SG", "SF", "PF", "C" };

	public static String[] FEMALENAMES = { "Anna", "Lisa", "Maria", "Linda", "Deborah", "Emily", "Emma", "Madison", "Isabella", "Eva", "Olivia", "Hannah", "Samantha", "Sophia", "Sarah", "Ashley", "Jennifer", "Elizabeth", "Megan", "Amanda", "Rebecca", "Amber", "Michelle", "Tiffany", "Lauren" };
	public static String[] BODYPARTS = { "knee", "back", "hamstring", "quadricepz", "shoulder", "foot", "elbow", "groin", "index finger", "thumb", "hand", "knee" };
	public static String[] CRIME = { "being involved in a shooting", "getting caught with dope", "beating up a man in a nightclub", "carrying a loaded handgun at the airport", "betting on games of his team", "driving drunk", "insulting a police officer", "not wearing a business suit before the match" };

	/**
	 * Does nothing for NULL; otherwise the matching branch sets message and title. The caller must
	 * already have stored injury and suspension state, and for POSCHANGE the new position must
	 * already be on the player, because the text reads it from there.
	 */
	public static void showEvent(int event, Player player, GameMain parent, int duration) {

		if (event != NULL) {

			String message = "";
			String title = "";

			if (event == INJURY) {

				String bodytype = BODYPARTS[(int) (BODYPARTS.length * Math.random())];
				message = "Your Player " + player.firstname + " " + player.lastname + " suffered a \n" + bodytype + " injury and will miss " + duration + " games.";
				title = "Injury :(";
			}

			if (event == SUSPENSION) {

				String crime = CRIME[(int) (CRIME.length * Math.random())];
				message = "Your Player " + player.firstname + " " + player.lastname + " proved his \n" + "street cred by " + crime + ". \nThe league suspends him for " + duration + " games.";
				title = "Suspension";

			}

			if (event == FNAMECHANGE) {

				// The message is built before the assignment below, so it names both the old and
				// the new first name.
				String fname = Player.randomPlayer().firstname;
				message = "Your Player " + player.firstname + " " + player.lastname + " decided \n" + "to change his name to " + fname + ".\nSounds cool, doesn't it?";
				player.firstname = fname;
				title = "Who is " + fname + "?";
			}

			if (event == LNAMECHANGE) {

				String lname = Player.randomPlayer().lastname;
				String fname = FEMALENAMES[(int) (FEMALENAMES.length * Math.random())];
				message = "Your Player " + player.firstname + " " + player.lastname + " married \n" + "his girlfriend " + fname + " and decided to take her family name. \n. "
						+ "So you can call him " + player.firstname + " " + lname + " now.";
				// Only the last name is replaced; the drawn female name appears only in the text.
				player.lastname = lname;
				title = player.firstname + " " + lname;

			}

			if (event == POSCHANGE) {

				message = "Your Player " + player.firstname + " " + player.lastname + " decided \n" + "he feels much more like a " + POS[player.position] + ".\nHe will just play that position from now on.";
				title = player.firstname + " " + player.lastname + " the " + POS[player.position];
			}

			if (event == PLAYAGAIN) {

				message = "Your Player " + player.firstname + " " + player.lastname + " may play again next game.";
				// Clearing both fields ends the injury or suspension, so later matches no longer
				// count it down.
				player.special_status = 0;
				player.special_duration = 0;
				title = player.firstname + " " + player.lastname + " is back!";
			}

			if (event == SUSPENSION_VIOLATION) {

				message = "Your Player " + player.firstname + " " + player.lastname + " was not allowed to play! \n" + "You are fined $500 by the league.";
				// Adds one game because GameAfterMatch decrements special_duration right after
				// this call, so a violation leaves the remaining suspension unchanged (3 stays 3).
				player.special_duration++;
				parent.team.credits -= 500;
				title = player.firstname + " " + player.lastname + " was not allowed to play!";
			}

			EventDialog.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
		}

	}

	public static void generateEvent(GameMain parent) {

		int event = NULL;
		int duration = 0;

		// rnd is 0 to 249: 0-79 injury (32%), 80-109 suspension (12%), 110-115 first-name change,
		// 116-120 last-name change, 121-129 position change, 130-249 no event (48%). In the
		// else-if chain, a roll whose branch is taken but whose inner check fails produces no
		// event and does not fall through. This happens if the player is already injured or the
		// same position is drawn. An empty slot fails every condition.
		int rnd = (int) (Math.random() * 250);
		int playerid = (int) (Math.random() * 15);

		Player p = parent.team.players[playerid];
		if (rnd < 80 && p.real()) {
			if (p.special_status == 0) {
				event = INJURY;
				// Duration is 1 to 10 games; status and duration are stored before showEvent runs,
				// so both the dialog and later match processing see them.
				duration = (int) (Math.random() * 10) + 1;
				p.special_status = INJURY;
				p.special_duration = duration;
			}
		}

		else if (rnd < 110 && p.real()) {
			if (p.special_status == 0) {
				event = SUSPENSION;
				duration = (int) (Math.random() * 10) + 1;
				p.special_status = SUSPENSION;
				p.special_duration = duration;
			}
		}

		else if (rnd < 116 && p.real()) {
			event = FNAMECHANGE;
		}

		else if (rnd < 121 && p.real()) {
			event = LNAMECHANGE;
		}

		else if (rnd < 130 && p.real()) {
			int newpos = (int) (Math.random() * 5) + 1;
			if (newpos != p.position) {
				event = POSCHANGE;
				p.position = newpos;
			}
		}

		showEvent(event, p, parent, duration);
	}
}
