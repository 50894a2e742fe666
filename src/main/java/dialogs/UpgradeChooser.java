/*
 * Shows a window that offers one-point upgrades for those of a player's four skills that are below
 * 10. When the window is built, it lists the eligible skills in a combo box. Okay raises the
 * chosen skill of the given Player object by one and closes the window; nothing is written to disk
 * here.
 */
package dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import main.Player;

public class UpgradeChooser extends JFrame {
	
	private String[] positions = {"PG","SG","SF","PF","C","pg","sg","sf","pf","c","11","12","13","14","15"};
	private UpgradeChooser window;
	private JComboBox optionBox;
	private Player player;
	private String[] options;
	
	public UpgradeChooser(Player player) {
		super(player.lastname+": Choose a skill to improve");
		
		window = this;
		this.player = player;
		setSize(400,300);
		setLocation(50,50);
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		JTextArea text = new JTextArea(player.firstname+" "+player.lastname+" did a great job at staying in shape and \n confident. Choose one of these skills to upgrade:\n ");
		text.setEditable(false);
		c.gridx = 0; c.gridy = 0;
		add(text, c);
		
		// One slot per skill in the fixed order scoring, passing, rebounds, defense; a slot stays
		// null when that skill is already 10 or more, which keeps it out of the combo box.
		options = new String[4];
		
		if(player.skill_scoring < 10) {
			options[0] = "Scoring: "+player.skill_scoring+" --> "+(player.skill_scoring+1);
		}
		if(player.skill_passing < 10) {
			options[1] = "Passing: "+player.skill_passing+" --> "+(player.skill_passing+1);
		}
		if(player.skill_rebounds < 10) {
			options[2] = "Rebounds: "+player.skill_rebounds+" --> "+(player.skill_rebounds+1);
		}
		if(player.skill_defense < 10) {
			options[3] = "Defense: "+player.skill_defense+" --> "+(player.skill_defense+1);
		}
		
		optionBox = new JComboBox();
		for (int i = 0; i < options.length; i++)
			if (options[i] != null) optionBox.addItem(options[i]);
		c.gridx = 0; c.gridy = 1;
		add(optionBox, c);
		
		JButton okayButton = new JButton("Okay");
		okayButton.addActionListener(okayListener);
		c.gridx = 1; c.gridy = 1;
		add(okayButton, c);
		
		setVisible(true);
	}
	
	ActionListener okayListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// indexOf maps the shown text back to its fixed slot even when earlier slots are null:
			// with scoring at 10, "Passing: ..." still gives 1. With all four capped the box is
			// empty, the selection is null, indexOf finds the null at 0, and the scoring < 10
			// check blocks any increment.
			int choice = Arrays.asList(options).indexOf(optionBox.getSelectedItem());
			if(player.skill_scoring < 10 && choice == 0) player.skill_scoring++;
			if(player.skill_passing < 10 && choice == 1) player.skill_passing++;
			if(player.skill_rebounds < 10 && choice == 2) player.skill_rebounds++;
			if(player.skill_defense < 10 && choice == 3) player.skill_defense++;
			
			// Closes whether or not a skill was raised; any change is already in the caller's
			// Player object.
			window.dispose();
		}
	};
	
}
