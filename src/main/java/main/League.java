package main;

import dialogs.GameMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This is ALL the information about the league from 
 * getting an individual game between two teams to the name of teams.
 */
public class League {
	
	/** ms for one day */
	private static int days = 24*60*60*1000;
	
	/** overall length of the season */
	public static int DAYS_RS = 46*3; 
	
    /** Names of the conferences */
    public String[] conference_names = {"Eastern Conference", "Western Conference"};
    
    /** Number of conferences */
    public int conference_numbers = 2;
    
    /** Name of the league */
    public String league_name = "NBA";
    
    /** Conference to which teams belong */
    public int[] teams_conference;
    
    /** How many teams from each conference play for the championship */
    public int playoff_teams_par_conference = 2;
    
    /** How many games each team will play with each other */
    public int number_of_meetings = 4;
    
    /** How many games are necessary to advance in the playoffs */
    public int best_of_x_in_playoffs = 4;
    
    /** flag to determine if teams play other teams in other conferences or not*/
    public boolean play_other_conferences_in_rs = true;
    
    /** name of the file */
    public String filename;
    
    /** the schedule, indexed by meeting and the two team ids. Day -1 means no game */
    public GameDate[][][] games;
    
    /** free agents */
    public Player[] free_agents;
    
    /** which season is it */
    public int season = 1;
    
    /** the teams */
    public Team[] teams = new Team[0];
    
    /**
     * Cached team count, refreshed from teams_conference.length at the start of each method that
     * uses it.
     */
    private int numTeams;
    
	/** Returns all games that are scheduled on day X
	 * @param dayx the day to look up
	 * @return the games on that day
	 */
	public List<GameDate> getAllGamesonDayX(int dayx) {
		List<GameDate> g = new ArrayList<GameDate>();
		// Only the upper triangle (j < k) holds games, so each pair is visited once per meeting. A
		// dayx of -1 also matches the "no game" placeholders.
		numTeams = this.teams_conference.length;
		for (int i  = 0; i < this.number_of_meetings; i++) {
			for (int j = 0; j < this.numTeams; j++) {
				for (int k = j +1; k < this.numTeams; k++) {
					if (this.games[i][j][k] != null && this.games[i][j][k].day == dayx) {
						g.add(this.games[i][j][k]);
					}
				}
			}
		}
		
		return g;
	}
	
	
	/**
	 * Generates the playing order
	 */
	public void generateSchedule() {
		boolean po = this.play_other_conferences_in_rs;
		int numberOfMeetings=this.number_of_meetings;
		numTeams = this.teams_conference.length;
		// A fresh array leaves every cell with k <= j null; only j < k is filled below.
		this.games = new GameDate[numberOfMeetings][numTeams][numTeams];
		int numberofdays = League.DAYS_RS;
		for (int i  = 0; i < numberOfMeetings; i++) {
			for (int j = 0; j < numTeams; j++) {
				for (int k = j +1; k < numTeams; k++) {
					if (po || (this.teams_conference[j] == this.teams_conference[k])) {
						// Math.random() is in [0,1), so the day is 0..DAYS_RS-1 (0..137). Each
						// game's day is drawn on its own, so one team can get several games on the
						// same day.
						int rndday = (int)(Math.random()*numberofdays);
						GameDate gm = new GameDate(rndday,j,k);
						this.games[i][j][k] = gm;
					} else {
						// Cross-conference pairs still get an object with day -1, so every
						// upper-triangle cell is non-null after scheduling.
						this.games[i][j][k] = new GameDate(-1,j,k);
					}
				}
			}
		}
	}
	
    /**
     * generates free agents
     * @param number
     * @param maxskill
     */
    public void generateFA(int number, int maxskill)  {
    	this.free_agents = new Player[number];
        for (int i  = 0; i < number; i++) {
        	this.free_agents[i] = Player.randomPlayer(maxskill);
        	// Adds 0 to 17 years. Seasons played counts from age 22, e.g. age 30 gives 9 seasons.
        	this.free_agents[i].age = this.free_agents[i].age + (int)(Math.random()*18);
        	if (this.free_agents[i].age < 22) this.free_agents[i].seasons = 0;
        	else this.free_agents[i].seasons = this.free_agents[i].age-21;
        }
    }
     
