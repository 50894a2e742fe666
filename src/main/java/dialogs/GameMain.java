package dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import main.BoxScore;
import main.Func;
import main.Game;
import main.GameDate;
import main.League;
import main.Team;

@SuppressWarnings("serial")
public class GameMain extends JFrame{
	//milliseconds per day
	private static int days = 86400000;

	public JPanel mainpanel;
	public GameMenu menupanel;
	public GameInfo infopanel;
	public HelpButton help;
	public JMenuBar menubar;
	
	//some references, needed for the whole game
	public Team team;
	public Team[] opponents;
	public Team nextopponent;
	public League league;
	//the information on season-phase is only needed 
	//to know which options to provide (free-agents etc.)
	//and which menu-entries to enable
	public int season_phase = 1;
	public Date date = new Date(2007, 10, 1);
	//the day is not limited to valid gregorian dates;
	//in the playoffs the round is stored in the 100s
	public int day = 0;
	//the matchonday contains the number of games on the same day
	public int matchonday = 0;
	public int season = 1;
	public int po_round; //needed during playoffs or finals
	
	public Dimension mainsize = new Dimension(876,596);
	
	//Constructor with reference to game
	public GameMain(Game g)
	{
		super("Panschk's Basketball Manager 08");
		loadGame(g);
		go();
	}
	
	public void go()
	{
		//initial size, every panel will get bigger on resizing
		setSize(1024, 700);
		infopanel = new GameInfo(this);
		help = new HelpButton(this);
		menupanel = new GameMenu(this);

		//MAIN-PANEL
		mainpanel = new JPanel();
		mainpanel.setPreferredSize(new Dimension(880, 600));
		mainpanel.setMinimumSize(new Dimension(880, 600));	
		mainpanel.setMaximumSize(new Dimension(1600, 1200));	
		mainpanel.setBackground(new Color(200,200,255));
		mainpanel.add(new GameRoster(this));

		//set Layout
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		add(infopanel); //info-panel on top
		c.gridx = 0;
		c.gridy = 1;
		add(mainpanel,c);
		c.gridx = 1;
		c.gridy = 0;
		add(help,c);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 1;
		c.gridy = 1;
		add(menupanel,c);
		
		//PACK should not be used here!
		setVisible(true);
	}
	
	public void repaint() {
		//refreshes the main panel, the info panel and the menu
     	mainpanel.validate();
		mainpanel.repaint();
    	infopanel.updateInfo();
    	menupanel.update();
    }
	
