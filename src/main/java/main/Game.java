/*
 * Saves and restores a running season as one file, and builds a new season from a league and a
 * chosen managed team. save walks the state in a fixed order: header counters, managed team,
 * opponents, then league. Each value is written as text ended by '|', and load reads the same
 * sequence back, so a field added on one side must be added at the same position on the other.
 * Every array is preceded by its length so the loader can size it, while teams always carry
 * exactly 15 player slots. generate reorders the conference numbers so index 0 is the managed team
 * and the rest follow the opponents array.
 */
package main;

import dialogs.GameMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

public class Game
{

	public int day, matchonday;
	public int season;
	public Team team;
	/**
	 * Every league team except the managed one, in league order with the managed slot skipped.
	 */
	public Team[] opponents;
	public League league;
	
	/**
	 * Holds one of the SEASON_ constants below and is stored in the save file as its integer.
	 */
	public int season_phase;
	/**
	 * Starts at 1 here, but generate sets it to 0.
	 */
	public int po_round = 1;
	public static int SEASON_REGULAR = 1;
	public static int SEASON_PLAYOFFS = 2;
	public static int SEASON_FINALS = 3;
	public static int SEASON_OFFSEASON = 0;
	public static int SEASON_DRAFT = 5;
	public static int SEASON_AFTER_RS = 6;
	public static int SEASON_AFTER_PO = 7;
	public static int SEASON_DURING_DRAFT = 8;

	
	/**
	 * Only the phase and season are set; team, opponents and league stay null until generate or
	 * load fills them.
	 */
	public Game()
	{
		this.season_phase = SEASON_REGULAR;
		this.season = 1;
	}
	
	
	/**
	 * Returns true once every section and the trailing byte are written; any exception, such as a
	 * null player slot, prints its message and returns false. State is read from a GameMain, so
	 * that class must expose the same fields as Game.
	 */
	public static boolean save(File saveto, GameMain game)
	{
		

		try
		{
			FileOutputStream fos = new FileOutputStream(saveto);
			// load reads this byte and ignores its value.
			byte version = 0;
			fos.write(version);
			write(String.valueOf(game.season),fos);
			write(String.valueOf(game.day),fos);
			write(String.valueOf(game.matchonday),fos);
			write(String.valueOf(game.season_phase),fos);
			write(String.valueOf(game.po_round),fos);
			
			saveTeam(game.team, fos);
			
			write(String.valueOf(game.opponents.length),fos);
			for (int i=0;i<game.opponents.length;i++)
				saveTeam(game.opponents[i], fos);
			
			saveLeague(game.league, fos);
				
			
			// load stops after the league section and does not read this byte.
			fos.write(248);
			
			fos.close();
			return true;
		}
		catch (Exception ex) { System.err.println(ex.getMessage()); }
		return false;
	}
		
	/**
	 * Team layout: name, five integers, counted draft picks, counted future picks as
	 * year/round/team triples, then exactly 15 players, so players[0..14] must all be non-null.
	 */
	private static void saveTeam(Team x, FileOutputStream fos) throws Exception
	{
		write(x.name, fos);
		write(String.valueOf(x.games_won), fos);
		write(String.valueOf(x.games_lost), fos);
		write(String.valueOf(x.deadsalary), fos);
		write(String.valueOf(x.credits), fos);
		write(String.valueOf(x.score), fos);
		
		write(String.valueOf(x.draftpicks.length), fos);
		for (int j=0;j<x.draftpicks.length;j++)
			write(String.valueOf(x.draftpicks[j]), fos);
		
		write(String.valueOf(x.futuredraftpicks.length), fos);
		for (int j=0;j<x.futuredraftpicks.length;j++)
		{
			write(String.valueOf(x.futuredraftpicks[j].year), fos);
			write(String.valueOf(x.futuredraftpicks[j].round), fos);
			write(String.valueOf(x.futuredraftpicks[j].team_number), fos);
		}
		
		for (int j=0;j<15;j++)
			savePlayer(x.players[j], fos);
	}
	