    /**
     * removes free agent with index id
     * @param id
     */
    public void removeFA(int id) {
        // id must be 0..length-1 and the pool must not be empty, or the new size is -1. The order
        // of the remaining players is kept.
        Player[] newFreeAgents = new Player[this.free_agents.length-1];
        for (int i = 0; i < newFreeAgents.length; i++) {
            if (i < id) {newFreeAgents[i] = this.free_agents[i];}
            else        {newFreeAgents[i] = this.free_agents[i+1];}
        }
        this.free_agents = newFreeAgents;
    }
    
	/**
	 * Adds a player to the free agent pool
	 */
	public void addFA(Player p) {
		// Appends at the end, copying the whole pool once per call.
		Player newFreeAgents[] = new Player[this.free_agents.length+1];
		for (int i = 0; i < newFreeAgents.length-1; i++) {
			newFreeAgents[i] = this.free_agents[i];
		}
		newFreeAgents[newFreeAgents.length-1] = p;
		this.free_agents = newFreeAgents;
	}
    
    /** 
     * Generates the first round of the playoffs from the conference standings.
     * The schedule is reset and the pairings are stored in meeting 0 with
     * day = 100 + bracket position.
     * @param gameMain
     */
    public static void generatePlayoffs(GameMain gameMain) {
		// The Date(int,int,int) constructor adds the year to 1900 and counts months from 0, so 6
		// is July.
		gameMain.date = new Date(2007+gameMain.season,6,15);
		int numConferences = gameMain.league.conference_numbers;
		int numTeams = gameMain.league.teams_conference.length;
		int playoffTeams = gameMain.league.playoff_teams_par_conference;
		// Every cell of every meeting is reset to day -1. Only meeting 0 then receives playoff
		// pairings.
		gameMain.league.games = new GameDate[gameMain.league.number_of_meetings][numTeams][numTeams];
		for (int i  = 0; i < gameMain.league.number_of_meetings; i++) {
			for (int j = 0; j < numTeams; j++) {
				for (int k = j +1; k < numTeams; k++) {
					int t1 = Math.min(j, k);
					int t2 = Math.max(j, k);
					GameDate gm = new GameDate(-1,t1,t2);
					gameMain.league.games[i][t1][t2] = gm;
				}
			}
		}
		List[] division_standings = new List[numConferences];
		for (int i = 0; i < numConferences; i++) {    		
			int counter = 0;
			int k = 0;
			for (int j = 0; j < numTeams; j++) {
				if (gameMain.league.teams_conference[j] == i) {counter++;}
			}
			Team[] data = new Team[counter];
			// Id 0 in teams_conference is the user's team and id k > 0 is opponents[k-1]. The
			// inner loop skips other conferences' teams, and counter keeps k inside the array.
			for (int j = 0; j < counter;) {
				while (true) {
					if (gameMain.league.teams_conference[k] == i) {
						if (k == 0) {data[j] = gameMain.team;}
						else        {data[j] = gameMain.opponents[k-1];}
						k++; j++;
						break;
					}
					k++;
				}
			}
			List list = Arrays.asList(data);
			// Uses Team's natural order. The pairing below treats index 0 as the first seed.
			Collections.sort(list);
			division_standings[i] = list;
			// now lets see how we do the playoffs!
			for (int j = 0; j < playoffTeams/2; j++) {
				int team1_id = -1; // position on X axis
				int team2_id = -1; // position on y axis
				Team team1 = (Team)list.get(j);
				Team team2 = (Team)list.get(playoffTeams-1 - j);
				// Both teams score 10 for reaching the playoffs.
				team1.score += 10; team2.score += 10;
				if (team1 == gameMain.team) {team1_id = 0;}
				if (team2 == gameMain.team) {team2_id = 0;}
				int pos_tmp = j;
				// with 8 playoff teams per conference, reorder the bracket positions
				if (gameMain.league.playoff_teams_par_conference == 8) {if (j == 1) {pos_tmp = 2;} if (j == 2) {pos_tmp = 3;} if (j==3) {pos_tmp = 1;}}
				// Example: 2 conferences of 8 give conference 0 slots 0..3 and conference 1 slots
				// 4..7. Stored as day 100+slot, so day/100 is the round and day%100 the slot.
				int position = i * (gameMain.league.playoff_teams_par_conference/2) + pos_tmp;
				// opponents[j2] has team id j2+1.
				for (int j2 = 0; j2 < numTeams-1; j2++) {
					if (team1 == gameMain.opponents[j2]) {team1_id = j2+1;}
					if (team2 == gameMain.opponents[j2]) {team2_id = j2+1;}
				}
				// Ids are ordered because games only live in the upper triangle.
				if (team1_id > -1 && team2_id > -1) {
					int t1 = Math.min(team1_id, team2_id);
					int t2 = Math.max(team1_id, team2_id);
					gameMain.league.games[0][t1][t2] = new GameDate(100 + position,t1,t2);
				}
			}
		}
    }
    
