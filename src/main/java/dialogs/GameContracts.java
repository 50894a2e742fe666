/*
 * Builds the contract screen for the user's roster. Each grid row shows a player's position, name,
 * age, seasons, remaining contract years, a waive button, a picker for a one-to-five-year
 * extension and a resign button. Salaries are computed once per row and cached so the listeners
 * can price offers. Every button and picker carries its row index as its component name, and the
 * listeners parse that name to reach the matching player, salary and button. Signing or waiving
 * changes team state, then replaces the main panel with a fresh instance, so every row is rebuilt
 * against the new credits and roster.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import main.Player;

public class GameContracts  extends JPanel{
	/**
	 * Alias to this panel, set in showDialog and used only to make the panel visible at its end.
	 */
	private GameContracts window;            
	private GameMain _main;
	
	private Player[] players;
	/**
	 * Per-row yearly salary. All four arrays here are sized for 15 roster slots and indexed by the
	 * player's slot.
	 */
	private int[] salary;
	private JButton[] button; // store reference to button
	private JButton[] waivebutton; // store reference to button
	private JComboBox[] combobox;
	
	private static Color orange = new Color(240, 120, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color red = new Color(255, 0, 0);
	private static Color blue = new Color(0, 0, 200);
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);
	private static Font bigger = new Font("SansSerif", Font.PLAIN, 18);
	/**
	 * Indexed by Player.position: index 0 shows a dash and 1 to 5 name the five positions.
	 */
	private String[] positions = {"-","PG","SG","SF","PF","C"};

	public GameContracts(GameMain main) {
		_main = main;
		// The team's own array, not a copy, so a slot replaced by the waive listener shows up on
		// the rebuilt screen.
		players = _main.team.players;
		button = new JButton[15];
		waivebutton = new JButton[15];
		salary = new int[15];
		combobox = new JComboBox[15];

		setMinimumSize(_main.getMainSize());
		setPreferredSize(_main.getMainSize());

		// The layout is built at once, so main.team must already hold its roster and credits when
		// this panel is created.
		showDialog();
	}

	private void showDialog() {
		window = this;

		// initialize GUI stuff
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		JLabel desc = new JLabel("Contracts");
		desc.setFont(bigger);
		desc.setForeground(blue);
		c.gridx = 1;
		c.gridy = 0;
		this.add(desc,c);
		
		desc = new JLabel("Position  ");
		c.gridx = 0;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel("Name");
		c.gridx = 1;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel("  Age  ");
		c.gridx = 2;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel(" Season ");
		c.gridx = 3;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel("  |   ");
		// Columns 4 to 8 are never filled, and GridBagLayout gives empty columns no width, so the
		// divider sits right after the season column.
		c.gridx = 9;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel(" years left ");
		c.gridx = 10;
		c.gridy = 1;
		this.add(desc,c);

		desc = new JLabel("  wave   ");
		c.gridx = 11;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel("  contract extension ");
		c.gridx = 12;
		c.gridy = 1;
		this.add(desc,c);
		
		desc = new JLabel("   sign  ");
		c.gridx = 13;
		c.gridy = 1;
		this.add(desc,c);
		
		for(int i=0;i<players.length;i++) {

			// Cached because comboListener and signListener multiply it by the chosen number of
			// years; this is the one-year price.
			salary[i] = players[i].calculateSalary();

			desc = new JLabel(positions[players[i].position]);
			c.gridx = 0;
			c.gridy = i+2;
			this.add(desc,c);

			desc = new JLabel(players[i].firstname+" "+players[i].lastname);
			c.gridx = 1;
			c.gridy = i+2;
			this.add(desc,c);
			
			desc = new JLabel(""+players[i].age);
			c.gridx = 2;
			c.gridy = i+2;
			this.add(desc,c);

			desc = new JLabel(""+players[i].seasons);
			c.gridx = 3;
			c.gridy = i+2;
			this.add(desc,c);

			desc = new JLabel("  |   ");
			c.gridx = 9;
			c.gridy = i+2;
			this.add(desc,c);
			
			desc = new JLabel(""+players[i].seasons_left_contract);
			// Orange marks a contract in its last season, red one that has run out.
			if(players[i].seasons_left_contract==1) desc.setForeground(orange);
			else if(players[i].seasons_left_contract==0) desc.setForeground(red);
			
			c.gridx = 10;
			c.gridy = i+2;
			this.add(desc,c);
			
			// waive button
			waivebutton[i] = new JButton("waive");
			// Rows for which real() is false get their waive, picker and resign controls disabled.
			if(!players[i].real()) waivebutton[i].setEnabled(false);

			// The row index as name, parsed back with Integer.parseInt by the listeners.
			waivebutton[i].setName(""+i);
			waivebutton[i].setForeground(red);
			waivebutton[i].addActionListener(waiveListener);
			c.gridx = 11;
			c.gridy = i+2;
			this.add(waivebutton[i],c);
			
			// calculate the salary options for a player
			String[] options = new String[5];
			// Option j offers j+1 years at j+1 times the yearly salary; with a salary of 120 the
			// third option reads "3 years: 360 $".
			for(int j=0;j<5;j++) {
				options[j] = 
						""+(j+1)+" years: "+((j+1)*salary[i])+" $";
			}
			
			combobox [i] = new JComboBox<String>(options);
			combobox[i].addActionListener(comboListener);
			combobox [i].setName(""+i);
			if(!players[i].real()) {
				combobox[i].setEnabled(false);
			}
			
			c.gridx = 12;
			c.gridy = i+2;
			this.add(combobox[i],c);
			
			// resign button
			button[i] = new JButton("Resign");

			// The picker starts on its first option, one year, so this first check compares a
			// single year's salary with the credits; comboListener checks again when another
			// length is chosen.
			if(!players[i].real() || salary[i]>_main.team.credits)
				button[i].setEnabled(false);
			else
				button[i].setForeground(blue);

			button[i].setName(""+i);
			button[i].addActionListener(signListener);
			c.gridx = 13;
			c.gridy = i+2;
			this.add(button[i],c);
		}
		
		// make it visible
		window.setVisible(true);
	}
	  
		private ActionListener comboListener = new ActionListener(){     
		      public void actionPerformed(ActionEvent e){   
		        int id = Integer.parseInt(((JComboBox)e.getSource()).getName());
		        // Selected index 0 to 4 becomes 1 to 5 years.
		        int i = ((JComboBox)e.getSource()).getSelectedIndex()+1;
		        
		        // The total cost must not exceed the credits: with a salary of 100 and 350
		        // credits, index 2 (300) enables the button while index 3 (400) disables it.
		        if((i)*salary[id]>_main.team.credits) {
		        	button[id].setEnabled(false);
		        }
		        else {
		        	button[id].setEnabled(true);
		        	button[id].setForeground(blue);
		        }
		      }    
		};
		
		private ActionListener signListener = new ActionListener(){     
		      public void actionPerformed(ActionEvent e){   
		        int id = Integer.parseInt(((JButton)e.getSource()).getName());
		        
		        // Reads the picker's current selection, so the duration matches what is shown.
		        int duration = combobox[id].getSelectedIndex()+1;
		        
		        // update credit account of the team
		        _main.team.credits = _main.team.credits-(duration*salary[id]);
		        // change contract duration
		        players[id].seasons_left_contract+=duration;
		        
		        // Rebuilding refreshes every row's years left and checks each resign button again
		        // against the reduced credits.
		        _main.mainpanel.removeAll();
		        _main.mainpanel.add(new GameContracts(_main));
		        _main.repaint();
		      }    
		};
		  
		private ActionListener waiveListener = new ActionListener(){     
		      public void actionPerformed(ActionEvent e){   
		        int id = Integer.parseInt(((JButton)e.getSource()).getName());

		        Player p = players[id];

		        String txt = "Do you really want to waive \n "+p.firstname+" "+
					p.lastname+"?";
				
				// Modal confirm dialog; any answer other than yes leaves the roster unchanged.
				int feedback = JOptionPane.showConfirmDialog(_main, txt, "Waive "+p.firstname+" "+p.lastname, JOptionPane.YES_NO_OPTION);
				
				if(feedback==JOptionPane.YES_OPTION) {
					_main.league.addFA(p);
					// The player goes to the league's free agents and the slot is refilled with a
					// default Player rather than removed, which keeps roster indexes stable.
					_main.team.players[id] = new Player();
				}
		        
		        // Runs even when the user declines, redrawing the same state.
		        _main.mainpanel.removeAll();
		        _main.mainpanel.add(new GameContracts(_main));
		        _main.repaint();
		      }    
		};
}
