/*
 * Runs a two-round draft screen. It generates random prospects, shows them in pages of 20 and
 * lists the draft order taken from each team's two pick numbers. simulateDraft lets computer teams
 * pick in turn, each taking the first untaken prospect in the pool's sorted order, until the
 * user's pick comes up. The user's click, or a replacement dialog when the roster is full, uses
 * that pick and resumes the simulation. The field apick tracks the current pick across these
 * callbacks; after the last pick the phase returns to offseason, a new season starts and the
 * contracts screen is shown.
 */
package dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Func;
import main.Game;
import main.League;
import main.Player;
import main.Team;

public class GameDraft extends JPanel {  
	private GameMain _main;
	private static Color orange = new Color(200, 150, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color blue = new Color(0, 0, 200);
	private static Color red = new Color(200, 0, 0);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);

	private static String[] POSITIONS = 
		{"-","PG","SG","SF","PF","C"};
	
	/**
	 * Prospects in generation order. A prospect's index here is the id shared by jb, pickedat,
	 * taken and the pick buttons' names.
	 */
	private Player[] players;
	private JButton[] jb;
	private JPanel[] playerpanels;
	private JLabel[] teamlabel;
	private JPanel ppanel;
	private GameDraft panel;
	private JLabel[] pickedat;
	private Team[] teams;
	/**
	 * True once a prospect has been drafted by any team.
	 */
	private boolean[] taken;
	/**
	 * Index into teams of the pick being made, shared by simulateDraft and the two pick listeners.
	 */
	private int apick;
	private PlayerChooser pc;
	/**
	 * The same Player objects as players, put in Player's natural ordering; the computer ranks
	 * prospects by it.
	 */
	private List<Player> sortedplayers;
	/**
	 * Prospect index the user clicked, kept so chooserListener can finish that pick after the
	 * replacement dialog.
	 */
	private int nr;

	public GameDraft(GameMain main) {
		_main = main;

		panel = this;

		startDraft();
		
		// Four more prospects than picks: with 7 opponents there are 16 picks and 20 prospects, so
		// even the last pick has a choice.
		int n = main.opponents.length*2+6;
		generatePlayers(n);
		this.setMinimumSize(_main.getMainSize());
		this.setPreferredSize(_main.getMainSize());
		
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();

		JPanel headpanel = new JPanel();
		c.gridx = 0;
		c.gridy = 0;
		this.add(headpanel,c);
		headpanel.setLayout(new GridBagLayout());
		GridBagConstraints hc = new GridBagConstraints();

		ppanel = new JPanel();
		ppanel.setLayout(new GridBagLayout());
		ppanel.setMinimumSize(new Dimension(500,450));
		ppanel.setPreferredSize(new Dimension(500,450));
		GridBagConstraints ppc = new GridBagConstraints();

		// Number of 20-player pages, rounded up: 20 prospects give 1 page, 21 give 2.
		playerpanels = new JPanel[(n-1)/20+1];
		
		for(int i=0;i<playerpanels.length;i++) {
			playerpanels[i] = new JPanel();

			JButton b = new JButton(""+i);
			// Page i covers prospects i*20 up to i*20+19.
			drawPlayerList(playerpanels[i],i*20,i*20+20);
			
			hc.gridy = 0;
			hc.gridx = i;
			headpanel.add(b,hc);
			
			b.setName(""+i);
			b.addActionListener(viewListener);

			ppc.gridy = 0;
			ppc.gridx = 0;
		}
		// Only the first page is attached at start; viewListener swaps pages when a header button
		// is clicked.
		ppanel.add(playerpanels[0],ppc);

		c.gridx = 0;
		c.gridy = 1;
		this.add(ppanel,c);
		
		JPanel teampanel = new JPanel();
		c.gridx = 1;
		c.gridy = 1;
		this.add(teampanel,c);
		teampanel.setLayout(new GridBagLayout());
		GridBagConstraints tc = new GridBagConstraints();

		JLabel desc = new JLabel("Draft Order");
		desc.setFont(new Font(null, Font.BOLD, 16));
		tc.gridx = 0;
		tc.gridy = 0;
		teampanel.add(desc,tc);

		// Two picks per team: teams[k] is the team that owns pick k+1, so a team appears twice.
		teams=new Team[2*(_main.opponents.length+1)];
		teamlabel = new JLabel[_main.opponents.length+1];
		
		// For each pick number, finds the team whose first or second pick equals it. Only
		// first-round picks get a label, so labels exist for pick numbers 1 up to the team count.
		for(int i=1;i<=2*(_main.opponents.length+1);i++) {
			for(int j=0;j<_main.opponents.length+1;j++) {
				Team t;
				if(j==0) t = _main.team; else t = _main.opponents[j-1];
			
				if(t.draftpicks[0]==i) {
					teams[i-1] = t;
					teamlabel[i-1] = new JLabel(i+". "+t.name);
					tc.gridx = 0;
					tc.gridy = i;
					teampanel.add(teamlabel[i-1],tc);
					teamlabel[i-1].setFont(smaller);
					
					if(t == _main.team) {
						teamlabel[i-1].setForeground(blue);
					}
				}
				if(t.draftpicks[1]==i) {
					teams[i-1] = t;
				}
			}
		}
		
		// Computer teams pick until the user's first turn; nothing is picked if the user holds
		// pick 1.
		simulateDraft(0);
	}