    /** 
     * this initializes a new season: it creates a new schedule, resets the stats,
     * gives credits to all teams and ages all players by one season.
     */
	public static void newSeason(GameMain gameMain) {
		// Resets the counters before generateSchedule, which rebuilds games from teams_conference.
		gameMain.matchonday = 0;
		gameMain.season_phase = Game.SEASON_OFFSEASON;
		gameMain.po_round = 0;
		gameMain.season += 1;
		gameMain.league.generateSchedule();
		gameMain.team.resetStats();
		// The user's team gets 80000 credits; opponents get 20000 below.
		gameMain.team.credits += 80000;
		
		// age players by 1 and set the no contract flags
		String expiring = "The following players have an expiring deal:\n";
		// Rosters always have 15 slots. Empty slots hold placeholder players whose real() is
		// false.
		for (int i = 0; i < 15; i++) {
			Player p = gameMain.team.players[i];
			if (p.real()) {
				p.age += 1;
				p.energy = 15;
				p.seasons += 1;
				p.seasons_left_contract -= 1;
				// Expiring players are only listed here. expiringRelease removes them when the
				// season starts.
				if (p.seasons_left_contract <= 0) {expiring += "\n - " + p.firstname + " " + p.lastname;}
			}
		}
		String text = gameMain.team.ageEffectText();
		JOptionPane.showMessageDialog(gameMain,text);
		expiring += "\n Now is the last chance to re-sign them before the \n start of next season";
		JOptionPane.showMessageDialog(gameMain,expiring);
		// Month 9 is October under Date's 0-based months.
		gameMain.date = new Date(2006+gameMain.season,9,20);
		// and for the opponents
		for (int i = 0; i < gameMain.opponents.length; i++) {
			Team t = gameMain.opponents[i];
			t.resetStats();
			
			t.credits += 20000;
			// Return text is discarded for opponents; the user's team shows it in a dialog.
			t.ageEffectText();
			for (int j = 0; j<15; j++) {
				Player p = t.players[j];
				if (p.real()) {
					p.age += 1;
					p.seasons += 1;
					p.seasons_left_contract -= 1;
					// A team that can afford the salary re-signs for one season with probability
					// 2/3 (rnd is 1 or 2).
					if (p.seasons_left_contract <= 0 && t.credits > p.calculateSalary()) {
						// let's determine randomly if the player renews here.
						int rnd = (int)(Math.random()*3);
						if (rnd != 0) {p.seasons_left_contract = 1; t.credits -= p.calculateSalary();}
					}
				}
			}
			t.optimizeRoster();
		}
		// the free agents age as well
		for (int j = 0; j<gameMain.league.free_agents.length; j++) {
			Player p = gameMain.league.free_agents[j];
			if (p.real()) {
				p.age += 1;
				p.seasons += 1;
				p.seasons_left_contract -= 1;
			}
		}
	}
	
