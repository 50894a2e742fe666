/*
 * Runs the post-match step for the user's team and lays out both box scores. The constructor
 * builds a BoxScore from the two teams, then walks all fifteen roster slots. For each player it
 * counts down injuries and suspensions, fines suspended players who were used, and turns empty
 * confidence or energy into a random skill loss, or high values into an upgrade choice. It then
 * may trigger one random event, fills this panel with the two tables, and finally calls nextGame
 * on GameMain, so every roster change is in place before the next match is set up.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.BoxScore;
import main.Player;
import main.Team;

/**
 * Shows the box score of the finished match and updates the players of the
 * user's team afterwards.
 * 
 */

public class GameAfterMatch extends JPanel {
	private GameAfterMatch window;
	private JTextField filename;
	private JTextField teamname;
	private Team team;
	private Team opponent;
	private JLabel[][] players;
	private JLabel[][] oplayers;
	private GameMain _main;
	private BoxScore boxscore;

	private static Color orange = new Color(240, 120, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color red = new Color(255, 0, 0);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);
	
	/**
	 * Row labels for the ten roster slots the tables show, in slot order.
	 */
	private String[] positions = {"PG","SG","SF","PF","C","pg","sg","sf","pf","c","11", "12", "13", "14", "15"};


	public GameAfterMatch(GameMain main, Team oppTeam) {
		_main = main;

		opponent = oppTeam;
		team= _main.team;
		
		this.setMinimumSize(_main.getMainSize());
		this.setPreferredSize(_main.getMainSize());

		boxscore = new BoxScore(team, opponent, true);
		boxscore.updateStats();
		boxscore.updateValues(1);


		/*
		 * update values (energy, confidence, unspent upgrades)
		 */

		for (int i = 0; i < 15; i++) {
			// Slots whose player is not real are skipped entirely, so none of the status,
			// confidence or energy rules apply to them.
			Player p = _main.team.players[i];

			if (p.real()) {
				/*
				 * special status (injury, suspension)
				 */
				if (p.special_status == EventDialog.SUSPENSION && i < 10) {
					EventDialog.showEvent(EventDialog.SUSPENSION_VIOLATION, p, _main, 0);
				}

				// Every real player with games left loses one per match. Example: an injury with 1
				// game left reaches 0 here, and the check below shows PLAYAGAIN, which resets
				// status and duration to 0.
				if (p.special_duration > 0)
					p.special_duration--;

				// Uses <= 0 so a status with no games remaining is also cleared.
				if (p.special_status != 0 && p.special_duration <= 0) {
					EventDialog.showEvent(EventDialog.PLAYAGAIN, p, _main, 0);
				}

				/*
				 * CONFIDENCE
				 */

				if (p.confidence < 1) {
					// One of four skills is drawn with equal chance. A skill already at 1 is never
					// lowered, so the draw can end with no loss while confidence is still reset to
					// 10.
					int rnd = (int) (Math.random() * 4);
					if (rnd == 0 && p.skill_scoring > 1) {
						p.skill_scoring--;

						// The title shows the old value as skill + 1 because the decrement has
						// already happened.
						InfoDialog.message(p.firstname + " " + p.lastname + " lost all of his confidence. \n Therefore, his scoring-skill decreased." + " To prevent players from losing their confidence, let them play!\n", p.lastname + " scoring: " + (p.skill_scoring + 1) + " -->" + p.skill_scoring, _main);

					}
					if (rnd == 1 && p.skill_passing > 1) {
						p.skill_passing--;

						InfoDialog.message(p.firstname + " " + p.lastname + " lost all of his confidence. \n Therefore, his passing-skill decreased." + " To prevent players from losing their confidence, let them play!\n", p.lastname + " passing: " + (p.skill_passing + 1) + " -->" + p.skill_passing, _main);

					}
					if (rnd == 2 && p.skill_rebounds > 1) {
						p.skill_rebounds--;

						InfoDialog.message(p.firstname + " " + p.lastname + " lost all of his confidence. \n Therefore, his rebounds-skill decreased." + " To prevent players from losing their confidence, let them play!\n", p.lastname + " rebounds: " + (p.skill_rebounds + 1) + " -->" + p.skill_rebounds, _main);

					}
					if (rnd == 3 && p.skill_defense > 1) {
						p.skill_defense--;

						InfoDialog.message(p.firstname + " " + p.lastname + " lost all of his confidence. \n Therefore, his defense-skill decreased." + " To prevent players from losing their confidence, let them play!\n", p.lastname + " defense: " + (p.skill_defense + 1) + " -->" + p.skill_defense, _main);

					}
					p.confidence = 10;
				}

				/*
				 * ENERGY
				 */

				if (p.energy < 1) {
					// Same draw as for confidence but independent of it, so one player can lose
					// two skills in one pass; energy is refilled to 15 afterwards.
					int rnd = (int) (Math.random() * 4);
					if (rnd == 0 && p.skill_scoring > 1) {
						p.skill_scoring--;

						InfoDialog.message(p.firstname + " " + p.lastname + " needed to skip training this week because of fatigue. \n His scoring-skill decreased to " + p.skill_scoring + ". To prevent exhaustion," + " \n give your stars some pause from time to time! \n", p.lastname + " scoring: " + (p.skill_scoring + 1) + " -->" + p.skill_scoring, _main);

					}
					if (rnd == 1 && p.skill_passing > 1) {
						p.skill_passing--;

						InfoDialog.message(p.firstname + " " + p.lastname + " needed to skip training this week because of fatigue. \n His passing-skill decreased to " + p.skill_passing + ". To prevent exhaustion," + " \n give your stars some pause from time to time!\n", p.lastname + " passing: " + (p.skill_passing + 1) + " -->" + p.skill_passing, _main);

					}
					if (rnd == 2 && p.skill_rebounds > 1) {
						p.skill_rebounds--;

						InfoDialog.message(p.firstname + " " + p.lastname + " needed to skip training this week because of fatigue. \n  " + "Therefore, his rebounds-skill decreased. \n " + " To prevent exhaustion, give your stars some pause from time to time!\n", p.lastname + " rebounds: " + (p.skill_rebounds + 1) + " -->" + p.skill_rebounds, _main);

					}
					if (rnd == 3 && p.skill_defense > 1) {
						p.skill_defense--;

						InfoDialog.message(p.firstname + " " + p.lastname + " needed to skip training this week because of fatigue. \n" + " Therefore, his defense-skill decreased. \n" + " To prevent exhaustion, give your stars some pause from time to time!\n", p.lastname + " defense: " + (p.skill_defense + 1) + " -->" + p.skill_defense, _main);

					}
					p.energy = 15;
				}

				// Needs energy of at least 20 and confidence of at least 50. Opening the chooser
				// resets both to 7, so the player must build them up again before another upgrade.
				if (p.energy > 19 && p.confidence > 49) {
					UpgradeChooser ugc = new UpgradeChooser(p);
					ugc.setAlwaysOnTop(true);
					p.confidence = 7;
					p.energy = 7;
				}
			}

		}

		// Runs after the status loop, so an injury or suspension rolled now is not counted down
		// until the next match.
		EventDialog.generateEvent(_main);

		showDialog(team);
		_main.nextGame();
	}

