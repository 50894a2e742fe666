/*
 * Shows the team's 15 players as a grid of labels, one row per roster slot, and lets the user
 * reorder the slots. initiate() builds the labels from team.players, showDialog() lays them out
 * with a header row and a combo box per row, and update() rewrites the same labels in place after
 * a change. Choosing a slot in a row's combo box swaps the two players (and their file names) in
 * the shared Team arrays. The Auto button instead asks the team to optimize itself and replaces
 * the whole panel with a freshly built GameRoster.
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

public class GameRoster extends JPanel
{
    /**
     * Position codes compared against a player's position and against j + 1, the slot number of
     * row j: 1 to 5 are the first five rows, and 6 to 10 repeat the same five positions for rows 5
     * to 9.
     */
    private static int C = 5;
    private static int PF = 4;
    private static int SF = 3;
    private static int SG = 2;
    private static int PG = 1;
    private static int C2 = 10;
    private static int PF2= 9;
    private static int SF2 = 8;
    private static int SG2 = 7;
    private static int PG2 = 6;

    /**
     * Always this panel; the position combo listener calls update() through it.
     */
    private GameRoster window;
    private JTextField filename;
    private JTextField teamname;

    private Team team;
    /**
     * Fifteen rows of ten labels. Index 0 is the slot label, 1 the name, 2 the age, 3 to 6 the
     * four skills, 7 the player's own position, 8 energy and 9 confidence; index 7 is shown in
     * grid column 12, after energy and confidence.
     */
    private JLabel[][] players;
    private GameMain _main;

    private static Color orange = new Color(240, 120, 0);
    private static Color green = new Color(0, 200, 0);
    private static Color red = new Color(255, 0, 0);
    private static Color blue = new Color(0, 0, 200);
    private static Color cyan = new Color(0, 200, 200);
    private static Color black = new Color(0, 0, 0);
    /**
     * Index 0 "-" is the combo box's do-nothing entry; indices 1 to 15 label slots 0 to 14, so row
     * j shows positions[j + 1] and combo index k means slot k - 1.
     */
    private String[] positions = {"-", "PG", "SG", "SF", "PF", "C", "pg", "sg", "sf", "pf", "c", "11", "12", "13", "14", "15"};

    /**
     * The team reference has to be set before showDialog(), because initiate() reads the team
     * field to build the labels.
     */
    public GameRoster(GameMain main)
    {
        _main = main;
        team = _main.team;
        this.setMinimumSize(_main.getMainSize());
        this.setPreferredSize(_main.getMainSize());
        
        showDialog(this.team);
    }
    
    private void showDialog(Team team)
    {
        this.window = this;                          // lets the position listener refresh the labels
        // Labels must exist before layout, since the loop below adds players[j][*] directly.
        initiate();

        GridBagLayout gridbag = new GridBagLayout();               // used to control layout
        this.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        int i = 0;
        
        c.fill = GridBagConstraints.BOTH;

        // Grid row 0 holds the title and the team name.
        JLabel desc = new JLabel("Roster Management:");
        c.gridx = 0; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel(team.name);
        c.gridx = 1; c.gridy = i;
        this.add(desc, c);
        i++;
        
        
        // Row 1 is the header and rows 2 to 16 hold the fifteen players, so gridy 17 places Auto
        // on the row below the last player.
        JButton auto = new JButton("Auto");
        auto.addActionListener(autoListener);
        c.gridx = 1; c.gridy = 17;
        this.add(auto, c);
        // desc still refers to the team-name label here, so that is the one made italic.
        desc.setFont(desc.getFont().deriveFont(Font.ITALIC));
        
        desc = new JLabel("Position");
        c.gridx = 0; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("Name");
        c.gridx = 1; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("Age");
        c.gridx = 2; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("  |  ");
        c.gridx = 3; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("sco.");
        c.gridx = 4; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("pas.");
        c.gridx = 5; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("reb.");
        c.gridx = 6; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("def.");
        c.gridx = 7; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("  |  ");
        c.gridx = 8; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("NRG  ");
        c.gridx = 9; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("CON  ");
        c.gridx = 10; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("  |  ");
        c.gridx = 11; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("true position       ");
        c.gridx = 12; c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("move to");
        c.gridx = 13; c.gridy = i;
        this.add(desc, c);
        i++;

        // Each pass fills one grid row with the prebuilt labels, three spacer labels and a new
        // combo box.
        for (int j = 0; j < 15; j++)
        {
            c.gridx = 0; c.gridy = i;
            this.add(players[j][0], c);
            c.gridx = 1; c.gridy = i;
            this.add(players[j][1], c);
            c.gridx = 2; c.gridy = i;
            this.add(players[j][2], c);
            desc = new JLabel("  |  ");
            c.gridx = 3; c.gridy = i;
            this.add(desc, c);
            c.gridx = 4; c.gridy = i;
            this.add(players[j][3], c);
            c.gridx = 5; c.gridy = i;
            this.add(players[j][4], c);
            c.gridx = 6; c.gridy = i;
            this.add(players[j][5], c);
            c.gridx = 7; c.gridy = i;
            this.add(players[j][6], c);
            desc = new JLabel("  |  ");
            c.gridx = 8; c.gridy = i;
            this.add(desc, c);
            c.gridx = 9; c.gridy = i;
            this.add(players[j][8], c);
            c.gridx = 10; c.gridy = i;
            this.add(players[j][9], c);
            desc = new JLabel("  |  ");
            c.gridx = 11; c.gridy = i;
            this.add(desc, c);
            c.gridx = 12; c.gridy = i;
            this.add(players[j][7], c);
            // The combo's name carries its row index as text so the shared listener can tell which
            // slot fired.
            JComboBox position_combo = new JComboBox(positions);
            position_combo.addActionListener(positionListener);
            position_combo.setName(j + "");
            c.gridx = 13; c.gridy = i;
            this.add(position_combo, c);
            i++;
        }

        this.setVisible(true);
    }

    private ActionListener saveListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            team.filename = filename.getText();
            team.name = teamname.getText();
            team.save();
            
        }
    };

    /**
     * Creates the label grid from team.players[0] to [14], so the team must hold at least 15
     * players with non-null names.
     */
    private void initiate()
    {
        players = new JLabel[15][10];
        for (int j = 0; j < 15; j++)
        {
            players[j][0] = new JLabel(positions[j + 1]);
            players[j][1] = new JLabel(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);
            players[j][2] = new JLabel("" + team.players[j].age);
            players[j][3] = new JLabel("" + team.players[j].skill_scoring);
            players[j][4] = new JLabel("" + team.players[j].skill_passing);
            players[j][5] = new JLabel("" + team.players[j].skill_rebounds);
            players[j][6] = new JLabel("" + team.players[j].skill_defense);
            // A position of zero or below is shown as "-" and never coloured.
            if (team.players[j].position > 0)
                players[j][7] = new JLabel(positions[team.players[j].position]);
            else
                players[j][7] = new JLabel("-");

            // Only the first ten rows get a colour. Green means the player's own position matches
            // the slot: row 5 (slot 6, "pg") with position 1 gives 5 - 4 = 1, so green.
            if (j < 10 && team.players[j].position > 0)
            {
                if (team.players[j].position == j + 1 || team.players[j].position == j -4)
                    players[j][7].setForeground(green);
                else
                    {
                        players[j][7].setForeground(orange);
                        // Orange marks a position next to the slot's, red one further away. In row
                        // 1 (SG slot), position 3 (SF) stays orange, while position 5 (C) matches
                        // none of the exceptions and turns red.
                        if (((j + 1 == C || j + 1 == C2) && team.players[j].position != PF) ||
                            ((j + 1 == PF || j + 1 == PF2) && (team.players[j].position != SF && team.players[j].position != C)) ||
                            ((j + 1 == SF || j + 1 == SF2) && (team.players[j].position != SG && team.players[j].position != PF)) ||
                            ((j + 1 == SG || j + 1 == SG2) && (team.players[j].position != PG && team.players[j].position != SF)) ||
                            ((j + 1 == PG || j + 1 == PG2) && (team.players[j].position != SG)))
                            players[j][7].setForeground(red);
                    }
            }
            players[j][8] = new JLabel("" + team.players[j].energy);
            players[j][9] = new JLabel("" + team.players[j].confidence);
            // Players for which real() is false get blank energy and confidence cells. Otherwise
            // energy 12, for example, is not below 5 or 10 but is below 20, so it shows blue.
            if (!team.players[j].real())
                players[j][8].setText(" ");
            else if (team.players[j].energy < 5)
                players[j][8].setForeground(red);
            else if (team.players[j].energy < 10)
                players[j][8].setForeground(orange);
            else if (team.players[j].energy < 20)
                players[j][8].setForeground(blue);
            else
                players[j][8].setForeground(green);
            // Confidence uses the same bands as energy, with an extra cyan band for 20 to 49.
            if (!team.players[j].real())
                players[j][9].setText(" ");
            else if (team.players[j].confidence < 5)
                players[j][9].setForeground(red);
            else if (team.players[j].confidence < 10)
                players[j][9].setForeground(orange);
            else if (team.players[j].confidence < 20)
                players[j][9].setForeground(blue);
            else if (team.players[j].confidence < 50)
                players[j][9].setForeground(cyan);
            else
                players[j][9].setForeground(green);
            
            players[j][1].setForeground(black);
            // The name is red whenever special_status is non-zero, black otherwise.
            if (team.players[j].special_status != 0)
            {
                players[j][1].setForeground(red);
                
            }
        }
    }
    /**
     * Repeats initiate()'s text and colour rules but writes into the existing labels, so the
     * components keep their grid positions; the two methods must be changed together.
     */
    private void update()
    {
        for (int j = 0; j < 15; j++)
        {
            // The name colour is reset first so a player whose status has cleared goes back to
            // black.
            players[j][1].setForeground(black);
            if (team.players[j].special_status != 0)
            {
                players[j][1].setForeground(red);
                
            }
            
            players[j][0].setText(positions[j + 1]);
            players[j][1].setText(team.players[j].lastname.toUpperCase() + " " + team.players[j].firstname);
            players[j][2].setText("" + team.players[j].age);
            players[j][3].setText("" + team.players[j].skill_scoring);
            players[j][4].setText("" + team.players[j].skill_passing);
            players[j][5].setText("" + team.players[j].skill_rebounds);
            players[j][6].setText("" + team.players[j].skill_defense);
            if (team.players[j].position > 0)
                players[j][7].setText(positions[team.players[j].position]);
            else
                players[j][7].setText("-");

            if (j < 10 && team.players[j].position > 0)
            {
                if (team.players[j].position == j + 1 || team.players[j].position == j -4)
                    players[j][7].setForeground(green);
                else
                    {
                        players[j][7].setForeground(orange);
                        if (((j + 1 == C || j + 1 == C2) && team.players[j].position != PF) ||
                            ((j + 1 == PF || j + 1 == PF2) && (team.players[j].position != SF && team.players[j].position != C)) ||
                            ((j + 1 == SF || j + 1 == SF2) && (team.players[j].position != SG && team.players[j].position != PF)) ||
                            ((j + 1 == SG || j + 1 == SG2) && (team.players[j].position != PG && team.players[j].position != SF)) ||
                            ((j + 1 == PG || j + 1 == PG2) && (team.players[j].position != SG)))
                            players[j][7].setForeground(red);
                    }
            }

            players[j][8].setText("" + team.players[j].energy);
            players[j][9].setText("" + team.players[j].confidence);
            // For a non-real player the number just written is replaced by a blank.
            if (!team.players[j].real())
                players[j][8].setText(" ");
            else if (team.players[j].energy < 5)
                players[j][8].setForeground(red);
            else if (team.players[j].energy < 10)
                players[j][8].setForeground(orange);
            else if (team.players[j].energy < 20)
                players[j][8].setForeground(blue);
            else
                players[j][8].setForeground(green);
            if (!team.players[j].real())
                players[j][9].setText(" ");
            else if (team.players[j].confidence < 5)
                players[j][9].setForeground(red);
            else if (team.players[j].confidence < 10)
                players[j][9].setForeground(orange);
            else if (team.players[j].confidence < 20)
                players[j][9].setForeground(blue);
            else if (team.players[j].confidence < 50)
                players[j][9].setForeground(cyan);
            else
                players[j][9].setForeground(green);
        }
    }

    private ActionListener positionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Combo index minus one is the target slot; picking "SG" (index 2) in row 6 gives
                // i = 1 and j = 6.
                int i = ((JComboBox) e.getSource()).getSelectedIndex() - 1;
                int j = Integer.parseInt( ((JComboBox) e.getSource()).getName() );
                // Index 0 gives i = -1 and does nothing. Setting the combo back to index 0 below
                // fires this listener again, and this guard turns that call into a no-op.
                if (i >= 0)
                {
                    // players and playerfiles are swapped together so each player stays paired
                    // with its file name.
                    Player tmpplayer = team.players[i];
                    team.players[i] = team.players[j];
                    team.players[j] = tmpplayer;
                    String tmpname = team.playerfiles[i];
                    team.playerfiles[i] = team.playerfiles[j];
                    team.playerfiles[j] = tmpname;
                    ((JComboBox) e.getSource()).setSelectedIndex(0);
                    window.update();
                }
            }
        };

    private ActionListener autoListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // The roster is rebuilt from scratch rather than by update(), by clearing the main
            // panel and adding a new GameRoster built from the reordered team.
            _main.team.optimizeRoster();
            _main.mainpanel.removeAll();
            _main.mainpanel.add(new GameRoster(_main));
            _main.repaint();
        }
    };

}