	/**
	 * Starts the regular season: releases expiring players, lets the AIs sign
	 * free agents, caps the free agent pool and plays on to the first game.
	 */
	public static void startSeason(GameMain gameMain) {
		// Release first, so released players are in the pool and rosters have open slots when
		// signFA runs.
		expiringRelease(gameMain);
		signFA(gameMain);
		// O.K. so lets cap the current FA at max 90
		int len = gameMain.league.free_agents.length;
		if (len > 90) {
			// Sorts a copy by QuickSort.YRS and keeps the last 90 entries. Example: 120 players
			// keep sorted indexes 30..119.
			Player[] orderedfa = gameMain.league.free_agents.clone();
			QuickSort.quicksort(orderedfa, QuickSort.YRS);
			Player[] newfa = new Player[90];
			for (int i = 0; i < 90; i++) {
				newfa[i] = orderedfa[(len-90+i)];
			}
			gameMain.league.free_agents = newfa;
		}
		
		gameMain.season_phase = Game.SEASON_REGULAR;
		gameMain.day = 0;	
		gameMain.matchonday = 0;
		
		// The phase and day must be set before nextGame runs.
		gameMain.nextGame();
	}
	
	/**
	 * Releases all players with an expiring contract from their team
	 */
	public static void expiringRelease(GameMain gameMain) {
		// let's release all expiring players and make the team legal
		for (int i = 0; i < 15; i++) {
			Player p = gameMain.team.players[i];
			if (p.real() && p.seasons_left_contract < 1) {
				// Players aged 32 or more are not returned to the pool and leave the league.
				if (p.age < 32) {gameMain.league.addFA(p);}
				// Replaced by a blank Player so the 15-slot array keeps no nulls.
				gameMain.team.players[i] = new Player();
			}
		}
		// the same thing for the opponents
		for (int j = 0; j<gameMain.opponents.length; j++) {
			Team t = gameMain.opponents[j];
			for (int i = 0; i < 15; i++) {
				Player p = t.players[i];
				if (p.real() && p.seasons_left_contract < 1) {
					if (p.age < 32) {gameMain.league.addFA(p);}
					t.players[i] = new Player();
				}
			}
			t.optimizeRoster();
		}	
	}

