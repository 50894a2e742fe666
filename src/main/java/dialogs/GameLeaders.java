/*
 * Builds one leader board chosen by a mode number: total score of all teams, or the top players by
 * points, assists or rebounds per game, by age, or by salary. Each mode branch adds a green
 * heading, sorts a newly built array with a QuickSort key, lists at most 30 entries from grid row
 * 2 down, colours entries of the user's team blue, and returns. The combo box at the top replaces
 * the whole panel with a new one for the chosen mode rather than updating this one.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Func;
import main.Game;
import main.Player;
import main.QuickSort;
import main.Team;

public class GameLeaders extends JPanel {
	
	/* Panel with various leader lists: team points, PPG, APG, RPG, oldest players, highest salaries */
	
	private GameLeaders window;
	private GameMain _main;
	private static Color orange = new Color(240, 120, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color blue = new Color(0, 0, 200);
	private static Color red = new Color(255, 0, 0);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);
	private static Font bigger = new Font("SansSerif", Font.PLAIN, 20);
	/**
	 * Mode numbers. ETERNAL through SALARY equal the combo box indices 0 to 5, which statsListener
	 * passes straight through as the mode.
	 */
	public static int ETERNAL = 0;
	public static int NAME = 6;
	public static int PPG = 1;
	public static int APG = 2;
	public static int RPG = 3;
	public static int YRS = 4;
	public static int YRS2 = 10;
	public static int SALARY = 5;

	public GameLeaders(GameMain gameMain, int mode) {
		_main = gameMain;
		// Maximum number of rows in any list.
		int limit = 30;
		
        setMinimumSize(_main.getMainSize());
        setPreferredSize(_main.getMainSize());
		
		GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
	    GridBagConstraints c = new GridBagConstraints();
		 /* show menu to choose statistics */
		String[] statnames = new String[6];
		// This order must match the mode constants, because the selected index is used directly as
		// the mode.
		statnames[0] = "Team-Points";
		statnames[1] = "Player-PPG";
		statnames[2] = "Player-APG";
		statnames[3] = "Player-RPG";
		statnames[4] = "oldest players";
		statnames[5] = "Highest salary";
		c.fill = GridBagConstraints.BOTH;
		JComboBox choosestat = new JComboBox(statnames);
		choosestat.addActionListener(statsListener);
		c.gridx = 0; c.gridy = 0;
		add(choosestat, c);

		/* teams with highest eternal points */
		if (mode == ETERNAL) {
			JLabel desc = new JLabel("Total score");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			// One slot for the user's team plus one for each opponent; the user's team is included
			// so it is ranked alongside the others.
			Team[] teams = new Team[_main.opponents.length+1];
			teams[0] = _main.team;
			for (int i=0; i<_main.opponents.length; i++) teams[i+1] = _main.opponents[i];
			// Sorted with the one-argument overload, in the team order that QuickSort defines.
			QuickSort.quicksort(teams);
			for (int i=0; i<Math.min(teams.length,limit); i++) {
				desc = new JLabel(teams[i].name+" : "+teams[i].score);
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				// Identity comparison, so only the user's own team object is highlighted.
				if (teams[i] == _main.team) desc.setForeground(blue);
			}
			return;
		}
		/* highest PPG */
		if (mode == PPG) {
			JLabel desc = new JLabel("Top scorers");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			// Each element is cast to Player below, so every entry returned must be a Player.
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.PPG);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				// Per-game average, computed by Func.div from the season total and the number of
				// games played.
				desc = new JLabel(Func.div(p.stats_points,p.stats_games)+" PPG");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				// Only the value label is coloured, because desc now refers to it and not to the
				// name label.
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
		/* highest APG */
		if (mode == APG) {
			JLabel desc = new JLabel("Assists Leaders");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.APG);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				desc = new JLabel(Func.div(p.stats_assists,p.stats_games)+" APG");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
		/* highest RPG */
		if (mode == RPG) {
			JLabel desc = new JLabel("Rebound Leaders");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.RPG);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				desc = new JLabel(Func.div(p.stats_rebounds,p.stats_games)+" RPG");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
		/* oldest players */
		if (mode == YRS) {
			JLabel desc = new JLabel("Oldest players");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.YRS);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				desc = new JLabel(p.age+" years");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
		/* oldest players */
		if (mode == YRS2) {
			// Same list as YRS but sorted with the YRS2 key; the combo box only yields 0 to 5, so
			// this branch runs only when a caller passes 10.
			JLabel desc = new JLabel("Oldest players");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.YRS2);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				desc = new JLabel(p.age+" years");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
		/* best payed players */
		if (mode == SALARY) {
			// Last branch; a mode that matches none of the branches leaves only the combo box on
			// the panel.
			JLabel desc = new JLabel("Best payed");
			desc.setFont(bigger);
			desc.setForeground(green);
			c.gridx = 1; c.gridy = 1;
			add(desc, c);
			Object[] players = Game.allPlayers(_main);
			QuickSort.quicksort(players, QuickSort.SALARY);
			for (int i=0; i<Math.min(players.length,limit); i++) {
				Player p = (Player)players[i];
				desc = new JLabel(p.firstname+" "+p.lastname+": ");
				c.gridx = 1; c.gridy = i+2;
				add(desc, c);
				// Shows the stored annual_salary of each player.
				desc = new JLabel(p.annual_salary+" $");
				c.gridx = 2; c.gridy = i+2;
				add(desc, c);
				if (p.memberOf(_main.team)) desc.setForeground(blue);
			}
			return;
		}
	}
	
	private ActionListener statsListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The index becomes the mode, so the order of statnames decides which list appears.
			int i = ((JComboBox) e.getSource()).getSelectedIndex();
			_main.mainpanel.removeAll();
			_main.mainpanel.add(new GameLeaders(_main, i));
			_main.repaint();
		}
	};
}
