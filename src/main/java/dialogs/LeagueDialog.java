/*
 * Edits a league's settings, team list and team-to-conference assignment in a two-column window,
 * and saves the result to a league file. Either constructor calls showDialog. It copies the
 * league's conference assignments and cross-conference flag into working fields, then builds the
 * settings form on the left and the team and conference lists on the right. The listeners then
 * work only on that working state: set buttons change team_conferences for the selected rows, Load
 * Teams replaces teams, and update redraws both lists. Save builds a fresh League from the form
 * and working fields and writes it; no field of the League passed in is assigned.
 */
package dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.League;
import main.Team;

public class LeagueDialog extends JFrame {
	/**
	 * Left column, holding the settings form plus the Abort and Save buttons.
	 */
	private JPanel jp;// first column
	private JPanel jp2;
	private JList teamlist;
	private JList conflist;
	/**
	 * Self reference for the anonymous listeners, where this would mean the listener.
	 */
	private LeagueDialog window;
	private JTextField filename;
	private JTextField leaguename;
	private JTextField conference_numbers;
	private JTextField playoff_teams_par_conference;
	/**
	 * One name field per conference slot. Its length of four caps how many conferences Save keeps
	 * and how many set buttons are made.
	 */
	private JTextField[] confnames = new JTextField[4];
	private JTextField number_of_meetings;
	private JTextField best_of_x_in_playoffs;
	private JCheckBox play_other_conferences_in_rs;

	/**
	 * Working copy of the checkbox state. It starts from the league's value, is flipped by the
	 * checkbox listener and is read on save.
	 */
	private boolean play_other_conferences_in_rs_boolean;

	/**
	 * Working team list. It starts as the league's own array and is replaced by Load Teams.
	 */
	private Team[] teams = new Team[0];
	private JButton[] teamsinconf = new JButton[8];
	private League league;

	/**
	 * Conference index for each team, aligned with teams by position. Each value must be below
	 * confnames.length because it is used to index confnames.
	 */
	private int[] team_conferences = new int[0];

	private String[] positions = { "-", "PG", "SG", "SF", "PF", "C", "pg",
			"sg", "sf", "pf", "c", "11", "12", "13", "14", "15" };

	public LeagueDialog(League league) {
		super("Edit: " + league.league_name);
		this.league = league;

		showDialog(league);
	}

	public LeagueDialog() {
		super("Create new League");

		league = new League();

		showDialog(league);
	}