	/**
	 * the AIs will try to sign some FA
	 */
	public static void signFA(GameMain gameMain) {
		for (int j = 0; j<gameMain.opponents.length; j++) {
			Team t = gameMain.opponents[j];
			// find out which position they need to sign:
			int search = 0; // 0 means they can sign any position.
			// Slots i and i+5 are expected to hold position i+1. Later positions overwrite earlier
			// ones, so search ends as the highest missing position.
			for (int i = 0; i < 5; i++) {
				if (t.players[i].position != (i+1)) {search = (i+1);}
				else                                {if (t.players[i+5].position != (i+1)) {search = (i+1);}}
			}
			Player fa[] = gameMain.league.free_agents;
			// Sorts the shared pool in place, so fa[i] and removeFA(i) refer to the same player.
			QuickSort.quicksort(fa, QuickSort.SALARY);
			for (int i = 0; i < fa.length;i++) {
				// try to sign a a player
				if (fa[i].calculateSalary()> t.credits) {continue;}
				// A team signs at most one player per call (the break below).
				if (search != 0 && search != fa[i].position) {continue;}
				t.findRosterSpot(fa[i], gameMain.league);
				fa[i].seasons_left_contract = 1;
				t.credits -= fa[i].calculateSalary();
				gameMain.league.removeFA(i);
				break;
			}
			t.optimizeRoster();
		}			
		
	}
	
	
	/** This advances the playoffs: the series of the current round are simulated
	 * and the winners are paired for the next round. In the finals phase the
	 * final series is played and the playoffs end.
	 * @param gameMain
	 */
	public static void nextRound(GameMain gameMain) {
		// first we check if the playoffs are over
		if (gameMain.season_phase == Game.SEASON_FINALS) {
			// lets simulate the final
			for (int i = 0; i < gameMain.opponents.length+1; i++) {
				for (int j = i + 1; j < gameMain.opponents.length+1; j++) {
					// day/100 selects the series of the final round.
					if (gameMain.league.games[0][i][j].day/100 == gameMain.po_round) {
						Team team1;
						if (i == 0) {team1 = gameMain.team;} else {team1 = gameMain.opponents[i-1];}
						Team team2 = gameMain.opponents[j-1];
						// best_of_x_in_playoffs is the wins needed, e.g. 4 means best of seven.
						while (team1.games_won < gameMain.league.best_of_x_in_playoffs && team2.games_won < gameMain.league.best_of_x_in_playoffs) {
							BoxScore boxscore = new BoxScore(team1,team2,true);
							boxscore.updateStats();
							// Final games advance the day by 2, earlier rounds by 1.
							gameMain.day += 2;	
						}
						if (team1.games_won == gameMain.league.best_of_x_in_playoffs) {team1.score += 100;}
						else {team2.score += 100;}
					}
				}
			}
			gameMain.season_phase = Game.SEASON_AFTER_PO;
			return;
		}
		// we'll simulate the current round of the playoffs
		gameMain.po_round += 1;
		// Teams halve each round, e.g. 2*8 = 16 in round 1, then 8, 4, 2. At 2 the phase switches
		// to the finals.
		int teamsleft = (gameMain.league.conference_numbers * gameMain.league.playoff_teams_par_conference)/((int)Math.pow(2, (gameMain.po_round-1)));
		if (teamsleft == 2) {gameMain.season_phase = Game.SEASON_FINALS;}
		int[] winners = new int[teamsleft];
		for (int i = 0; i < gameMain.opponents.length+1; i++) {
			for (int j = i + 1; j < gameMain.opponents.length+1; j++) {
				if (gameMain.league.games[0][i][j].day/100 == gameMain.po_round - 1) {
					Team team1;
					if (i == 0) {team1 = gameMain.team;} else {team1 = gameMain.opponents[i-1];}
					Team team2 = gameMain.opponents[j-1];
					while (team1.games_won < gameMain.league.best_of_x_in_playoffs && team2.games_won < gameMain.league.best_of_x_in_playoffs) {
						BoxScore boxscore = new BoxScore(team1,team2,true);
						boxscore.updateStats();
						gameMain.day += 1;	
					}
					// we generate the next "Round"
					int po_position = Func.mod(gameMain.league.games[0][i][j].day,100);
					// A series ends only when one team reaches the needed wins, so there is no
					// tie.
					if (team1.games_won > team2.games_won) {winners[po_position] = i;
					team1.score += 20;}
					else {winners[po_position] = j; team2.score += 20;}
					//set back the number of games won..
					team1.games_lost = 0; team1.games_won = 0;
					team2.games_lost = 0; team2.games_won = 0;
				}
			}
		}
		// pair the winners for the next round
		for (int i = 0; i < winners.length/2; i++) {
			// Slots 2i and 2i+1 meet. Day encodes round*100 + new slot, e.g. round 2, pair 3 gives
			// 203.
			int t1 = winners[2*i];
			int t2 = winners[2*i+1];
			if (t1 > t2) {int tmp = t2; t2 = t1; t1 = tmp;}
			gameMain.league.games[0][t1][t2] = new GameDate(gameMain.po_round*100 + i,t1,t2);
		}
	}
	