	private void startDraft() {
		_main.season_phase = Game.SEASON_DURING_DRAFT;
	    _main.repaint();
	}

	private void drawPlayerList(JPanel playerpanel, int begin, int end) {
		playerpanel.setLayout(new GridBagLayout());
		GridBagConstraints pc = new GridBagConstraints();

		JLabel desc = new JLabel("Name");
		
		pc.gridy = 0;
		pc.gridx = 0;
		playerpanel.add(desc,pc);

		desc = new JLabel(" Age     ");
		
		pc.gridy = 0;
		pc.gridx = 1;
		playerpanel.add(desc,pc);

		desc = new JLabel("Position");
		
		pc.gridy = 0;
		pc.gridx = 2;
		playerpanel.add(desc,pc);
		
		desc = new JLabel("SC ");
		
		pc.gridy = 0;
		pc.gridx = 3;
		playerpanel.add(desc,pc);

		desc = new JLabel("PS ");
		
		pc.gridy = 0;
		pc.gridx = 4;
		playerpanel.add(desc,pc);

		desc = new JLabel("RB ");
		
		pc.gridy = 0;
		pc.gridx = 5;
		playerpanel.add(desc,pc);

		desc = new JLabel("DF   ");
		
		pc.gridy = 0;
		pc.gridx = 6;
		playerpanel.add(desc,pc);

		desc = new JLabel("                    ");
		
		pc.gridy = 0;
		pc.gridx = 7;
		playerpanel.add(desc,pc);
		
		// Stops at the page end or at the pool's end, so a short last page is not padded.
		for(int i=begin;i<end&&i!=players.length;i++) {
			Player p = players[i];
			
			desc = new JLabel(p.firstname+" "+p.lastname);
			desc.setFont(smaller);
			
			// Rows are counted from the page start; row 0 holds the headers.
			pc.gridy = i+1-begin;
			pc.gridx = 0;
			playerpanel.add(desc,pc);

			desc = new JLabel(p.age+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 1;
			playerpanel.add(desc,pc);
			
			desc = new JLabel(POSITIONS[p.position]+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 2;
			playerpanel.add(desc,pc);
			
			desc = new JLabel(p.skill_scoring+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 3;
			playerpanel.add(desc,pc);
			
			// Skill colours: above 6 green, below 3 red, below 5 orange, otherwise blue; a rating
			// of 4 shows orange and 5 shows blue.
			if(p.skill_scoring>6) desc.setForeground(green);
			else if(p.skill_scoring<3) desc.setForeground(red);
			else if(p.skill_scoring<5) desc.setForeground(orange);
			else desc.setForeground(blue);

			desc = new JLabel(p.skill_passing+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 4;
			playerpanel.add(desc,pc);
			
			if(p.skill_passing>6) desc.setForeground(green);
			else if(p.skill_passing<3) desc.setForeground(red);
			else if(p.skill_passing<5) desc.setForeground(orange);
			else desc.setForeground(blue);

			desc = new JLabel(p.skill_rebounds+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 5;
			playerpanel.add(desc,pc);
			
			if(p.skill_rebounds>6) desc.setForeground(green);
			else if(p.skill_rebounds<3) desc.setForeground(red);
			else if(p.skill_rebounds<5) desc.setForeground(orange);
			else desc.setForeground(blue);

			desc = new JLabel(p.skill_defense+"  ");
			desc.setFont(smaller);
			
			pc.gridy = i+1-begin;
			pc.gridx = 6;
			playerpanel.add(desc,pc);
			
			if(p.skill_defense>6) desc.setForeground(green);
			else if(p.skill_defense<3) desc.setForeground(red);
			else if(p.skill_defense<5) desc.setForeground(orange);
			else desc.setForeground(blue);

			// Button with no text; its name carries the prospect index for pickListener.
			jb[i] = new JButton("");
			jb[i].setSize(2, 2);
			jb[i].setToolTipText("Draft that player");
			pc.gridy = i+1-begin;
			pc.gridx = 7;
			playerpanel.add(jb[i],pc);
			jb[i].setName(""+i);
			jb[i].addActionListener(pickListener);

			// Set to the overall pick number once the prospect is taken.
			pickedat[i] = new JLabel("  -   ");
			pickedat[i].setFont(smaller);
			pc.gridy = i+1-begin;
			pc.gridx = 8;
			playerpanel.add(pickedat[i],pc);
		}
	}

	// computer teams pick until it is the user's turn or the draft is over
	private void simulateDraft(int id) {
		// Resumes from the given pick; when the loop stops, the field holds the user's pick.
		apick = id;

		if(apick<teams.length) {
			Team t = teams[apick];
			
			// Each computer team drafts its choice; the loop ends at the user's turn or after the
			// last pick.
			while(t!=_main.team&&apick<teams.length) {
				int p = choosePlayer();
				draftPlayer(apick,p);
				apick++;
				if(apick<teams.length) {
					t = teams[apick];
				}
				else {
					// After the final pick the draft closes: offseason phase, new season, and the
					// contracts screen replaces this panel.
					_main.season_phase = Game.SEASON_OFFSEASON;
					League.newSeason(_main);
					_main.mainpanel.removeAll();
					_main.mainpanel.add(new GameContracts(_main));
					_main.repaint();
				}
			}
		}
		else {
			// Reached when the user made the last pick.
			_main.season_phase = Game.SEASON_OFFSEASON;
			League.newSeason(_main);
			_main.mainpanel.removeAll();
			_main.mainpanel.add(new GameContracts(_main));
			_main.repaint();
		}
	}

	private int choosePlayer() {
		int i = 0;

		boolean choiceMade = false;
		Player player;

		// Walks the ranked list from the top and finds each entry's index in players by reference;
		// the first entry not yet taken is returned.
		while(!choiceMade&&i<players.length) {
			int j = 0;
			player = sortedplayers.get(i);

			boolean filled = false;
			
			while(!filled) {
				if(players[j]==player) {
					if(!taken[j]) {
						return j;
					}
				}
				if(j==players.length-1) filled = true;
				else j++;
			}
			
			i++;
		}

		// Fallback when every prospect is taken; draftPlayer then does nothing, because index 0 is
		// taken too.
		return 0;
	}
	
	private void draftPlayer(int pick, int id) {
		// An index already taken is ignored, so no prospect can be drafted twice.
		if(!taken[id]) {
			jb[id].setEnabled(false);
			pickedat[id].setText("  "+(pick+1)+".  ");
			taken[id] = true;

			// The listeners fill the user's roster before this call, so only computer teams are
			// placed here.
			if(teams[pick]!=_main.team) {
				teams[pick].findRosterSpot(players[id],_main.league);
			}

			// Func.mod folds pick indexes past the first round back onto a first-round label row,
			// and the drafted name is appended to that row.
			teamlabel[Func.mod(pick,teamlabel.length)].setText(
				teamlabel[Func.mod(pick,teamlabel.length)].getText()+
					" ; "+players[id].firstname+" "+players[id].lastname
			);
		}
	}


	private void generatePlayers(int n) {
		players = new Player[n];
		Player[] tmpplayers = new Player[n];
		jb = new JButton[n];
		pickedat = new JLabel[n];
		taken = new boolean[n];

		for(int i=0;i<n;i++) {
			players[i] = Player.randomPlayer();
			tmpplayers[i] = players[i];
			taken[i]=false;
		}

		// Arrays.asList wraps tmpplayers, so sorting reorders that separate array and leaves
		// players in generation order.
		sortedplayers = Arrays.asList(tmpplayers);
		Collections.sort(sortedplayers);
	}
	
	private ActionListener pickListener = new ActionListener(){     
	      public void actionPerformed(ActionEvent e){   
	        nr = Integer.parseInt(((JButton)e.getSource()).getName());
			Player newplayer = players[nr];
	        
			// With a free roster spot the prospect joins at once; otherwise a PlayerChooser asks
			// whom to replace and chooserListener finishes the pick.
			if(_main.team.freeSpots()>0) {
				_main.team.findRosterSpot(newplayer,_main.league);

				draftPlayer(apick,nr);
	  			apick++;
	  			
	  			// Computer picks continue from the next slot.
	  			panel.simulateDraft(apick);	
			}
			else {				
				pc = new PlayerChooser(_main.team, newplayer, chooserListener);
				pc.setAlwaysOnTop(true);
			}
	      }    
	};
	
	private ActionListener viewListener = new ActionListener(){     
	      public void actionPerformed(ActionEvent e){   
	        int i = Integer.parseInt(((JButton)e.getSource()).getName());
	        // Children are swapped after layout, so revalidate and repaint are needed for the new
	        // page to appear.
	        ppanel.removeAll();
	        ppanel.add(playerpanels[i]);
	        ppanel.revalidate();
	        ppanel.repaint();
	      }    
	};
	
	ActionListener chooserListener = new ActionListener(){     
		  public void actionPerformed(ActionEvent e){   
			  // Index 0 keeps the roster as it is, so the prospect is not placed; index k replaces
			  // roster slot k-1 with the prospect.
			  int choice = pc.jc.getSelectedIndex();
			  
			  if(choice!=0) {
				  pc.t.players[choice-1] = pc.p;
			  }
			  
			  pc.window.dispose();
				
			  // The pick is used up whether or not a player was replaced.
			  draftPlayer(apick,nr);
 			  apick++;
 			  
 			  panel.simulateDraft(apick);	
		  }  	  
	};
}
