/*
 * Builds a window for creating or editing a team of 15 player slots, showing each slot's player
 * name, age and four skills in a grid of labels. initiate() must run before the layout code, which
 * places the labels it creates. Each row's "open..", "edit" and combo-box controls write straight
 * into team.players and team.playerfiles, then call update() to refresh the label texts. Save
 * copies the two text fields into the team and calls team.save(); Abort only closes the window.
 */
package dialogs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import main.Player;
import main.Team;

public class TeamDialog extends JFrame {
	
	/**
	 * Holds this dialog so the anonymous listeners, where "this" is the listener itself, can call
	 * update() and dispose().
	 */
	private TeamDialog window;
	private JTextField filename;
	private JTextField teamname;
	private Team team;
	/**
	 * One row per slot: column 0 is the slot label, 1 the name, 2 the age and 3 to 6 the scoring,
	 * passing, rebound and defense values.
	 */
	private JLabel[][] players;
	/**
	 * Entry 0 is the "no move" choice of each row's combo box; entries 1 to 15 name slots 0 to 14,
	 * so slot j's label and combo index j+1 refer to the same slot.
	 */
	private String[] positions = {"-", "PG","SG","SF","PF","C","pg","sg","sf","pf","c","11","12","13","14","15"};
	
	
	
	public TeamDialog(Team team) {
		super("Edit: "+team.name);
		this.team = team;
		showDialog(team);
	}
	
	public TeamDialog() {
		super("Create new Team");
		team = new Team();
		showDialog(team);
	}
	
