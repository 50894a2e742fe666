/*
 * Shows the end-of-regular-season standings and then moves the game into its playoff phase. The
 * constructor groups the user's team and the opponents by conference and sorts each group. It then
 * lays out a name, won and lost column for each conference, coloring the rows inside the playoff
 * places green and the rest orange. Last, it calls startPlayoffs, which updates the shared
 * GameMain state (match day, draft picks, season phase, playoff round, team stats) before asking
 * GameMain for the next game.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import main.DraftPick;
import main.Game;
import main.League;
import main.Team;

public class GameAfterRS extends JPanel
{		
    private GameMain _main;

    private static Color orange = new Color(240,120,0);
    private static Color green = new Color(0,200,0);
    private static Color red = new Color(255,0,0);
    private static Font smaller = new Font("SansSerif",Font.PLAIN,10);

    public GameAfterRS(GameMain main)
    {	
	_main = main;
	setMinimumSize(_main.getMainSize());
	setPreferredSize(_main.getMainSize());
		
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);

	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.BOTH;
		
	// teams_conference is indexed by league slot, where slot 0 is the user's team and slot k > 0
	// is opponents[k-1]; each entry holds that team's conference number.
	int conferenceCount = main.league.conference_numbers;		
	int teamCount = main.league.teams_conference.length;
	
	List<Team>[] division_standings = new List[conferenceCount];
		
	for (int i = 0; i < conferenceCount; i++) {
	    int counter = 0, k = 0;
	    for (int j = 0; j < teamCount; j++) {
		if (main.league.teams_conference[j] == i) {
		    counter++;
		}
	    }
	    Team[] data = new Team[counter];
	    // k walks the league slots while j advances only on a match, so the loop stops once
	    // counter teams are stored; example: teams_conference {0,1,0,1} gives conference 0 the
	    // user's team (k=0) and opponents[1] (k=2).
	    for (int j = 0; j < counter; k++) {
		if (main.league.teams_conference[k] == i) {
		    if (k == 0) {
			data[j] = _main.team;
		    } else {
			data[j] = _main.opponents[k - 1];
		    }
		    j++;
		}
	    }
	    List<Team> list = Arrays.asList(data);
	    // The order comes from Team's own compareTo; Arrays.asList is a fixed-size view over data,
	    // so the sort reorders data in place.
	    Collections.sort(list);
	    division_standings[i] = list;
	}	
		
	// standings table
	JPanel jp = new JPanel();

	c.gridx = 0;
	c.gridy = 0;
	add(jp, c);

	GridBagLayout gridbag2 = new GridBagLayout();
	jp.setLayout(gridbag2);
	GridBagConstraints c2 = new GridBagConstraints();
		
	JLabel desc = new JLabel("End of regular season");
	desc.setFont(new Font(null, Font.PLAIN, 18));
	c2.gridx = 0;
	c2.gridy = 0;
	jp.add(desc, c2);

	                // conference
	for (int i = 0; i < division_standings.length; i++) {
	    desc = new JLabel(_main.league.conference_names[i]);
	    desc.setFont(new Font(null, Font.PLAIN, 18));
	    c2.gridx = 3 * i;
	    c2.gridy = 1;
	    jp.add(desc, c2);
	    List<Team> list = division_standings[i];
	    for (int j = 0; j < list.size(); j++) {
		Team team = list.get(j);
		desc = new JLabel(team.name);
		// j is the zero-based rank, so with 4 playoff places rows 0 to 3 are green.
		if (j < _main.league.playoff_teams_par_conference) {
		    desc.setForeground(green);
		} else {
		    desc.setForeground(orange);
		}
		// Only the name label of the user's team switches to dark blue; its won and lost labels
		// keep the rank color.
		if (team == _main.team) {
		    desc.setForeground(new Color(0, 80, 120));
		}
		// Each conference takes three grid columns, so conference 1 starts at column 3.
		c2.gridx = 3 * i + 0;
		c2.gridy = j + 2;
		jp.add(desc, c2);
		desc = new JLabel("  " + team.games_won + "  ");
		if (j < _main.league.playoff_teams_par_conference) {
		    desc.setForeground(green);
		} else {
		    desc.setForeground(orange);
		}
		c2.gridx = 3 * i + 1;
		c2.gridy = j + 2;
		jp.add(desc, c2);
		desc = new JLabel("  " + team.games_lost + "         ");
		if (j < _main.league.playoff_teams_par_conference) {
		    desc.setForeground(green);
		} else {
		    desc.setForeground(orange);
		}
		c2.gridx = 3 * i + 2;
		c2.gridy = j + 2;
		jp.add(desc, c2);
	    }
	}

	// play-offs
	startPlayoffs();
		
		
	// startPlayoffs has already run here; the standings labels above hold the won and lost numbers
	// as fixed text, so later stat resets do not change what is shown.
	JPanel jp2 = new JPanel();
	c.gridx = 0;
	c.gridy = 1;
	add(jp2, c);
	GridBagLayout gridbag3 = new GridBagLayout();
	jp2.setLayout(gridbag3);
		
		
    }

    private void startPlayoffs() {
	_main.matchonday = 0;
	// Draft picks are calculated while season_phase still holds its earlier value and before any
	// team stats are reset.
	DraftPick.calculatePicks(_main);
	_main.season_phase = Game.SEASON_PLAYOFFS;
	_main.po_round = 1;
	League.generatePlayoffs(_main);
	_main.team.resetStats();
	for (int i = 0; i < _main.opponents.length; i++) {
	    _main.opponents[i].resetStats();
	}
	_main.nextGame();
    }
}
