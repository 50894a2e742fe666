/*
 * Shows one team's fifteen players as a grid of labels: their season totals for games, points,
 * rebounds and assists, followed by per-game averages. A combo box at the top lists a placeholder
 * entry, the user's team and then every opponent. Choosing an entry clears the panel and runs
 * showDialog again for that team, and the frame is repainted so the new labels are laid out.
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
import javax.swing.JTextField;

import main.Func;
import main.Team;

@SuppressWarnings("serial")
public class GamePlayerStats extends JPanel {

	/**
	 * Holds this panel so the anonymous team listener can clear and rebuild it.
	 */
	private GamePlayerStats window;
	private JTextField filename,teamname;
	private Team team;
	private Team opponent;
  	private JLabel[][] players;
  	private JLabel[][] oplayers;

  	private GameMain _main;
  	
  	private static Color orange = new Color(240, 120, 0);
  	private static Color green = new Color(0, 200, 0);
	private static Color red = new Color(255, 0, 0);
	
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);

	/**
	 * Index-aligned with team.players: label j is shown in front of player j.
	 */
	private String[] positions = {"PG", "SG", "SF", "PF", "C", "pg", "sg", "sf", "pf", "c", "11", "12", "13", "14", "15"};
  	
	public GamePlayerStats(GameMain main, Team showteam)
	{
		_main = main;
		opponent = _main.opponents[0];
		team = showteam;
		// getMainSize is the frame size less margins; for example, a 1024x700 frame gives 868x594.
		setMinimumSize(_main.getMainSize());
		setPreferredSize(_main.getMainSize());
		showDialog(team);
	}
	
	private void showDialog(Team team)
	{
		window = this;
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		
		//START LAYOUT
		GridBagConstraints c = new GridBagConstraints();

		// Two extra slots: index 0 is the placeholder, index 1 is the user's team, and opponent k
		// sits at index k+2.
		String[] teamnames = new String[_main.opponents.length + 2];
		teamnames[0] = "select team";
		teamnames[1] = _main.team.name;
		for(int i = 0; i < _main.opponents.length; i++)
			teamnames[i+2] = _main.opponents[i].name;
		
		c.fill = GridBagConstraints.BOTH;
		JComboBox chooseteam = new JComboBox(teamnames);
		chooseteam.addActionListener(teamListener);
		c.gridx = 0;
		c.gridy = 0;
		this.add(chooseteam,c);
		
		
		//DISPLAY CURRENT TEAM
		int i = 2;
		JLabel desc = new JLabel(team.name + "    ");
		c.gridx = 0;
		c.gridy = i; i++;
		this.add(desc,c);
		
		desc = new JLabel("Position  ");
		c.gridx = 0;
		c.gridy = i;
		this.add(desc,c);
				
		desc = new JLabel("Name");
		c.gridx = 1;
		c.gridy = i;
		this.add(desc,c);
		
		desc = new JLabel("  |  ");
		c.gridx = 2;
		c.gridy = i;
		this.add(desc,c);
				
		desc = new JLabel("GAMES ");
		c.gridx = 3;
		c.gridy = i;
		this.add(desc,c);
	
		desc = new JLabel("PTS   ");
		c.gridx = 4;
		c.gridy = i;
		this.add(desc,c);
		
		desc = new JLabel("REB   ");
		c.gridx = 5;
		c.gridy = i;
		this.add(desc,c);
		
		desc = new JLabel("AST   ");
		c.gridx = 6;
		c.gridy = i;
		this.add(desc,c);

		desc = new JLabel("  |  ");
		c.gridx = 7;
		c.gridy = i;
		this.add(desc,c);

		desc = new JLabel("PPG   ");
		c.gridx = 8;
		c.gridy = i;
		this.add(desc,c);

		desc = new JLabel("RPG   ");
		c.gridx = 9;
		c.gridy = i;
		this.add(desc,c);
		
		desc = new JLabel("APG   ");
		c.gridx = 10;
		c.gridy = i; i++;
		this.add(desc,c);
		
		// Reads players 0 to 14, so the team needs at least fifteen entries in players.
		for (int j = 0; j < 15; j++) {
			desc = new JLabel(positions[j]);
			c.gridx = 0;
			c.gridy = i;
			this.add(desc,c);
					
			desc = new JLabel(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);
			c.gridx = 1;
			c.gridy = i;
			this.add(desc,c);
			
			desc = new JLabel("  |  ");
			c.gridx = 2;
			c.gridy = i;
			this.add(desc,c);
					
			desc = new JLabel(team.players[j].stats_games + "");
			c.gridx = 3;
			c.gridy = i;
			this.add(desc,c);
			
			desc = new JLabel(team.players[j].stats_points + "");	
			c.gridx = 4;
			c.gridy = i;
			this.add(desc,c);
					
			desc = new JLabel(team.players[j].stats_rebounds + "");
			c.gridx = 5;
			c.gridy = i;
			this.add(desc,c);
					
			desc = new JLabel(team.players[j].stats_assists + "");
			c.gridx = 6;
			c.gridy = i;
			this.add(desc,c);

			desc = new JLabel("  |  ");
			c.gridx = 7;
			c.gridy = i;
			this.add(desc,c);
					
			// The per-game columns come from Func.div of each total and stats_games.
			desc = new JLabel(Func.div(team.players[j].stats_points, team.players[j].stats_games) + "  ");
			c.gridx = 8;
			c.gridy = i;
			this.add(desc,c);
			
			desc = new JLabel(Func.div(team.players[j].stats_rebounds, team.players[j].stats_games) + "  ");	
			c.gridx = 9;
			c.gridy = i;
			this.add(desc,c);

			desc = new JLabel(Func.div(team.players[j].stats_assists, team.players[j].stats_games) + "  ");	
			c.gridx = 10;
			c.gridy = i;
			this.add(desc,c);
	
			i++;
		}
		this.setVisible(true);
	}
	
	
	private ActionListener teamListener = new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
			JComboBox cb = (JComboBox)e.getSource();
		    // Subtracting 1 maps the placeholder to -1, which is ignored, and the user's team to
		    // 0. Opponent k at combo index k+2 becomes k+1 and is read as opponents[k]; for
		    // example, combo index 3 gives i = 2 and opponents[1].
		    int i = cb.getSelectedIndex() - 1;
		    if(i == 0) {
		    	// showDialog adds a new combo box as well, so after a change the box shows "select
		    	// team" again.
		    	window.removeAll();
		    	showDialog(_main.team);
		    	window.repaint();
		    	// GameMain.repaint validates the main panel, which lays out the labels that were
		    	// just added.
		    	_main.repaint();
		    }
		    if(i > 0) {
		    	window.removeAll();
		    	showDialog(_main.opponents[i-1]);
		    	window.repaint();
		    	_main.repaint();
		    }
		}
	};

	
	

}
