/*
 * Shows a trade screen that lists the user's roster beside one opponent's roster and lets the user
 * swap the players they tick. The constructor lays out both rosters in one grid and gives each
 * real player a checkbox whose name encodes the side and the slot. checkListener turns those
 * clicks into the cb1 and cb2 flags and enables the Trade button only when both rosters have room.
 * tradeListener values the flagged players and either performs the swap or rejects it; on success,
 * as with teamListener on a new choice, the main panel's content is replaced by a freshly built
 * GameTrade, which clears all selections.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Func;
import main.Player;
import main.Team;

public class GameTrade extends JPanel{
	
	private GameTrade window;
	/**
	 * Index into _main.opponents of the team shown on the right; it is kept so that a completed
	 * trade can rebuild the screen for the same opponent.
	 */
	private int showteam;
	private Team team, opponent;
	private GameMain _main;
	private static Color  orange = new Color(240,120,0);
	private static Color  green = new Color(0,200,0);
	private static Color  blue = new Color(0,0,200);
	private JButton trade;
	private static Color  red = new Color(255,0,0);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);
	private static Font bigger = new Font("SansSerif", Font.PLAIN,20);


	/**
	 * One checkbox per user roster slot; a slot whose player is not real() gets no box, and its
	 * entry stays null.
	 */
	private JCheckBox[] checkbox1;
	/**
	 * Selection flags for the user's slots, toggled by checkListener and read by tradeListener and
	 * sel; cb2 does the same for the opponent's slots.
	 */
	private boolean[] cb1;
	private boolean[] cb2;
	private JCheckBox[] checkbox2;
	/**
	 * Label text for each Player.position value: position 0 shows "-", and 1 to 5 show PG to C.
	 */
	private String[] positions = {"-", "PG","SG","SF","PF","C"};


	/**
	 * Both rosters must hold at least 15 players, since each loop reads players[0] to players[14]
	 * directly.
	 */
	public GameTrade(GameMain main, int showteam){
		this.showteam = showteam;
		this._main = main;
		opponent = _main.opponents[showteam];
		team = _main.team;
		cb1 = new boolean[15];
		cb2 = new boolean[15];
		// ===== set up the GUI  ====
		
		checkbox1 = new JCheckBox[15];
		checkbox2 = new JCheckBox[15];

		// Set up the GUI.

		this.setMinimumSize(this._main.getMainSize());
		this.setPreferredSize(this._main.getMainSize());
		window = this;
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		JLabel desc = new JLabel("Trades:   "+ opponent.name);
		desc.setForeground(blue);
		desc.setFont(bigger);
		c.gridx = 0;
		c.gridy = 0;
		this.add(desc, c);

		// Set up the component that lets the user choose a team.
		String [] options = new String[_main.opponents.length];
		for (int i=0; i< _main.opponents.length;i++){
			options[i]= _main.opponents[i].name;
		}
		// The options are listed in the same order as _main.opponents, so the selected index can
		// be passed straight to a new GameTrade.
		JComboBox teamchooser = new JComboBox(options);
		teamchooser.addActionListener(teamListener);
		c.gridx = 0;
		c.gridy = 1;
		this.add(teamchooser, c);

		// Make a second panel to hold both rosters side by side
		JPanel jp = new JPanel();
		c.gridx = 0;
		c.gridy = 2;
		this.add(jp,c);

		jp.setLayout(new GridBagLayout()) ;
		c = new GridBagConstraints (); 
		// 15 ROWS AND N COLUMNS OF PLAYER TEXT
		desc = new JLabel(" Name ");
		c.gridx = 0;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel(" POS ");
		c.gridx = 1;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel(" Age ");
		c.gridx = 2;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel(" |  ");
		c.gridx = 3;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel("sco. ");
		c.gridx = 4;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel("pas. ");
		c.gridx = 5;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel("reb. ");
		c.gridx = 6;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel("def. ");
		c.gridx = 7;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel(" |  ");
		c.gridx = 8;
		c.gridy = 3;
		jp.add(desc, c);
		desc = new JLabel(" yrs_left.");
		c.gridx = 9;
		c.gridy = 3;
		jp.add(desc, c);

		desc = new JLabel("  trade  ");
		c.gridx = 10;
		c.gridy = 3;
		jp.add(desc, c);



		for(int i=0;i<15;i++){
			cb1[i]= false;
			Player p = team.players[i];
			// Shows the first initial with a dot before the last name; an empty first name leaves
			// only a leading space.
			String fn="";
			if(p.firstname.length()>0){
			fn = p.firstname.substring(0,1)+".";
			}
			desc = new JLabel(fn+" "+p.lastname);
			c.gridx = 0;
			c.gridy = i+4;
			jp.add(desc, c);
			// 1: Position
			desc = new JLabel(positions[p.position]);
			c.gridx = 1;
			c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(""+p.age);
		c.gridx = 2;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(" |  ");
		c.gridx = 3;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(""+p.skill_scoring);
		c.gridx = 4;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(""+p.skill_passing);
		c.gridx = 5;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(""+p.skill_rebounds);
		c.gridx = 6;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(""+p.skill_defense);
		c.gridx = 7;
		c.gridy = i+4;
		jp.add(desc, c);
		desc = new JLabel(" |  ");
		c.gridx = 8;
		c.gridy = i+4;
		jp.add(desc, c);

		desc = new JLabel(""+p.seasons_left_contract);
		// Players in the last season of their contract are shown in orange.
		if (p.seasons_left_contract==1){
			desc.setForeground(orange);
		}
		c.gridx = 9;
		c.gridy = i+4;
		jp.add(desc, c);

		// The checkbox name is 100 plus the slot, e.g. "107" for slot 7; checkListener reads the
		// hundreds digit as the side and the remainder as the slot.
		if (p.real()==true){
			checkbox1[i]= new JCheckBox();
			checkbox1[i].setName(""+(100+i));
			checkbox1[i].addActionListener(checkListener);
			c.gridx = 10;
					c.gridy = i+4;
					jp.add(checkbox1[i], c);
		
			}

		  }
		
		// Placed in row 1 of the inner grid, between the two rosters and above their header row.
		trade = new JButton("Trade");
		trade.addActionListener(tradeListener);
		c.gridx = 11;
		c.gridy = 1;
		jp.add(trade, c);
		
		

				desc = new JLabel(" Name ");
				c.gridx = 12;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel(" POS ");
				c.gridx = 13;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel(" Age ");
				c.gridx = 14;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel(" |  ");
				c.gridx = 15;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel("sco. ");
				c.gridx = 16;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel("pas. ");
				c.gridx = 17;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel("reb. ");
				c.gridx = 18;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel("def. ");
				c.gridx = 19;
				c.gridy = 3;
				jp.add(desc, c);
				desc = new JLabel(" |  ");
				c.gridx = 20;
				c.gridy = 3;
				jp.add(desc, c);

				desc = new JLabel("yrs_left.");
				c.gridx = 21;
				c.gridy = 3;
				jp.add(desc, c);
				
				desc = new JLabel("  trade  ");
				c.gridx = 22;
				c.gridy = 3;
				jp.add(desc, c);
			

			// Mirrors the user's loop in columns 12 to 22, with checkbox names of 200 plus the
			// slot.
			for(int i=0;i<15;i++){
				cb1[i]= false;
				Player p = opponent.players[i];
				String fn="";
				if(p.firstname.length()>0){
				fn = p.firstname.substring(0,1)+".";
				}
				desc = new JLabel(fn+" "+p.lastname);
				c.gridx = 12;
				c.gridy = i+4;
				jp.add(desc, c);
				// 1: Position
				desc = new JLabel(positions[p.position]);
				c.gridx = 13;
				c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(""+p.age);
			c.gridx = 14;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(" |  ");
			c.gridx = 15;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(""+p.skill_scoring);
			c.gridx = 16;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(""+p.skill_passing);
			c.gridx = 17;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(""+p.skill_rebounds);
			c.gridx = 18;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(""+p.skill_defense);
			c.gridx = 19;
			c.gridy = i+4;
			jp.add(desc, c);
			desc = new JLabel(" |  ");
			c.gridx = 20;
			c.gridy = i+4;
			jp.add(desc, c);

			desc = new JLabel(""+p.seasons_left_contract);
			if (p.seasons_left_contract==1){
				desc.setForeground(orange);
			}
			c.gridx = 21;
			c.gridy = i+4;
			jp.add(desc, c);

			if (p.real()==true){
				checkbox2[i]= new JCheckBox();
				checkbox2[i].setName(""+(200+i));
				checkbox2[i].addActionListener(checkListener);
				c.gridx = 22;
						c.gridy = i+4;
						jp.add(checkbox2[i], c);
			
				}

			  }
	}		
			
	/**
	 * Choosing an opponent discards this panel and builds a new one for that index, so any ticked
	 * checkboxes are lost.
	 */
	private ActionListener teamListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Get the index of the team selected in the combo box.
			int i = ((JComboBox)e.getSource()).getSelectedIndex();
			
			_main.mainpanel.removeAll();
			_main.mainpanel.add(new GameTrade(_main,i));
			_main.repaint();
		}
	};
	
	private ActionListener tradeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Each selected player adds 1.25 raised to overallValue/100, so value grows
			// exponentially: an overallValue of 500 adds 1.25^5, about 3.05, while 400 adds about
			// 2.44.
			double valueOut = 0; double valueIn = 0;
			
			int[] out = new int[sel(cb1)];
			int[] in = new int[sel(cb2)];
			
			// Both the slot indices and the player references are kept, because the slots are
			// overwritten before the players are placed on their new teams.
			Player[] outPlayers = new Player[sel(cb1)];
			Player[] inPlayers = new Player[sel(cb2)];
			
			int outCount = 0;
			int inCount = 0;
			for (int i=0; i<15;i++) {
				if (cb1[i]==true){
					valueOut +=  Math.pow(1.25, team.players[i].overallValue()/100.0);
					out[outCount] = i;
					outPlayers[outCount] = team.players[i];
					outCount++;
				}
				if (cb2[i]==true){
					valueIn +=  Math.pow(1.25, opponent.players[i].overallValue()/100.0);
					in[inCount] = i;
					inPlayers[inCount] = opponent.players[i];
					inCount++;
				}
			}
			
			// the trade only happens if the outgoing value plus 20% exceeds the incoming value
			if (valueOut*1.2 > valueIn ) {
				// The selected slots are overwritten with new Player objects first; then each
				// moved player is handed, with the league, to the receiving team's findRosterSpot.
				for (int i=0; i<out.length;i++) team.players[out[i]] = new Player();
				for (int i=0; i<in.length;i++) opponent.players[in[i]] = new Player();
				
				// now i need to add the inplayers to my team and the out to their team
				for (int i=0;i<in.length;i++) team.findRosterSpot(inPlayers[i], _main.league);
				for (int i=0;i<out.length;i++) opponent.findRosterSpot(outPlayers[i], _main.league);
				
				// After placement, optimizeRoster reorders both rosters, and the screen is rebuilt
				// for the same opponent so the grid shows the new rosters with no selections.
				team.optimizeRoster();
				opponent.optimizeRoster();
				
				_main.mainpanel.removeAll();
				_main.mainpanel.add(new GameTrade(_main,showteam));
				_main.repaint();
				return;
			} else {
				// The message depends on the ratio. If the incoming value is more than ten times
				// the outgoing value, the reply is the harshest one; if it is less than twice, the
				// offer counts as close; anything in between gets the flat refusal. Example: out
				// 2.0 and in 3.0 is rejected (2.4 < 3.0) but called close (4.0 > 3.0).
				if (valueOut*10 < valueIn) {
					InfoDialog.message("That won't happen. Are you ****ing kidding me?", "Trade proposal rejected", _main);
				} else 	if (valueOut*2 > valueIn) {
					InfoDialog.message("That won't happen. But you are close!", "Trade proposal rejected", _main);
				} else {
					InfoDialog.message("That won't happen. No Way", "Trade proposal rejected", _main);
				}
			}

			
		}
	};
	
	private ActionListener checkListener = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			// Decodes the source checkbox's name: the hundreds digit picks cb1 or cb2, e.g. "214"
			// is an opponent box, and Func.mod(id, 100) gives the slot index.
			int id = Integer.parseInt(((JCheckBox)e.getSource()).getName());

			if(id/100==1){
				cb1[Func.mod(id, 100)] = !cb1[Func.mod(id, 100)];
			}
			if(id/100==2){
				cb2[Func.mod(id, 100)] = !cb2[Func.mod(id, 100)];
			}
			
			// diff is the net number of players the user's roster gains. For example, 3 incoming
			// and 1 outgoing gives 2, so the user needs at least 2 free spots; a negative diff
			// requires the opponent to have -diff free spots.
			int diff = sel(cb2)-sel(cb1);
			if(diff>team.freeSpots()) 
				trade.setEnabled(false);
			else if(-diff>opponent.freeSpots()) 
				trade.setEnabled(false);
			else 
				trade.setEnabled(true);
			}
		};
		
		/**
		 * Counts the true flags; tradeListener uses the count to size its arrays, and
		 * checkListener uses it to compare the two sides.
		 */
		private int sel(boolean[] selected) {
			int counter = 0;
			for (int i=0; i<selected.length;i++){
				if (selected[i]==true) counter++;
			}
			return counter;
		}


	}