	/**
	 * Writes a League to a file
	 * @param f File to write to
	 * @param l League to write
	 */
	public static void writeLeague(File f, League l) {
		try {
			FileOutputStream fos = new FileOutputStream(f);
			// Field order must match readLeague exactly. Only settings and team file names are
			// stored, not schedule, free agents or season.
			write(l.league_name,fos);
			write(String.valueOf(l.conference_numbers),fos);
			for (int i = 0; i < l.conference_numbers; i++) {
				write(l.conference_names[i],fos);
			}
			write(String.valueOf(l.play_other_conferences_in_rs),fos);
			write(String.valueOf(l.number_of_meetings),fos);
			write(String.valueOf(l.playoff_teams_par_conference),fos);
			write(String.valueOf(l.teams.length),fos);
			for (int i = 0; i < l.teams.length; i++) {
				write(l.teams[i].filename,fos);
			}
			// readLeague reads teams.length entries here, so teams_conference must have that same
			// length.
			for (int i = 0; i < l.teams_conference.length; i++) {
				write(String.valueOf(l.teams_conference[i]),fos);		
			}
			write(String.valueOf(l.best_of_x_in_playoffs),fos);
			fos.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Could not save " + f.getName());
		}
	}
	
	/**
	 * Reads a League from a file
	 * @param f File to load from
	 * @return the league read
	 */
	public static League readLeague(File f) {
		League l = new League();
		try {
		FileInputStream fis = new FileInputStream(f);
		l.filename = f.getName();
		// Strips the 5-character ".pb08" suffix.
		if (l.filename.endsWith(".pb08")) {l.filename = l.filename.substring(0,l.filename.length()-5);}
		l.league_name = read(fis);
		l.conference_numbers = Integer.parseInt(read(fis));
		l.conference_names = new String[l.conference_numbers];
		for (int i = 0; i < l.conference_numbers; i++) {
			l.conference_names[i]= read(fis);
		}
		l.play_other_conferences_in_rs = Boolean.parseBoolean(read(fis));
		l.number_of_meetings = Integer.parseInt(read(fis));

		l.playoff_teams_par_conference = Integer.parseInt(read(fis));
		l.teams = new Team[Integer.parseInt(read(fis))];
		for (int i = 0; i < l.teams.length; i++) {
			String nameoffile = read(fis);
			// Team names are stored without an extension and resolved relative to the working
			// directory.
			File file = new File("data/teams/"+nameoffile+".pb08");
			l.teams[i] = Team.fromFile(file);
		}
		
		l.teams_conference = new int[l.teams.length];
		for (int i = 0; i < l.teams_conference.length; i++) {
			l.teams_conference[i] = Integer.parseInt(read(fis));
		}
			l.best_of_x_in_playoffs = Integer.parseInt(read(fis));
			fis.close();
		} catch(Exception e) {
			JOptionPane.showMessageDialog(null, "Could not load " + f.getName());
			// Any read or parse failure gives null after the message; callers check for it.
			return null;
		}
		return l;
	}
	
	/**
	 * Reads one String from the fis. It delimits at "|" or at the end of the stream
	 * @param fis
	 * @return
	 * @throws IOException
	 */
	public static String read(FileInputStream fis) throws IOException {
		// One byte per char. At end of stream it returns what was read so far, possibly "", which
		// makes parseInt throw.
		String result = new String();
		int c = fis.read();
		while (c != -1 && (char)c != '|') {
			result += (char)c;
			c = fis.read();
		}
		return result;
	}

	
	/** 
	 * Writes one String to the fos. Delimiter is "|"
	 * @param value
	 * @param fos
	 * @throws Exception
	 */
	private static void write(String value, FileOutputStream fos) throws Exception {
		char[] chars = value.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			// '|' is the field delimiter, so it is replaced to keep one value from splitting.
			if (chars[j] == '|') chars[j] = '_';
			// Writes the char's low byte, matching read's one byte per char.
			fos.write(chars[j]);
		}
		fos.write('|');
	}

	
	
	
	
}