	private void showDialog(League league) {
		this.window = this;

		// Copies the league's assignments rather than sharing its array, so set presses don't
		// write into the league. Assumes teams_conference has at least as many entries as teams.
		team_conferences = new int[league.teams.length];
		for (int i = 0; i < team_conferences.length; i++)
			team_conferences[i] = league.teams_conference[i];

		play_other_conferences_in_rs_boolean = league.play_other_conferences_in_rs;

		this.setSize(900, 600);
		this.setLocation(50, 50);

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		jp = new JPanel();
		c.gridx = 0;
		c.gridy = 0;
		this.add(jp);

		GridBagLayout gridbag2 = new GridBagLayout();
		jp.setLayout(gridbag2);
		GridBagConstraints c2 = new GridBagConstraints();

		int i = 0;
		JLabel desc = new JLabel("File Name");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		filename = new JTextField(league.filename, 15);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(filename, c2);

		i++;
		desc = new JLabel("League Name");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		leaguename = new JTextField("" + league.league_name, 10);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(leaguename, c2);

		i++;
		desc = new JLabel("Number of Conferences");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		conference_numbers = new JTextField(
				"" + league.conference_numbers, 5);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(conference_numbers, c2);

		i++;
		desc = new JLabel("Playoff-Teams each conference");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		playoff_teams_par_conference = new JTextField(
				"" + league.playoff_teams_par_conference, 5);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(playoff_teams_par_conference, c2);

		i++;
		desc = new JLabel("Play teams from other conferences(RS)");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		play_other_conferences_in_rs = new JCheckBox(" ",
				play_other_conferences_in_rs_boolean);
		// Flips the working flag on each click so it follows the checkbox, which starts in the
		// same state.
		play_other_conferences_in_rs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (play_other_conferences_in_rs_boolean)
					play_other_conferences_in_rs_boolean = false;
				else
					play_other_conferences_in_rs_boolean = true;
			}
		});
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(play_other_conferences_in_rs, c2);

		i++;
		desc = new JLabel("Number of Meetings (RS)");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		number_of_meetings = new JTextField(""
				+ league.number_of_meetings, 5);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(number_of_meetings, c2);

		i++;
		desc = new JLabel("Playoffs: Best of _");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);
		best_of_x_in_playoffs = new JTextField(""
				+ league.best_of_x_in_playoffs, 5);
		c2.gridx = 1;
		c2.gridy = i;
		jp.add(best_of_x_in_playoffs, c2);

		i++;
		desc = new JLabel("--- Conference Names");
		c2.gridx = 0;
		c2.gridy = i;
		jp.add(desc, c2);

		i++;
		for (int j = 0; j < confnames.length; j++) {
			desc = new JLabel("         " + j + ".");
			c2.gridx = 0;
			c2.gridy = i;
			jp.add(desc, c2);

			String v = "";
			// Slots beyond the league's stored names start empty; for example, a two-conference
			// league fills rows 0 and 1 and leaves 2 and 3 blank.
			if (j < league.conference_names.length)
				v = league.conference_names[j];

			confnames[j] = new JTextField(v, 10);
			c2.gridx = 1;
			c2.gridy = i;
			jp.add(confnames[j], c2);

			teamsinconf[j] = new JButton("set");
			// The button's name carries its conference index, which setTeamsConferenceListener
			// parses back to know which conference was pressed.
			teamsinconf[j].setName("" + j);
			teamsinconf[j].addActionListener(setTeamsConferenceListener);

			c2.gridx = 2;
			c2.gridy = i;
			jp.add(teamsinconf[j], c2);
			i++;
		}

		JButton abort = new JButton("Abort");
		abort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				window.dispose();
			}
		});
		c2.gridx = 0;
		// Fixed rows 15 and 16 keep Abort and Save below the conference rows, which end at row 11.
		c2.gridy = 15;
		jp.add(new JLabel("-"), c2);
		c2.gridx = 1;
		c2.gridy = 15;
		jp.add(new JLabel("-"), c2);

		c2.gridx = 0;
		c2.gridy = 16;
		jp.add(abort, c2);

		JButton save = new JButton("Save");
		save.addActionListener(saveListener);
		c2.gridx = 1;
		c2.gridy = 16;
		jp.add(save, c2);

		i = 0;

		jp2 = new JPanel();
		c.gridx = 1;
		c.gridy = 0;
		this.add(jp2);

		GridBagLayout gridbag3 = new GridBagLayout();
		jp2.setLayout(gridbag3);
		GridBagConstraints c3 = new GridBagConstraints();

		teams = league.teams;
		String[] teamnames = new String[teams.length];
		String[] conf_names = new String[teams.length];

		for (int j = 0; j < teamnames.length; j++) {
			teamnames[j] = teams[j].name;
			// Labels each team with the current text of its conference's name field; an index of 4
			// or more would throw here.
			conf_names[j] = confnames[team_conferences[j]].getText();
		}

		teamlist = new JList(teamnames);
		c3.gridx = 0;
		c3.gridy = i;
		jp2.add(teamlist, c3);

		conflist = new JList(conf_names);
		c3.gridx = 1;
		c3.gridy = i;
		jp2.add(conflist, c3);

		i++;
		JButton loadteams = new JButton("Load Teams");
		loadteams.addActionListener(load_teams);

		c3.gridx = 0;
		c3.gridy = i;
		jp2.add(loadteams, c3);

		this.setVisible(true);
	}

	/**
	 * Rebuilds both lists from teams and team_conferences so that row k of each list describes the
	 * same team, with avg_rating added to team rows. Conference names are read from the fields
	 * each time, so a renamed conference shows up on the next update.
	 */
	private void update() {
		String[] teamnames = new String[teams.length];
		String[] conf_names = new String[teams.length];

		for (int i = 0; i < teamnames.length; i++) {
			teamnames[i] = teams[i].name + " ("+ teams[i].avg_rating()+")";
			conf_names[i] = confnames[team_conferences[i]].getText();
		}

		teamlist.setListData(teamnames);
		conflist.setListData(conf_names);
	}

	private ActionListener saveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			League l = new League();

			// Any numeric field that is not a whole number makes parseInt throw, which ends the
			// save before any file is touched.
			l.best_of_x_in_playoffs = Integer.parseInt(window.best_of_x_in_playoffs
					.getText());
			// Clamps the count to the four name slots, e.g. 6 becomes 4 and 3 stays 3; only that
			// many names are saved.
			l.conference_numbers = Math.min(confnames.length, Integer.parseInt(window.conference_numbers
					.getText()));

			l.conference_names = new String[l.conference_numbers];
			for (int i = 0; i < l.conference_numbers; i++)
				l.conference_names[i] = window.confnames[i].getText();

			l.filename = window.filename.getText();
			l.league_name = window.leaguename.getText();
			l.number_of_meetings = Integer.parseInt(window.number_of_meetings
					.getText());

			l.play_other_conferences_in_rs = window.play_other_conferences_in_rs_boolean;

			l.playoff_teams_par_conference = Integer
					.parseInt(window.playoff_teams_par_conference.getText());

			// Shares the working array with the dialog rather than copying it.
			l.teams = window.teams;

			// Copies the assignments, so later set presses don't change the saved league object.
			l.teams_conference = new int[window.teams.length];
			for (int i = 0; i < l.teams_conference.length; i++)
				l.teams_conference[i] = window.team_conferences[i];

			// The path is relative to the working directory; for example, a file name of "east"
			// gives data/leagues/east.pb08.
			File outputfile = new File("data/leagues/"
					+ window.filename.getText() + ".pb08");
			// A failed createNewFile is only logged, and writeLeague is still called.
			if (!outputfile.exists())
				try {
					outputfile.createNewFile();
				} catch (IOException ex) {
					System.err.println(ex.getMessage());
				}

			League.writeLeague(outputfile, l);
		}
	};
	
	private ActionListener setTeamsConferenceListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Recovers the conference index from the button name set in showDialog.
			int number = Integer.parseInt(((JButton) e.getSource()).getName());

			// Selected rows map straight to team indices because both lists are built in team
			// order. For example, rows 0 and 2 selected with button 1 put both teams in conference
			// 1; with no selection nothing changes.
			int[] selected = teamlist.getSelectedIndices();
			for (int i = 0; i < selected.length; i++) {
				team_conferences[selected[i]] = number;
			}
			
			window.update();
		}
	};

	private ActionListener load_teams = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser("data/teams/");
			chooser.setMultiSelectionEnabled(true);
			int returnVal = chooser.showOpenDialog(null);

			// Cancelling the chooser leaves teams and assignments as they were.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File[] files = chooser.getSelectedFiles();

				// Replaces the whole team list rather than appending to it, and the fresh int
				// array puts every loaded team in conference 0.
				teams = new Team[files.length];
				team_conferences = new int[files.length];
				for (int i = 0; i < files.length; i++) {
					teams[i] = Team.fromFile(files[i]);
				}
				
				window.update();
			}
		}
	};

}