    public void nextGame() {
    	nextopponent = null;
    
		if(season_phase == Game.SEASON_PLAYOFFS || season_phase == Game.SEASON_FINALS)
		{
			//move to next day
			day = day + 2 + Func.mod(day, 2);
			//end the round, if a team won all their games
			if(team.games_won == league.best_of_x_in_playoffs 
					|| team.games_lost == league.best_of_x_in_playoffs)
				League.nextRound(this);
				//this will increase the po_round and do
				//everything, that is required to finish the
				//round..
	
			//find the next opponent
			for(int i = 1; nextopponent == null && i < opponents.length + 1; i++)
			{
				// Each playoff game keeps its round in the hundreds of day, so day 305 gives round
				// 3. Only the row for our team (index 0) is checked here.
				int round = (league.games[0][0][i].day / 100); 
				if(round == po_round)
				{
					// League index i maps to opponents[i-1], because index 0 of the league is our
					// own team.
					nextopponent = opponents[i-1];
				}
			}
			//if no opponent is found in the current round,
			//our team has been eliminated
			if(nextopponent == null)
			{
				// This placeholder ends the search and stands in for an opponent in the screens
				// that follow.
				nextopponent = new Team();
				nextopponent.name = "Your team has been eliminated";
				// League.nextRound must move season_phase on to SEASON_AFTER_PO at some point, or
				// this loop never ends.
				while(season_phase != Game.SEASON_AFTER_PO)
					League.nextRound(this);
				season_phase = Game.SEASON_AFTER_PO;
			}
			
			//now play all other games in current round
			//We have to loop through all teams,
			//however we do not play a game with a team
			//that has already won the required number
			//of games!
			for(int j = 1; j < opponents.length; j++)
			{
				// Only pairs with j < k are visited, so each pairing is played at most once per
				// call.
				for(int k = j+1; k < opponents.length + 1; k++)
				{
					int round = (league.games[0][j][k].day / 100);
					if(round == po_round && 
							opponents[j-1].games_won < league.best_of_x_in_playoffs && 
							opponents[k-1].games_won < league.best_of_x_in_playoffs)
					{
						// A side that has already reached best_of_x_in_playoffs wins is skipped,
						// so a decided series gets no extra games.
						BoxScore boxscore = new BoxScore(opponents[j-1], opponents[k-1], true);
						boxscore.updateStats();
					}
				}
			}
		}
		
		if(season_phase == Game.SEASON_REGULAR)
		{
			
			//find out next opponent
			while (nextopponent == null) {
				List<GameDate> gameslist = league.getAllGamesonDayX(day);
				if(gameslist.size() > matchonday) 
				{
					//in here there is at least
					//one game left, so play all games
					//on this day until we reach our team
					for (int i = matchonday; i < gameslist.size(); i++) {
						if(gameslist.get(i).team1index == 0)
						{
							//this is "our" game
							//therefore set nextopponent to the
							//other team and increase
							//the matchonday number,
							//but end here, do not play "our game"
							nextopponent = opponents[gameslist.get(i).team2index - 1];
							// Our own game is counted as handled but not played, so the next call
							// resumes after it.
							matchonday++;
							break; //STOP here, don't play "our own" game
						}
						matchonday++;
						//this is not our team so we play it:
						BoxScore boxscore = new BoxScore(opponents[gameslist.get(i).team1index - 1], opponents[gameslist.get(i).team2index - 1], true);
						boxscore.updateStats();
					}
					
					continue; //now check first condition, maybe
					//there are more games on this day...
				}
				else
				{
					//reached the end of games on this day
					//now proceed to the next day
					//simply add 1 to "day", reset matchonday,
					//and re-set the "date"
					day++;
					// The date moves forward by exactly one day of milliseconds per game day.
					date.setTime(date.getTime() + days);
					matchonday = 0;
					// The placeholder opponent here also makes nextopponent non-null, so the while
					// loop stops.
					if(day > League.DAYS_RS)
					{
						nextopponent = new Team();
						nextopponent.name = "Season is over :)";
						season_phase = Game.SEASON_AFTER_RS;
					}

					//do not try to update the stats of our
					//Roster-screen, if there are no widgets
					try {
						// The constructor calls loadGame before go(), so on the first pass the
						// panels are still null. The catch swallows the exception this causes.
						this.repaint();
					}
					catch(Exception e){};
					continue; //now check first condition 
						//for the new day..
				}
			}
			return; //in here we have already found an opponent
			//we may be here after the season was over
			//then simply return
		}
	}
	
	//reference to all required information
	public void loadGame(Game g)
	{
		//create references to all required
		//information from "g"

		team = g.team; 
		opponents = g.opponents;
		// One match is stepped back so that nextGame finds our pending game again and counts
		// matchonday back up to its saved value.
		day = g.day;
		//back one match on the same day! (special case)
		if (g.matchonday > 0)
			matchonday = g.matchonday - 1;
		else if (day > 0 && g.season_phase == Game.SEASON_REGULAR)
			day--;
		league = g.league;
		po_round = g.po_round;
		season_phase = g.season_phase;
		season = g.season; //take the number of the season
		
		//take the start date of the season and add the
		//amount of days passed this year..
		Date tmpdate = new Date(2006 + season,11,1);
		long ts = tmpdate.getTime();
		// The cast to long is needed because day*86400000 overflows an int once day reaches 25
		// (25*86400000 = 2,160,000,000). Day 3 adds 259,200,000 ms.
		date = new Date(ts + (long)day*days);
		
		//find the next opponent
		nextGame();
	}
	
	public Dimension getMainSize()
	{
		int thisWidth = (int) this.getSize().getWidth();
		int thisHeight = (int) this.getSize().getHeight();
		// The frame size minus room for the side menu and info bar. At the initial 1024x700 this
		// gives 868x594.
		mainsize = new Dimension(thisWidth-156, thisHeight-106);
		return mainsize;
	}
}