	private static void savePlayer(Player x, FileOutputStream fos) throws IOException 
	{		
		write(x.lastname, fos);
		write(x.firstname, fos);
		write(String.valueOf(x.position), fos);
		write(String.valueOf(x.age), fos);
		write(String.valueOf(x.seasons), fos);
		write(String.valueOf(x.seasons_left_contract), fos);
		write(String.valueOf(x.annual_salary), fos);

		write(String.valueOf(x.skill_scoring), fos);
		write(String.valueOf(x.skill_passing), fos);
		write(String.valueOf(x.skill_rebounds), fos);
		write(String.valueOf(x.skill_defense), fos);
		
		write(String.valueOf(x.stats_games), fos);
		write(String.valueOf(x.stats_points), fos);
		write(String.valueOf(x.stats_rebounds), fos);
		write(String.valueOf(x.stats_assists), fos);
		
		write(String.valueOf(x.confidence), fos);
		write(String.valueOf(x.energy), fos);
		write(String.valueOf(x.special_abilities), fos);
		write(String.valueOf(x.special_status), fos);
		write(String.valueOf(x.special_duration), fos);
	}
	
	/**
	 * The schedule is written without a count; load derives its size from number_of_meetings and
	 * the teams_conference length, so both must come earlier in the file.
	 */
	private static void saveLeague(League x, FileOutputStream fos) throws Exception
	{
		write(x.league_name, fos);
		write(String.valueOf(x.number_of_meetings), fos);
		write(String.valueOf(x.playoff_teams_par_conference), fos);
		write(String.valueOf(x.season), fos);
		
		write(String.valueOf(x.conference_numbers), fos);
		for (int i=0;i<x.conference_numbers;i++) write(x.conference_names[i], fos);
		
		write(String.valueOf(x.teams_conference.length), fos);
		for (int i=0;i<x.teams_conference.length;i++)
			write(String.valueOf(x.teams_conference[i]), fos);
		
		write(String.valueOf(x.free_agents.length), fos);
		for (int i=0;i<x.free_agents.length;i++)
			savePlayer(x.free_agents[i], fos);
		
		write(String.valueOf(x.best_of_x_in_playoffs), fos);
		write(String.valueOf(x.play_other_conferences_in_rs), fos);

		
		
		// Only pairs with k < l are stored, one day per meeting; with 4 teams and 2 meetings that
		// is 2 × 6 = 12 values.
		for (int i=0;i<x.number_of_meetings;i++)
		{
			for (int k=0;k<x.teams_conference.length;k++)
			{
				for (int l=k+1;l<x.teams_conference.length;l++)
				{
					write(String.valueOf(x.games[i][k][l].day), fos);
				}
			}	
		}
		
	}
	
	// Writes a field terminated by '|'; separator characters inside the value are replaced
	private static void write(String w, FileOutputStream fos) throws IOException 
	{
		char[] arr = w.toCharArray();
		for (int j=0;j<arr.length;j++)
		{
			// Example: "A|B" is written as "A_B|", so the value is not split in two on load.
			if ((arr[j] == '|') || (arr[j]=='\u00a7')) arr[j] = '_';
			// Each char goes out as one byte through write(int), which keeps only its low 8 bits.
			fos.write(arr[j]);
		}
		fos.write('|');
	}
	
	
	
	
	
