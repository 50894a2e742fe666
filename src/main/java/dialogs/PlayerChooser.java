/*
 * Shows a window asking which of a team's fifteen roster players to waive to make room for an
 * incoming player. The combo lists "(none)" first, then one entry per roster slot labelled from
 * positions. The caller's okayListener is attached to Okay, and the public fields let code holding
 * this frame read the choice, the team and the player.
 */
package dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import main.Player;
import main.Team;

public class PlayerChooser extends JFrame {
	private String[] positions = { "PG", "SG", "SF", "PF", "C", "pg", "sg",
			"sf", "pf", "c", "11", "12", "13", "14", "15" };
	public PlayerChooser window = this;
	public JComboBox jc;// stores the players to be dropped
	public Team t;
	public Player p;

	public PlayerChooser(Team t, Player p, ActionListener okayListener) {
		super("Choose a slot on the roster");
		this.t = t;
		this.p = p;
		this.setSize(400, 260);
		this.setLocation(50, 50);

		// Closing from the title bar does nothing, so the frame stays until code disposes it.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		JLabel label = new JLabel("To make room for " + p.firstname + " "
				+ p.lastname);
		c.gridx = 0;
		c.gridy = 0;
		this.add(label, c);

		label = new JLabel(" you have to waive a player");
		c.gridx = 0;
		c.gridy = 1;
		this.add(label, c);

		// Combo index k above 0 stands for roster slot k-1; for example, index 3 is players[2],
		// labelled SF. t.players needs at least 15 entries.
		String[] options = new String[16];
		options[0] = "(none)";
		for (int i = 0; i < options.length - 1; i++) {
			options[i + 1] = positions[i] + ":  " + t.players[i].firstname + " "
					+ t.players[i].lastname;
		}

		jc = new JComboBox(options);
		c.gridx = 0;
		c.gridy = 2;
		this.add(jc, c);

		JButton b = new JButton("Okay");
		b.addActionListener(okayListener);

		c.gridx = 1;
		c.gridy = 2;
		this.add(b, c);

		this.setVisible(true);
	}
}
