/*
 * Builds the end-of-playoffs screen: a panel listing each series of the current playoff round with
 * both teams' wins, then a panel listing teams by first draft pick. Teams are addressed by index,
 * 0 for the user's team and k for opponents[k-1]. Building the screen also switches the season
 * phase to the draft and sets the date, and in season 7 it opens the high score screen.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Game;
import main.Team;

/**
 * Shows the results of the finals and the draft order, and moves the season
 * into the draft phase.
 * 
 */

public class GameAfterPO extends JPanel {
	private GameMain _main;

	private static Color orange = new Color(240, 120, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color red = new Color(255, 0, 0);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);

	public GameAfterPO(GameMain main) {
		_main = main;

		this.setMinimumSize(_main.getMainSize());
		this.setPreferredSize(_main.getMainSize());

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		JPanel jp = new JPanel();
		c.gridx = 0;
		c.gridy = 0;
		this.add(jp, c);

		GridBagLayout gridbag2 = new GridBagLayout();
		jp.setLayout(gridbag2);
		GridBagConstraints c2 = new GridBagConstraints();

		int count = 1;
		JLabel desc = new JLabel("NBA FINALS");
		desc.setForeground(green);
		desc.setFont(new Font(null, Font.BOLD, 20));
		c2.gridx = 0;
		c2.gridy = 0;
		jp.add(desc, c2);

		// Visits each pair of teams once (i < j). A game whose day divided by 100 equals po_round
		// belongs to the current round; for example, day 412 falls in round 4 by integer division.
		for (int i = 0; i < _main.opponents.length + 1; i++) {
			for (int j = i + 1; j < _main.opponents.length + 1; j++) {

				if (_main.league.games[0][i][j].day / 100 == _main.po_round) {

					Team t1;
					if (i == 0) {
						t1 = _main.team;
					} else {
						t1 = _main.opponents[i - 1];
					}

					// j starts above i, so j is at least 1 and t2 is always an opponent.
					Team t2 = _main.opponents[j - 1];

					desc = new JLabel(t1.name + "   " + t1.games_won + " : " + t2.games_won + "   " + t2.name);
					desc.setFont(new Font(null, Font.BOLD, 16));

					c2.gridx = 0;
					c2.gridy = count;

					jp.add(desc, c2);
					count++;

				}
			}

		}

		prepareDraft();

		JPanel jp2 = new JPanel();
		c.gridx = 0;
		c.gridy = 1;
		this.add(jp2, c);

		GridBagLayout gridbag3 = new GridBagLayout();
		jp2.setLayout(gridbag3);
		GridBagConstraints c3 = new GridBagConstraints();

		desc = new JLabel("Draft Order");
		desc.setFont(new Font(null, Font.BOLD, 16));
		c3.gridx = 0;
		c3.gridy = 0;

		jp2.add(desc, c3);

		// For each rank from 1 to the number of teams, scans all teams for the one whose first
		// draft pick equals that rank. The rank also serves as the row, so the list reads in pick
		// order whatever the team order.
		for (int i = 1; i <= _main.opponents.length + 1; i++) {

			for (int j = 0; j < _main.opponents.length + 1; j++) {
				Team t;
				if (j == 0) {
					t = _main.team;
				} else {
					t = _main.opponents[j - 1];
				}

				if (t.draftpicks[0] == i) {
					desc = new JLabel(i + ". " + t.name);
					c3.gridx = 0;
					c3.gridy = i;

					jp2.add(desc, c3);
					desc.setFont(smaller);
				}

			}

		}

		prepareDraft();

		/*
		 * In season 7, show the high score screen
		 */

		if (_main.season == 7) {
			new HighScore(main);

		}

	}

	/**
	 * Sets the phase to the draft and derives the date from the season number.
	 */
	private void prepareDraft() {
		_main.season_phase = Game.SEASON_DRAFT;
		_main.date = new Date(2006 + _main.season, 5, 25);

	}

}
