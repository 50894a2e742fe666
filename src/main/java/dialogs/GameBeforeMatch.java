/*
 * Shows the pre-match screen: the user's ten-player roster with skills, energy, confidence and
 * assigned position on the left, the next opponent's roster from column 15 on, and a Start button
 * between them. The constructor stores the team and opponent, then showDialog calls initiate to
 * build the label grids and places them. Every user row has a combo box; choosing an entry makes
 * positionListener swap that row's player with another row and call update, which rewrites the
 * existing labels in place. Start replaces the main panel's content with a GameAfterMatch for the
 * same opponent.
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
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.Player;
import main.Team;

public class GameBeforeMatch extends JPanel
{	
    /**
     * Slot codes 1 to 5 are the starter slots and 6 to 10 the bench slots for the same roles in
     * the same order, so a bench code minus 5 gives the matching starter code.
     */
    private static int C = 5;
    private static int PF = 4;
    private static int SF = 3;
    private static int SG = 2;
    private static int PG = 1;
    
    private static int C2 = 10;
    private static int PF2 = 9;
    private static int SF2 = 8;
    private static int SG2 = 7;
    private static int PG2 = 6;

    // interface components
    private GameBeforeMatch window;
	
    // instance variables
    private JTextField filename;
    private JTextField teamname;
    private Team team;
    private Team opponent;

    /**
     * Columns per row: 0 slot, 1 name, 2 age, 3 to 6 skills, 7 the player's own position, 8
     * energy, 9 confidence; oplayers has only columns 0 to 6.
     */
    private JLabel[][] players;
    private JLabel[][] oplayers;
    private GameMain _main;


    private static Color orange = new Color(240,120,0);
    private static Color green = new Color(0,200,0);
    private static Color red = new Color(255,0,0);
    private static Color blue = new Color(0,0,200);
    private static Color cyan = new Color(0,200,200);
    private static Color black = new Color(0,0,0);
    private static Font smaller = new Font("SansSerif",Font.PLAIN,10);

    /**
     * Indexed by slot code: 0 is "-", 1 to 5 are the starters, 6 to 10 the bench; row j shows
     * positions[j+1], and combo index n refers to row n-1.
     */
    private String[] positions = { "-","PG","SG","SF","PF","C","pg","sg","sf","pf","c","11","12","13","14","15" };


    public GameBeforeMatch(GameMain main)
    {
	_main = main;
	opponent = _main.nextopponent;		
	team = _main.team;
		
	setMinimumSize(_main.getMainSize());
	setPreferredSize(_main.getMainSize());
	
	showDialog(team);
	
    }
	
    private void showDialog(Team team)
    {
	// The anonymous positionListener calls update through window, which is set here before any
	// combo box exists.
	window = this;

	// initiate has to run before the row loops below, because they add the labels it builds; it
	// reads the team and opponent fields the constructor set.
	initiate();
		
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.BOTH;
		
	// match table
	int rowcounter = 0;
	JLabel desc;
		
		
	// team name
	desc = new JLabel("");
	desc.setFont(smaller);
	c.gridx = 0;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel(team.name);
	c.gridx = 1;
	c.gridy = rowcounter;
	add(desc,c);
	rowcounter++;				
	
		
		
	// sub header 
	desc = new JLabel("Position  ");
	c.gridx = 0;
	c.gridy = rowcounter;
	add(desc,c);
	desc = new JLabel("Name");
	c.gridx = 1;
	c.gridy = rowcounter;
	add(desc,c);

	// skills
	desc = new JLabel("  |  ");
	c.gridx = 3;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("sco.");
	c.gridx = 4;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("pas.");
	c.gridx = 5;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("reb.");
	c.gridx = 6;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("def.");
	c.gridx = 7;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("  |  ");
	c.gridx = 8;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("NRG  ");
	c.gridx = 9;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("CON  ");
	c.gridx = 10;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("  |  ");
	c.gridx = 11;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("pos");
	c.gridx = 12;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("move to");
	c.gridx = 13;
	c.gridy = rowcounter;
	add(desc,c);

	rowcounter++;
			
		
	// User columns: 0 slot, 1 name, 4 to 7 skills, 9 energy, 10 confidence, 12 own position, 13
	// combo box, with separator labels in 3, 8 and 11; column 2 gets no component.
	for (int j = 0; j < 10; j++) {
	    // position
	    c.gridx = 0;
	    c.gridy = rowcounter;
	    add(players[j][0],c);

	    // name
	    c.gridx = 1;
	    c.gridy = rowcounter;
	    add(players[j][1],c);

	    // skills
	    desc = new JLabel("  |  ");
	    c.gridx = 3;
	    c.gridy = rowcounter;
	    add(desc,c);
				
	    c.gridx = 4;
	    c.gridy = rowcounter;
	    add(players[j][3],c);
	    c.gridx = 5;
	    c.gridy = rowcounter;
	    add(players[j][4],c);
	    c.gridx = 6;
	    c.gridy = rowcounter;
	    add(players[j][5],c);
	    c.gridx = 7;
	    c.gridy = rowcounter;
	    add(players[j][6],c);

	    desc = new JLabel("  |  ");
	    c.gridx = 8;
	    c.gridy = rowcounter;
	    add(desc,c);
			
	    c.gridx = 9;
	    c.gridy = rowcounter;
	    add(players[j][8],c);

	    c.gridx = 10;
	    c.gridy = rowcounter;
	    add(players[j][9],c);
	
	    desc = new JLabel("  |  ");
	    c.gridx = 11;
	    c.gridy = rowcounter;
	    add(desc,c);
				
	    c.gridx = 12;
	    c.gridy = rowcounter;
	    add(players[j][7],c);

	    JComboBox position_combo = new JComboBox(positions);
	    position_combo.addActionListener(positionListener);
	    // The combo box's name carries its row index as text, and positionListener parses it back
	    // to find which row to swap.
	    position_combo.setName("" + j);
	    c.gridx = 13;
	    c.gridy = rowcounter;
	    add(position_combo,c);
				
			
	    rowcounter++;
	}

		
	// opponent table
	int colmcounter = 15;
	// The opponent table starts at column 15, after the user table's columns 0 to 13, and the
	// Start button sits in column 14 of the header row.
	rowcounter = 0;

	JButton play = new JButton("Start");
	play.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Start discards everything in the main panel and shows the result panel for the same
		    // opponent; the repaint on GameMain redraws it.
		    _main.mainpanel.removeAll();
		    _main.mainpanel.add(new GameAfterMatch(_main, opponent));
		    _main.repaint();
		}
	    });
	c.gridx = colmcounter - 1;
	c.gridy = rowcounter;
	add(play,c);
		
	// team name
	desc = new JLabel(opponent.name);
	c.gridx = colmcounter + 1;
	c.gridy = rowcounter;
	add(desc,c);
	rowcounter++;
		
		
	// sub header 
	desc = new JLabel("Position");
	c.gridx = colmcounter + 0;
	c.gridy = rowcounter;
	add(desc,c);
	desc = new JLabel("Name");
	c.gridx = colmcounter + 1;
	c.gridy = rowcounter;
	add(desc,c);
		
	// skills
	desc = new JLabel("  |  ");
	c.gridx = colmcounter + 3;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("sco.");
	c.gridx = colmcounter + 4;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("pas.");
	c.gridx = colmcounter + 5;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("reb.");
	c.gridx = colmcounter + 6;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("def.");
	c.gridx = colmcounter + 7;
	c.gridy = rowcounter;
	add(desc,c);

	desc = new JLabel("  |  ");
	c.gridx = colmcounter + 8;
	c.gridy = rowcounter;
	add(desc,c);

	rowcounter++;
		
	for (int j = 0; j < 10; j++) {
	    // position
	    c.gridx = colmcounter + 0;
	    c.gridy = rowcounter;
	    add(oplayers[j][0],c);

	    // name
	    c.gridx = colmcounter + 1;
	    c.gridy = rowcounter;
	    add(oplayers[j][1],c);
				
	    // skills
	    desc = new JLabel("  |  ");
	    c.gridx = colmcounter + 3;
	    c.gridy = rowcounter;
	    add(desc,c);
			
	    c.gridx = colmcounter + 4;
	    c.gridy = rowcounter;
	    add(oplayers[j][3],c);
	    c.gridx = colmcounter + 5;
	    c.gridy = rowcounter;
	    add(oplayers[j][4],c);
	    c.gridx = colmcounter + 6;
	    c.gridy = rowcounter;
	    add(oplayers[j][5],c);
	    c.gridx = colmcounter + 7;
	    c.gridy = rowcounter;
	    add(oplayers[j][6],c);

	    desc = new JLabel("  |  ");
	    c.gridx = colmcounter + 8;
	    c.gridy = rowcounter;
	    add(desc,c);
			
			
	    rowcounter++;
	}

	this.setVisible(true);
    }
    
    /** A listener to save the file */
    private ActionListener saveListener = new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		team.filename = filename.getText();
		team.name = teamname.getText();
		team.save();
	    }
	};


    private void initiate() {
	players = new JLabel[10][10];
	
	for (int j = 0; j < 10; j++) {
	    players[j][0] = new JLabel(positions[j+1]);
	    players[j][1] = new JLabel(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);
	    players[j][2] = new JLabel("" + team.players[j].age);
	    players[j][3] = new JLabel("" + team.players[j].skill_scoring);
	    players[j][4] = new JLabel("" + team.players[j].skill_passing);
	    players[j][5] = new JLabel("" + team.players[j].skill_rebounds);
	    players[j][6] = new JLabel("" + team.players[j].skill_defense);
	    // A position of 0 or less shows "-", the same text as positions[0].
	    if (team.players[j].position > 0)
		players[j][7] = new JLabel(positions[team.players[j].position]);
	    else
		players[j][7] = new JLabel("-");
	    if (j < 10 && team.players[j].position > 0) {
		// Green when the position equals the slot code j+1, or, for a bench row, the starter code
		// of the same role: row 6 (slot code 7, sg) with position 2 (SG) gives 6-4 = 2. For rows 0
		// to 4, j-4 is negative and never equals a position above 0.
		if (team.players[j].position == j+1 || team.players[j].position == (j-4)) {
		    players[j][7].setForeground(green);
		}
		else {
		    players[j][7].setForeground(orange);
		    // Other positions are orange, and become red unless they are a neighboring role in the
		    // PG, SG, SF, PF, C chain: an SF slot (row 2 or 7) accepts SG or PF as orange, so a PG
		    // there turns red. Only starter codes 1 to 5 count as neighbors.
		    if (((j+1 == C || j+1 == C2) && team.players[j].position != PF)
			||
			((j+1 == PF || j+1 == PF2) && team.players[j].position != SF && team.players[j].position != C)
			||
			((j+1 == SF || j+1 == SF2) && team.players[j].position != SG && team.players[j].position != PF)
			||
			((j+1 == SG || j+1 == SG2) && team.players[j].position != PG && team.players[j].position != SF)
			||
			((j+1 == PG || j+1 == PG2) && team.players[j].position != SG))
			players[j][7].setForeground(red);
		}
	    }
	    // Energy bands: below 5 red, below 10 orange, below 20 blue, otherwise green.
	    players[j][8] = new JLabel("" + team.players[j].energy);
	    players[j][9] = new JLabel("" + team.players[j].confidence);
	    // When real() is false, energy and confidence show a blank text and get no color.
	    if (!team.players[j].real()) {
		players[j][8].setText(" ");
	    } else {
		if (team.players[j].energy < 5) {
		    players[j][8].setForeground(red);
		} else if (team.players[j].energy < 10) {
		    players[j][8].setForeground(orange);
		} else if (team.players[j].energy < 20) {
		    players[j][8].setForeground(blue);
		} else {
		    players[j][8].setForeground(green);
		}
	    }
	    if (!team.players[j].real()) {
		players[j][9].setText(" ");
	    } else {
		// Confidence uses the energy bands plus a cyan band from 20 to 49, so only 50 and above is
		// green.
		if (team.players[j].confidence < 5) {
		    players[j][9].setForeground(red);
		} else if (team.players[j].confidence < 10) {
		    players[j][9].setForeground(orange);
		} else if (team.players[j].confidence < 20) {
		    players[j][9].setForeground(blue);
		} else if (team.players[j].confidence < 50) {
		    players[j][9].setForeground(cyan);
		} else {
		    players[j][9].setForeground(green);
		}
	    }
	    
	    players[j][1].setForeground(black);
	    // The name is set to black first so that update clears red from a row whose player no
	    // longer has a special_status.
	    if (team.players[j].special_status != 0) {
		players[j][1].setForeground(red);
	    }
	}
	
	oplayers = new JLabel[10][7];
	
	for (int j = 0; j < 10; j++) {
	    oplayers[j][0] = new JLabel(positions[j+1]);
	    oplayers[j][1] = new JLabel(opponent.players[j].lastname.toUpperCase() + " " + opponent.players[j].firstname);
	    oplayers[j][2] = new JLabel("" + opponent.players[j].age);
	    oplayers[j][3] = new JLabel("" + opponent.players[j].skill_scoring);
	    oplayers[j][4] = new JLabel("" + opponent.players[j].skill_passing);
	    oplayers[j][5] = new JLabel("" + opponent.players[j].skill_rebounds);
	    oplayers[j][6] = new JLabel("" + opponent.players[j].skill_defense);
	}

	// Only user columns 0 to 7 get the smaller font, so energy and confidence keep the default
	// size; all seven opponent columns get it.
	for (int i = 0; i < 10; i++) {
	    for (int j = 0; j < 8; j++) {
		players[i][j].setFont(smaller);
	    }
	    for (int j = 0; j < 7; j++) {
		oplayers[i][j].setFont(smaller);
	    }
	}

    }
    
    /**
     * Changes text and colors of the labels initiate built instead of creating new ones, so the
     * grid placed by showDialog stays valid; its coloring rules match initiate's.
     */
    private void update() {
	for (int j = 0; j < 10; j++) {
	    players[j][0].setText(positions[j+1]);
	    players[j][1].setText(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);
	    players[j][2].setText("" + team.players[j].age);
	    players[j][3].setText("" + team.players[j].skill_scoring);
	    players[j][4].setText("" + team.players[j].skill_passing);
	    players[j][5].setText("" + team.players[j].skill_rebounds);
	    players[j][6].setText("" + team.players[j].skill_defense);
	    if (team.players[j].position > 0) {
		players[j][7].setText(positions[team.players[j].position]);
	    } else {
		players[j][7].setText("-");
	    }
	    if (j < 10 && team.players[j].position > 0) {
		if (team.players[j].position == j+1 || team.players[j].position == (j-4)) {
		    players[j][7].setForeground(green);
		}
		else {
		    players[j][7].setForeground(orange);
		    if (((j+1 == C || j+1 == C2) && team.players[j].position != PF)
			||
			((j+1 == PF || j+1 == PF2) && team.players[j].position != SF && team.players[j].position != C)
			||
			((j+1 == SF || j+1 == SF2) && team.players[j].position != SG && team.players[j].position != PF)
			||
			((j+1 == SG || j+1 == SG2) && team.players[j].position != PG && team.players[j].position != SF)
			||
			((j+1 == PG || j+1 == PG2) && team.players[j].position != SG))
			players[j][7].setForeground(red);
		}
	    }
	    players[j][8].setText("" + team.players[j].energy);
	    players[j][9].setText("" + team.players[j].confidence);
	    if (!team.players[j].real()) {
		players[j][8].setText(" ");
	    } else {
		if (team.players[j].energy < 5) {
		    players[j][8].setForeground(red);
		} else if (team.players[j].energy < 10) {
		    players[j][8].setForeground(orange);
		} else if (team.players[j].energy < 20) {
		    players[j][8].setForeground(blue);
		} else {
		    players[j][8].setForeground(green);
		}
	    }
	    if (!team.players[j].real()) {
		players[j][9].setText(" ");
	    } else {
		if (team.players[j].confidence < 5) {
		    players[j][9].setForeground(red);
		} else if (team.players[j].confidence < 10) {
		    players[j][9].setForeground(orange);
		} else if (team.players[j].confidence < 20) {
		    players[j][9].setForeground(blue);
		} else if (team.players[j].confidence < 50) {
		    players[j][9].setForeground(cyan);
		} else {
		    players[j][9].setForeground(green);
		}
	    }
	    
	    players[j][1].setForeground(black);
	    if (team.players[j].special_status != 0) {
		players[j][1].setForeground(red);
	    }
	}

    }


    /** A listener for the position combo boxes */
    private ActionListener positionListener = new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		// The selected index minus 1 is the target row, so "PG" at index 1 means row 0; index 0
		// ("-") gives -1 and changes nothing.
		int i = ((JComboBox)e.getSource()).getSelectedIndex() - 1;
		int j = Integer.parseInt(((JComboBox)e.getSource()).getName());
		if (i >= 0) {
		    // change players
		    Player tmpplayer = team.players[i];
		    // players and playerfiles are swapped together so each player stays paired with its
		    // file entry.
		    team.players[i] = team.players[j];
		    team.players[j] = tmpplayer;

		    String tmpname = team.playerfiles[i];
		    team.playerfiles[i] = team.playerfiles[j];
		    team.playerfiles[j] = tmpname;

		    ((JComboBox)e.getSource()).setSelectedIndex(0);

		    // Resetting the combo box to "-" fires another action event, which sees i = -1 and
		    // returns; update then refreshes every row, including both swapped ones.
		    window.update();
		}
	    }
	};

}