	/**
	 * Builds two mirrored grids on one GridBagLayout: the user's team in columns 0-6 and the
	 * opponent in columns 7-14. Both use row 0 for name and score, row 1 for headers and rows 2-11
	 * for players 0-9. The single constraints object is reused, so gridx and gridy are set before
	 * every add, relying on GridBagLayout copying the constraints when a component is added.
	 */
	private void showDialog(Team team) {
		this.window = this;

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		int i = 0;
		JLabel desc = new JLabel(team.name + "    ");

		// set constraints for JLabel
		c.gridx = 0;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);
		desc = new JLabel(boxscore.getPoints_Team1() + "");

		// set constraints for JLabel
		c.gridx = 1;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);

		i++;

		desc = new JLabel("Position  ");

		// set constraints for JLabel
		c.gridx = 0;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);

		desc = new JLabel("Name");

		// set constraints for JLabel
		c.gridx = 1;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);
		
		// Column 2 is left empty, so the separator in column 3 sits apart from the name column.
		desc = new JLabel("  |  ");
		c.gridx = 3;
		c.gridy = i;
		this.add(desc, c);

		desc = new JLabel("PTS ");

		// set constraints for JLabel
		c.gridx = 4;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);
		
		desc = new JLabel("REB");

		// set constraints for JLabel
		c.gridx = 5;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);
		
		desc = new JLabel("AST");

		// set constraints for JLabel
		c.gridx = 6;
		c.gridy = i;

		// add JLabel
		this.add(desc, c);

		i++;

		for (int j = 0; j < 10; j++) {
			desc = new JLabel(positions[j]);
			c.gridx = 0;
			c.gridy = i;

			// add JLabel
			this.add(desc, c);
			
			desc = new JLabel(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);

			// set constraints for JLabel
			c.gridx = 1;
			c.gridy = i;

			// add JLabel
			this.add(desc, c);
			
			desc = new JLabel("  |  ");
			c.gridx = 3;
			c.gridy = i;
			this.add(desc, c);
			
			// Index j is the same roster slot as team.players[j], so each row's stats line up with
			// its name.
			desc = new JLabel(boxscore.points1[j] + "");
			c.gridx = 4;
			c.gridy = i;

			// add JLabel
			this.add(desc, c);
			
			desc = new JLabel(boxscore.rebounds1[j] + "");
			c.gridx = 5;
			c.gridy = i;

			// add JLabel
			this.add(desc, c);
			
			desc = new JLabel(boxscore.assists1[j] + "");
			c.gridx = 6;
			c.gridy = i;

			// add JLabel
			this.add(desc, c);

			i++;
		}
		
		
		
		// The row counter restarts at 0 so the opponent's table sits beside the user's on the same
		// rows. m = 8 shifts its columns, and column 7 holds a blank spacer.
		i=0;
		int m=8;
		desc = new JLabel("       ");
		c.gridx = m-1;
		c.gridy = i;
		this.add(desc, c);
		
		desc = new JLabel(opponent.name + "    ");
		c.gridx = m+0;
		c.gridy = i;
		this.add(desc, c);
		
		desc = new JLabel(boxscore.getPoints_Team2() + "");
		c.gridx = m+1;
		c.gridy = i;
		this.add(desc, c);

		i++;

		desc = new JLabel("Position  ");
		c.gridx = m+0;
		c.gridy = i;
		this.add(desc, c);

		desc = new JLabel("Name");
		c.gridx = m+1;
		c.gridy = i;
		this.add(desc, c);
		
		desc = new JLabel("  |  ");
		c.gridx = m+3;
		c.gridy = i;
		this.add(desc, c);

		desc = new JLabel("PTS ");
		c.gridx = m+4;
		c.gridy = i;
		this.add(desc, c);
		
		desc = new JLabel("REB");
		c.gridx = m+5;
		c.gridy = i;
		this.add(desc, c);
		
		desc = new JLabel("AST");
		c.gridx = m+6;
		c.gridy = i;
		this.add(desc, c);
		
		


		i++;
		for (int j = 0; j < 10; j++) {
			desc = new JLabel(positions[j]);
			c.gridx = m+0;
			c.gridy = i;
			this.add(desc, c);
			
			desc = new JLabel(opponent.players[j].lastname.toUpperCase() + " " + opponent.players[j].firstname);
			c.gridx = m+1;
			c.gridy = i;
			this.add(desc, c);
			
			desc = new JLabel("  |  ");
			c.gridx = m+3;
			c.gridy = i;
			this.add(desc, c);
			
			desc = new JLabel(boxscore.points2[j] + "");
			c.gridx = m+4;
			c.gridy = i;
			this.add(desc, c);
			
			desc = new JLabel(boxscore.rebounds2[j] + "");
			c.gridx = m+5;
			c.gridy = i;
			this.add(desc, c);
			
			desc = new JLabel(boxscore.assists2[j] + "");
			c.gridx = m+6;
			c.gridy = i;
			this.add(desc, c);

			i++;
		}

		this.setVisible(true);
	}

}