	/**
	 * Returns the rebuilt Game, or shows a dialog and returns null if the file cannot be opened or
	 * any field fails to parse, such as an empty field reaching Integer.parseInt.
	 */
	public static Game load(File newfile)
	{
		Game x = new Game();
		
		FileInputStream fis;
		try {
			fis = new FileInputStream(newfile);
			
			@SuppressWarnings("unused")
			byte version = (byte)fis.read();
			x.season = Integer.parseInt(read(fis));
			x.day = Integer.parseInt(read(fis));
			x.matchonday = Integer.parseInt(read(fis));
			x.season_phase = Integer.parseInt(read(fis));
			x.po_round = Integer.parseInt(read(fis));
			
			x.team = loadTeam(fis);
			
			// The opponent count comes from the file, so the array matches whatever league size
			// was saved.
			int reps = Integer.parseInt( read(fis) );
			x.opponents = new Team[reps];
			for (int i=0;i<reps;i++)
				x.opponents[i] = loadTeam(fis);
			
			x.league = loadLeague(fis);
				
			fis.close();					
		} 
		catch (Exception ex) 
		{ 
			System.err.println("----" + ex.getMessage());
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not load " + newfile.getName());
			return null;
			}
		return x;
	}
	
	/**
	 * Mirrors saveTeam field for field and fills players[0..14] of the new Team.
	 */
	private static Team loadTeam(FileInputStream fis) throws IOException
	{
		Team x = new Team();
		x.name = read(fis);
		x.games_won = Integer.parseInt(read(fis));
		x.games_lost = Integer.parseInt(read(fis));
		x.deadsalary = Integer.parseInt(read(fis));
		x.credits = Integer.parseInt(read(fis));
		x.score = Integer.parseInt(read(fis));
		
		x.draftpicks = new int[ Integer.parseInt(read(fis)) ];
		for (int j=0;j<x.draftpicks.length;j++)
			x.draftpicks[j] = Integer.parseInt(read(fis));

		// Each future pick is three consecutive fields: year, round, team_number.
		x.futuredraftpicks = new DraftPick[ Integer.parseInt(read(fis)) ];
		for (int j=0;j<x.futuredraftpicks.length;j++)
		{
			int year = Integer.parseInt(read(fis));
			int round = Integer.parseInt(read(fis));
			int team_number = Integer.parseInt(read(fis));
			x.futuredraftpicks[j]= new DraftPick(year, round, team_number);
		}
		
		for (int j=0;j<15;j++)
			x.players[j] = loadPlayer(fis);
		return x;
	}
	
