/*
 * Creates or edits a player through a form and saves it as a player file named after the player.
 * createdialog fills the fields from the given Player and shows the frame. Save checks the numeric
 * fields, copies the form into that same Player object and writes it with Player.writePlayer. When
 * setSrcDialog has linked a TeamDialog, Save then reports the slot number and written file to it,
 * and the frame closes.
 */
package dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import main.Player;

public class PlayerDialog extends JFrame {
    /**
     * Team dialog to notify after a save; set only by setSrcDialog and null otherwise.
     */
    private TeamDialog src;
    /**
     * Roster slot passed back to src with the saved file.
     */
    private int player_nr_src;

    private JTextField filename;
    private JTextField lastname;
    private JTextField firstname;
    private JTextField position;
    private JTextField age;

    private JTextField scoring;
    private JTextField passing;
    private JTextField rebounds;
    private JTextField defense;

    private JTextField seasons;
    private JTextField seasons_left_contract;
    private JTextField annual_salary;

    /**
     * The player being edited. Save writes the form into this object itself, so the caller's
     * Player changes too.
     */
    private Player p;
    private PlayerDialog window;

    public PlayerDialog() {
        super("Create new Player");

        createdialog(new Player(), null);
    }

    public PlayerDialog(Player player, String filestr) {
        super("Edit Player: " + player.lastname);

        createdialog(player, filestr);
    }

    private void createdialog(Player player, String filestr) {
        window = this;
        p = player;

        this.setSize(500, 400);
        this.setLocation(200, 200);

        GridBagLayout gridbag = new GridBagLayout();
        this.setLayout(gridbag);

        GridBagConstraints c = new GridBagConstraints();
        int i = 0;
        c.fill = GridBagConstraints.BOTH;

        JLabel desc = new JLabel("File Name");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        String str = "";
        // Drops the last five characters, e.g. "Smith_Ann.pb08" shows as "Smith_Ann"; a null or
        // short name leaves the field empty. The field is disabled and is not read on save.
        if (filestr != null && filestr.length() > 4) {
            str = filestr.substring(0, filestr.length() - 5);
        }
        filename = new JTextField(str);
        c.gridx = 1;
        c.gridy = i;
        this.add(filename, c);
        filename.setEnabled(false);

        i++;
        desc = new JLabel("Last Name");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        lastname = new JTextField(p.lastname);
        c.gridx = 1;
        c.gridy = i;
        this.add(lastname, c);

        i++;
        desc = new JLabel("First Name");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        firstname = new JTextField(p.firstname);
        c.gridx = 1;
        c.gridy = i;
        this.add(firstname, c);

        i++;
        desc = new JLabel("Position (1,2,3,4,5)");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        position = new JTextField("" + p.position);
        c.gridx = 1;
        c.gridy = i;
        this.add(position, c);

        i++;
        desc = new JLabel("Age (years)");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        age = new JTextField("" + p.age);
        c.gridx = 1;
        c.gridy = i;
        this.add(age, c);

        i++;
        desc = new JLabel("Years Pro(0 = Rookie)");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        seasons = new JTextField("" + p.seasons);
        c.gridx = 1;
        c.gridy = i;
        this.add(seasons, c);

        i++;
        desc = new JLabel("Years Left on Contract");
        seasons_left_contract = new JTextField("" + p.seasons_left_contract);

        i++;
        desc = new JLabel("Annual Salary");
        annual_salary = new JTextField("" + p.annual_salary);

        i++;
        desc = new JLabel("Rating: ");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        desc = new JLabel("0=worst. 10=best");
        c.gridx = 1;
        c.gridy = i;
        this.add(desc, c);

        i++;
        desc = new JLabel(" . scoring");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        scoring = new JTextField("" + p.skill_scoring);
        c.gridx = 1;
        c.gridy = i;
        this.add(scoring, c);

        i++;
        desc = new JLabel(" . passing");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        passing = new JTextField("" + p.skill_passing);
        c.gridx = 1;
        c.gridy = i;
        this.add(passing, c);

        i++;
        desc = new JLabel(" . rebounds");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        rebounds = new JTextField("" + p.skill_rebounds);
        c.gridx = 1;
        c.gridy = i;
        this.add(rebounds, c);

        i++;
        desc = new JLabel(" . defense");
        c.gridx = 0;
        c.gridy = i;
        this.add(desc, c);
        defense = new JTextField("" + p.skill_defense);
        c.gridx = 1;
        c.gridy = i;
        this.add(defense, c);

        i++;
        JButton abort = new JButton("Abort");
        abort.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                window.dispose();
            }
        });
        c.gridx = 0;
        c.gridy = i;
        this.add(abort, c);

        JButton save = new JButton("Save");
        save.addActionListener(saveListener);
        c.gridx = 1;
        c.gridy = i;
        this.add(save, c);

        i++;

        this.setVisible(true);
    }
    private ActionListener saveListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            try {
                // Parses all nine numeric fields first, so a bad entry such as an age of "2x"
                // shows a message and returns before any file is created or the player is changed.
                for (JTextField f : new JTextField[] { age, position, scoring, passing, rebounds, defense, seasons, seasons_left_contract, annual_salary })
                    Integer.parseInt(f.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(window, "Not saved, please enter whole numbers (" + ex.getMessage() + ")");
                return;
            }
            // The file name comes from the current names, not the disabled File Name field: "Smith
            // Jones" and "Ann" give Smith_Jones_Ann. Changing a name therefore writes to a
            // different file.
            String fn = PlayerDialog.this.lastname.getText() + "_" + PlayerDialog.this.firstname.getText();

            fn = fn.replace(' ', '_');

            File outputfile = new File("data/players/" + fn + ".pb08");
            // A failed createNewFile is only logged, and the write is still attempted.
            if (!outputfile.exists()) {
                try {
                    outputfile.createNewFile();
                } catch (IOException ex) {
                    System.err.println(ex.getMessage());
                }
            }
            p.lastname = PlayerDialog.this.lastname.getText();
            p.firstname = PlayerDialog.this.firstname.getText();
            // These parses cannot throw, because the same texts passed the check above.
            p.position = Integer.parseInt(PlayerDialog.this.position.getText());
            p.age = Integer.parseInt(PlayerDialog.this.age.getText());
            p.skill_scoring = Integer.parseInt(PlayerDialog.this.scoring.getText());
            p.skill_passing = Integer.parseInt(PlayerDialog.this.passing.getText());
            p.skill_rebounds = Integer.parseInt(PlayerDialog.this.rebounds.getText());
            p.skill_defense = Integer.parseInt(PlayerDialog.this.defense.getText());
            p.seasons = Integer.parseInt(PlayerDialog.this.seasons.getText());
            p.seasons_left_contract = Integer.parseInt(PlayerDialog.this.seasons_left_contract.getText());
            p.annual_salary = Integer.parseInt(PlayerDialog.this.annual_salary.getText());
            // Special abilities are reset to 0 on every save, whatever the player had before.
            p.special_abilities = 0;

            Player.writePlayer(outputfile, p);
            // Hands the written file back to the linked team dialog for slot player_nr_src.
            if (src != null) src.update_player(player_nr_src, outputfile);

            window.dispose();
        }
    };

    /**
     * Links this dialog to a team dialog and roster slot. It must be called before Save for the
     * team dialog to be told of the result.
     */
    public void setSrcDialog(TeamDialog t, int nr) {
        src = t;
        player_nr_src = nr;
    }
}