	/**
	 * The team argument fills the two text fields, while initiate() reads the field this.team;
	 * both constructors set that field first, so they are the same object.
	 */
	private void showDialog(Team team) {
		window = this;
		initiate();
		setSize(800,600);
		setLocation(50,50);
		
		
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		
		int i = 0;
		c.fill = GridBagConstraints.BOTH;
		JLabel desc = new JLabel("File Name");
		c.gridx = 0; c.gridy = i;
		add(desc,c);
		filename = new JTextField(team.filename,10);
		c.gridx = 1; c.gridy = i;
		add(filename, c);
		
		i++;
		desc = new JLabel("Team Name");
		c.gridx = 0; c.gridy = i;
		add(desc,c);
		teamname = new JTextField(team.name);
		c.gridx = 1; c.gridy = i;
		add(teamname, c);
		i++;
		// desc still refers to the "Team Name" label at this point, so the italic font goes to
		// that label, not to the "Position" header.
		desc.setFont(desc.getFont().deriveFont(Font.ITALIC));
		desc = new JLabel("Position");
		c.gridx = 0; c.gridy = i;
		add(desc,c);
		desc = new JLabel("Name");
		c.gridx = 1; c.gridy = i;
		add(desc,c);
		desc = new JLabel("Age");
		c.gridx = 2; c.gridy = i;
		add(desc,c);
		desc = new JLabel("  |  ");
		c.gridx = 3; c.gridy = i;
		add(desc,c);
		desc = new JLabel("sco.");
		c.gridx = 4; c.gridy = i;
		add(desc,c);
		desc = new JLabel("pas.");
		c.gridx = 5; c.gridy = i;
		add(desc,c);
		desc = new JLabel("reb.");
		c.gridx = 6; c.gridy = i;
		add(desc,c);
		desc = new JLabel("def.");
		c.gridx = 7; c.gridy = i;
		add(desc,c);
		desc = new JLabel("  |  ");
		c.gridx = 8; c.gridy = i;
		add(desc,c);
		desc = new JLabel("load");
		c.gridx = 9; c.gridy = i;
		add(desc,c);
		desc = new JLabel("move to");
		c.gridx = 10; c.gridy = i;
		add(desc,c);
		i++;
		// Player rows start at grid row 3; the buttons and combo box get the row index as their
		// name so the shared listeners can recover it with Integer.parseInt(getName()).
		for(int j=0;j<15;j++) {
			c.gridx = 0; c.gridy = i; add(players[j][0],c);
			c.gridx = 1; c.gridy = i; add(players[j][1],c);
			c.gridx = 2; c.gridy = i; add(players[j][2],c);
			desc = new JLabel("  |  ");
			c.gridx = 3; c.gridy = i;
			add(desc,c);
			c.gridx = 4; c.gridy = i; add(players[j][3],c);
			c.gridx = 5; c.gridy = i; add(players[j][4],c);
			c.gridx = 6; c.gridy = i; add(players[j][5],c);
			c.gridx = 7; c.gridy = i; add(players[j][6],c);
			desc = new JLabel("  |  ");
			c.gridx = 8; c.gridy = i; add(desc,c);
			JButton chooseplayer = new JButton("open..");
			chooseplayer.setName(""+j);
			chooseplayer.addActionListener(load_player);
			c.gridx = 9; c.gridy = i;
			add(chooseplayer,c);
			JComboBox position_combo = new JComboBox(positions);
			position_combo.addActionListener(positionListener);
			position_combo.setName(""+j);
			c.gridx = 10; c.gridy = i; add(position_combo,c);
			JButton editplayer = new JButton("edit");
			editplayer.setName(""+j);
			editplayer.addActionListener(edit_player);
			c.gridx = 11; c.gridy = i;
			add(editplayer,c);
			i++;
		}
		i++;
		
		JButton abort = new JButton("Abort");
		abort.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				window.dispose();
			}
		});
		c.gridx = 0; c.gridy = i;
		add(abort,c);
		
		JButton save = new JButton("Save");
		save.addActionListener(saveListener);
		c.gridx = 1; c.gridy = i;
		add(save,c);
		
		setVisible(true);
	}
	
	/**
	 * Only the file and team names wait for Save; loads and moves are written to team as they
	 * happen, so Abort does not undo them in the Team object.
	 */
	private ActionListener saveListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			team.filename = filename.getText();
			team.name = teamname.getText();
			team.save();
			
		}
	};
	
	/**
	 * Every one of the 15 team.players entries, and its lastname, must be non-null here, or
	 * building the name label throws.
	 */
	private void initiate() {
		players = new JLabel[15][8];
		for(int j=0;j<15;j++) {
			players[j][0] = new JLabel(positions[j+1]);
			players[j][1] = new JLabel(team.players[j].lastname.toUpperCase()+" "+team.players[j].firstname);
			players[j][2] = new JLabel(""+team.players[j].age);
			players[j][3] = new JLabel(""+team.players[j].skill_scoring);
			players[j][4] = new JLabel(""+team.players[j].skill_passing);
			players[j][5] = new JLabel(""+team.players[j].skill_rebounds);
			players[j][6] = new JLabel(""+team.players[j].skill_defense);
		}
		
	}
	
	/**
	 * Does what the load_player listener does, but without a file chooser or extension check; the
	 * file name needs at least five characters or substring throws.
	 */
	public void update_player(int j, File file) {
		team.players[j] = Player.readPlayer(file);
		// file name without the ".pb08" extension
		team.playerfiles[j] = file.getName().substring(0, file.getName().length()-5);
		window.update();
	}
	
	/**
	 * Changes label texts in place so the layout stays as built; the slot labels never change,
	 * only the player columns follow the swapped or loaded players.
	 */
	private void update() {
		for(int j=0;j<15;j++) {
			players[j][0].setText(positions[j+1]);
			players[j][1].setText(team.players[j].lastname.toUpperCase()+" "+team.players[j].firstname);
			players[j][2].setText(""+team.players[j].age);
			players[j][3].setText(""+team.players[j].skill_scoring);
			players[j][4].setText(""+team.players[j].skill_passing);
			players[j][5].setText(""+team.players[j].skill_rebounds);
			players[j][6].setText(""+team.players[j].skill_defense);
		}
	}
	
	private ActionListener load_player = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser("data/players/");
			int j = Integer.parseInt(((JButton) e.getSource()).getName());
			int returnVal = chooser.showOpenDialog(null);
	
			// A cancelled dialog or a file not ending in ".pb08" leaves the slot unchanged;
			// otherwise the five-character extension is cut off, so "smith.pb08" is stored as
			// "smith".
			if(returnVal == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile().getName().endsWith(".pb08")) {
				File file = chooser.getSelectedFile();
				team.players[j] = Player.readPlayer(file);
				team.playerfiles[j] = file.getName().substring(0, file.getName().length()-5);
				window.update();
			}
		}
	};
	
	private ActionListener edit_player = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int j = Integer.parseInt(((JButton)e.getSource()).getName());
			// Rebuilds the path from the stored base name by adding back the extension removed
			// when the file was loaded.
			File file = new File("data/players/"+team.playerfiles[j]+".pb08");
			PlayerDialog npd = new PlayerDialog(Player.readPlayer(file),file.getName());
			// Hands this dialog and the row index to the new PlayerDialog.
			npd.setSrcDialog(window, j);
		}
	};
	
	private ActionListener positionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Player tmpplayer;
			String tmpname;
			// index 0 of the combo box is "-", i.e. no move
			int i = ((JComboBox) e.getSource()).getSelectedIndex() - 1;
			int j = Integer.parseInt(((JComboBox) e.getSource()).getName());
			
			// Choosing "SF" (combo index 3) on row 7 gives i = 2, so slots 2 and 7 trade players;
			// choosing a row's own slot swaps it with itself and changes nothing.
			if(i>=0) {
				tmpplayer = team.players[i];
				team.players[i] = team.players[j];
				team.players[j] = tmpplayer;
				
				// File names move with their players so the edit button on each row still opens
				// that row's player file.
				tmpname = team.playerfiles[i];
				team.playerfiles[i] = team.playerfiles[j];
				team.playerfiles[j] = tmpname;
				
				window.update();
			}
		}
	};
	
	
}