	/**
	 * Mirrors savePlayer: two names, then eighteen integers in the same order.
	 */
	private static Player loadPlayer(FileInputStream fis) throws IOException
	{
		Player x = new Player();
		x.lastname = read(fis);
		x.firstname = read(fis);
	
		x.position = Integer.parseInt(read(fis));
		x.age = Integer.parseInt(read(fis));
		x.seasons = Integer.parseInt(read(fis));
		x.seasons_left_contract = Integer.parseInt(read(fis));
		x.annual_salary = Integer.parseInt(read(fis));
		
		x.skill_scoring = Integer.parseInt(read(fis));
		x.skill_passing = Integer.parseInt(read(fis));
		x.skill_rebounds = Integer.parseInt(read(fis));
		x.skill_defense = Integer.parseInt(read(fis));
		
		x.stats_games = Integer.parseInt(read(fis));
		x.stats_points = Integer.parseInt(read(fis));
		x.stats_rebounds = Integer.parseInt(read(fis));
		x.stats_assists = Integer.parseInt(read(fis));
		
		x.confidence = Integer.parseInt(read(fis));
		x.energy = Integer.parseInt(read(fis));
		x.special_abilities = Integer.parseInt(read(fis));
		x.special_status = Integer.parseInt(read(fis));
		x.special_duration = Integer.parseInt(read(fis));
		return x;
	}

	
	private static League loadLeague(FileInputStream fis) throws IOException
	{
		League x = new League();

		x.league_name = read(fis);
		x.number_of_meetings = Integer.parseInt(read(fis));
		x.playoff_teams_par_conference = Integer.parseInt(read(fis));
		x.season = Integer.parseInt(read(fis));

	
		x.conference_numbers = Integer.parseInt(read(fis));
		x.conference_names = new String[ x.conference_numbers ];
		for (int j=0;j<x.conference_numbers;j++)
			x.conference_names[j] = read(fis);
		
		x.teams_conference = new int[ Integer.parseInt(read(fis)) ];
		for (int j=0;j<x.teams_conference.length;j++)
			x.teams_conference[j] = Integer.parseInt(read(fis));

			
		x.free_agents = new Player[ Integer.parseInt(read(fis)) ];
		for (int j=0;j<x.free_agents.length;j++)
			x.free_agents[j] = loadPlayer(fis);

		x.best_of_x_in_playoffs = Integer.parseInt(read(fis));
		// Saved from a boolean, so the field reads "true" or "false"; any other text parses as
		// false.
		x.play_other_conferences_in_rs = Boolean.parseBoolean(read(fis));

		int day=0;
		// A full n×n grid is allocated per meeting, but only cells with k < l are filled and the
		// rest stay null.
		x.games = new GameDate[x.number_of_meetings][x.teams_conference.length][x.teams_conference.length];
		for (int i=0;i<x.number_of_meetings;i++)
		{
			for (int k=0;k<x.teams_conference.length;k++)
			{
				for (int l=k+1;l<x.teams_conference.length;l++)
				{
					day = Integer.parseInt(read(fis));
					x.games[i][k][l] = new GameDate(day, k, l);
				}
			}	
		}

		return x;
	}
	
	
	// Reads characters up to the next '|' field separator or the end of the stream
	public static String read(FileInputStream fis) throws IOException
	{ 
		String result = new String();
		char curchar = (char)fis.read();
		while (curchar != '|' && curchar != (char) -1)
		{
			result = result + curchar;
			curchar = (char)fis.read();
		}
		return result;
	}
	
	
	/**
	 * Builds a season around league.teams[managed_team] and changes the passed league in place,
	 * which becomes s.league. Every player gets randomContract, the managed team's score and
	 * credits are reset, and opponents are taken in league order. The schedule and free agents are
	 * generated last.
	 */
	public static Game generate(final League league, final int managed_team)
	{
		final Game s = new Game();
		
		// The loop below overwrites teams_conference while still needing the old values, so they
		// are copied first.
		int[] tmparray = new int[league.teams_conference.length];
		for (int i=0;i<tmparray.length;i++) tmparray[i] = league.teams_conference[i];
		// Example with managed_team = 2 and conferences [a, b, c, d]: index 0 becomes c, the loop
		// writes a to 1 and b to 2, and d stays at 3, giving [c, a, b, d] to match [team,
		// opponents...].
		league.teams_conference[0] = league.teams_conference[managed_team];
		
		s.league = league;
		for (int i=0;i<s.league.teams.length;i++)
			for (int j=0;j<15;j++)
				s.league.teams[i].players[j].randomContract();

		


		s.team = league.teams[ managed_team ];
		s.team.score = 0;
		// Example: with 2 free spots the team starts with 3000 × 2 + 5000 = 11000 credits.
		s.team.credits = 3000 * s.team.freeSpots() + 5000;
		
		s.opponents = new Team[league.teams.length - 1];
		for (int i=0;i<s.opponents.length;i++)
		{
			// Below the managed index an opponent keeps league index i; from it onward the index
			// shifts by one to skip the managed team.
			if (i<managed_team)
			{
				s.opponents[i] = s.league.teams[ i ];
				s.league.teams_conference[i+1] = tmparray[i];
			}

			if (i>=managed_team)
				s.opponents[i] = s.league.teams[ i + 1 ];
		}

		s.day = 0;

		s.season = 1;
		s.matchonday = 0;
		
		// Called only after rosters, the managed team and the conference order are set.
		s.league.generateSchedule();
		s.league.generateFA(35, 5);
		s.po_round = 0;
		return s;
	}
	
	
	/**
	 * Passes the managed team's players, then the league's free agents, then each opponent's
	 * players, in that order, to repeated Func.join calls.
	 */
	public static Object[] allPlayers(final GameMain game)
	{
		Object[] all = Func.join(game.team.players , game.league.free_agents);
		for (int i=0;i<game.opponents.length;i++)
		{
			all = Func.join(all, game.opponents[i].players);
		}
		return all;
	}

}
