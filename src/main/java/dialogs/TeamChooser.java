/*
 * Lets the user pick one team of a league and starts a game with it. The combo lists the teams in
 * league order, so Okay passes the selected index with the league to Game.generate, opens a
 * GameMain on the result and closes this chooser.
 */
package dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import main.Game;
import main.League;

public class TeamChooser extends JFrame {
	private TeamChooser window = this;
	private JComboBox jc;// choose team to play
	private League l;
	
	public TeamChooser(League l)
	{
		super("Choose your team");
		this.l = l;
		this.setSize(240, 200);
		this.setLocation(50,50);

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		String[] options = new String[l.teams.length];
		for (int i = 0; i < options.length; i++) {
			options[i] = l.teams[i].name;
		}
		
		jc = new JComboBox(options);
		c.gridx = 0;
		c.gridy = 0;
		this.add(jc);

		JButton b = new JButton("Okay");

		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A non-empty combo has its first team selected by default, so choice is a valid
				// team index there.
				int choice = jc.getSelectedIndex();

				new GameMain(Game.generate(window.l, choice));

				window.dispose();
			}
		});

		c.gridx = 1;
		c.gridy = 0;
		this.add(b);
		
		this.setVisible(true);
	}
}
