/*
 * Keeps a team's 15 roster slots, the parallel player file names, a win-loss record and its draft
 * data. fromFile reads a '|'-delimited team file and loads each player from its own file through
 * Player.readPlayer; save writes only the team name and file names back. Slots 0-4 and 5-9 are
 * position slots used by avg_rating, findRosterSpot and optimizeRoster. Empty slots hold
 * placeholder Players rather than null.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JOptionPane;

public class Team implements Comparable {
	
	/**
	 * More wins first, then fewer losses. Example: 10-2 against 9-1 gives (9-10)*10 + (2-1) = -9,
	 * so this team ranks first.
	 */
	public int compareTo (Object o2) {
		int s1 = this.games_won;
		int s2 = ((Team)o2).games_won;
		int n1 = this.games_lost;
		int n2 = ((Team)o2).games_lost;
        return (s2 - s1)*10 + (n1 - n2);
    }
	
	public Player[] players;
	public String[] playerfiles;
	public String name;
	public int credits;
	public int score;
	public int games_won = 0;
	public int games_lost = 0;
	public int[] draftpicks = new int[0];
	public DraftPick[] futuredraftpicks = new DraftPick[0];
	public int deadsalary = 0;
	public String filename;
	
	/**
	 * Placeholders let callers call real() on any slot without null checks.
	 */
	public Team () {
		players = new Player[15];
		for (int i = 0; i < 15; i++)
			players[i] = new Player();
		playerfiles = new String[15];
		for (int i = 0; i < 15; i++)
			playerfiles[i] = "";
		filename = "";
		name = "";
	}
	
	public void resetStats() {
		for (int i = 0; i < 15; i++) {
			players[i].resetStats();
		}
		games_won = 0; games_lost = 0;
	}
	
	public static Team fromFile (File f) {
		Team team = new Team();
		
		team.filename = f.getName();
		if (team.filename.endsWith(".pb08"))
			team.filename = team.filename.substring(0,team.filename.length()-5);
		
		try {
			FileInputStream fis = new FileInputStream(f);
			
			char c = (char)fis.read();

			while (c != '|' && c != (char) -1) {
				team.name += c;
				c = (char)fis.read();
			}
			// Skips the '|' after the team name before reading the first player field.
			c = (char)fis.read();
			for (int i = 0; i < 15; i++) {
				String playerfile = "";
				while (c != '|' && c != (char) -1) {
					playerfile += c;
					c = (char)fis.read();
				}
				c = (char)fis.read();
				team.playerfiles[i] = playerfile;
				// A missing player file leaves an empty slot but keeps the name in playerfiles.
				File pfile = new File("data/players/"+playerfile+".pb08");
				if (pfile.exists())
					team.players[i] = Player.readPlayer(pfile);
				else
					team.players[i] = new Player();
			}
			fis.close();
		} catch (IOException e) {
			
		}
		return team;
	}
	
	public void save() {
		File f = new File("data/teams/"+this.filename+".pb08");
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException ex) {
				System.err.println(ex.getMessage());
			}
		}
		 try {
			 FileOutputStream fos = new FileOutputStream(f);
			char[] b = name.toCharArray();
			for (int j = 0; j < b.length; j++) {
				fos.write(b[j]);
			}
			fos.write('|');
			for (int i = 0; i < 15; i++) {
				b = playerfiles[i].toCharArray();
				for (int j = 0; j < b.length; j++) {
					fos.write(b[j]);
				}
				fos.write('|');
			}
			fos.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Could not save " + f.getName());
		}
	}

	/**
	 * The first five slots count double. With all skills 5: 200 + 100 = 300, then 300/6 = 50 gives
	 * 5.0.
	 */
	public double avg_rating () {
		int sum = 0;
		for (int i = 0; i < 10; i++) {
			int skills = players[i].skill_defense + players[i].skill_passing + 
			players[i].skill_rebounds + players[i].skill_scoring;
			if (i < 5) skills *= 2;
			sum += skills;
		}
		return ((int)(sum/6))/10.0;
	}
	
	/**
	 * Fills the last empty slot, or else replaces, scanning down from slot 14, the first player
	 * valued more than 10 below the candidate. The replaced player must be on the bench (10-14) or
	 * in the candidate's position slot, so a position-3 candidate may take slot 2 or 7; the
	 * displaced player goes to the league's free agents.
	 */
	public void findRosterSpot(Player candidate, League league) {
		boolean posfound = false;
		for (int i = 14; i >= 0; i--) {
			if (!players[i].real()) {
				players[i] = candidate;
				posfound = true;
				break;
			}
		}
		if (!posfound) {
			for (int i = 14; i >= 0; i--) {
				if (players[i].overallValue() + 10 < candidate.overallValue() && (i > 9 || i+1 - candidate.position == 0 || i-4 - candidate.position == 0)) {
					Player tmp = players[i];
					players[i] = candidate;
					league.addFA(tmp);
					return;
				}
			}

		}
	}

	public int freeSpots() {
		int v = 15;
		for (int i = 0; i < 15; i++) {
			if (players[i].real()) v--;
		}
		return v;
	}
	
	public String ageEffectText () {
		String str = "The ratings of your players changed: \n";
		for (int i = 0; i < 15; i++) {
			if (this.players[i].real())
				str += this.players[i].ageEffectText();
		}
		return str;
	}

	public void optimizeRoster () {
		Player[] tmpplayers = new Player[15-this.freeSpots()];
		int i = 0, j = 0;
		while (j < tmpplayers.length) {
			if (this.players[i].real()) {
				tmpplayers[j] = this.players[i];
				j++;
			}
			i++;
		}
		// Player.compareTo orders the real players by overallValue, best first.
		Collections.sort(Arrays.asList(tmpplayers));
		
		Player[] blankteam = new Player[15];
		for (int i1 = 0; i1 < 15; i1++)
			blankteam[i1] = new Player();
		for (int i1 = 0; i1 < tmpplayers.length; i1++) {
			Player p = tmpplayers[i1];
			// Needs position 1 to 5: the best player of each position takes slot position-1, the
			// next takes position+4, and the rest go to the highest empty slot at or below
			// tmpplayers.length-1.
			if (!blankteam[p.position-1].real()) {
				blankteam[p.position-1] = p;
			} else if (!blankteam[p.position+4].real()) {
				blankteam[p.position+4] = p;
			} else {
				for (int i2 = tmpplayers.length-1; i2 >= 0; i2--) {
					if (!blankteam[i2].real()) {
						blankteam[i2] = p;
						break;
					}
				}
			}
		}
		this.players = blankteam;
	}
	
}
