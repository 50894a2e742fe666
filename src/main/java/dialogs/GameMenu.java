/*
 * Shows a column of buttons down the side of the GameMain frame, plus a menu bar that it installs
 * on the frame. Each button clears the frame's shared main panel and adds a new screen, then calls
 * GameMain.repaint, which ends by calling update() here. update() relabels the Next Game button
 * and enables or disables buttons according to season_phase. The constructor copies main.help, so
 * the frame must create its help button before this panel, as GameMain.go does. The Menu inner
 * class offers Save, Load and Hall of Fame, and save and load both go through the GameMain
 * reference.
 */
package dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import main.Game;
import main.League;
import main.QuickSort;

@SuppressWarnings("serial")
public class GameMenu extends JPanel{

	private GameMain _main;
	
	//__________ menu (top menubar)
	public Menu menu;
	
	//____ buttons (main-menu)
	public JButton nextgame;
	public JButton roster;
	public JButton standings;
	public JButton leaders;
	public JButton trades;
	public JButton playerstats;
	public JButton freeagents;
	public JButton contracts;

	//____ colors
	private static Color orange  = new Color( 240,120,0);
	private static Color darkgreen  = new Color( 0,80,0);
	private static Color white  = new Color( 255,255,255);
	private HelpButton helpbutton;
	private static Color red = new Color(255, 0, 0);
	private static Color blue = new Color(0, 0, 200);
	private static Color yellow = new Color(255,250,200);
	
	//___ Form
	public GameMenu(GameMain main)
	{
		this._main = main;
		this.menu = new Menu(_main);
		// Copied once, so a help button created after this panel would never be seen here and the
		// listeners below would hit null.
		this.helpbutton = main.help;
		this._main.setJMenuBar(menu);
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		// Grid row counter, so the buttons stack top to bottom in the order they are added, with
		// Next Game last.
		int i = 0;
		
		roster = new JButton("Roster");
		style(roster);
		roster.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The main panel is cleared before each add so that only one screen is shown at a
				// time; every listener below follows this removeAll, add, repaint pattern.
				_main.mainpanel.removeAll(); 
				_main.mainpanel.add(new GameRoster(_main));
				helpbutton.updateState(HelpButton.ROSTER);
				// This repaint validates the main panel so the new screen is laid out, and also
				// calls update() so the buttons match the current phase.
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(roster,c); i++;
		
		freeagents = new JButton("Free Agents");
		style(freeagents);
		freeagents.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				helpbutton.updateState(HelpButton.FA);
				_main.mainpanel.add(new GameFreeAgents(_main, 0, QuickSort.NAME));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(freeagents,c); i++;
		
		contracts = new JButton("Contracts");
		style(contracts);
		contracts.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				helpbutton.updateState(HelpButton.CONTRACTS);
				_main.mainpanel.add(new GameContracts(_main));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(contracts,c); i++;
		
		trades = new JButton("Trades");
		style(trades);
		trades.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				helpbutton.updateState(HelpButton.TRADES);
				_main.mainpanel.add(new GameTrade(_main, 0));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(trades,c); i++;
		
		standings = new JButton("Standings");
		style(standings);
		standings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				_main.mainpanel.add(new GameStandings(_main));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(standings,c); i++;
		
		leaders = new JButton("Stats");
		style(leaders);
		leaders.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				_main.mainpanel.add(new GameLeaders(_main, 0));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(leaders,c); i++;
		
		playerstats = new JButton("Player-Stats");
		style(playerstats);
		playerstats.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_main.mainpanel.removeAll(); 
				_main.mainpanel.add(new GamePlayerStats(_main, _main.team));
				_main.repaint();
			}
		});
		c.gridx = 0; c.gridy = i;
		this.add(playerstats,c); i++;
		
		nextgame = new JButton("Next Game");
		style(nextgame);
		// Instance field initializers run before the constructor body, so nextGameListener is
		// already built at this point.
		nextgame.addActionListener(nextGameListener);
		c.gridx = 0; c.gridy = i;
		this.add(nextgame,c);
		
		// This has to run last: setEnabledAll touches every button and menu.save, so all of them
		// must exist first.
		update();
	}

	/**
	 * Each branch first enables everything and then disables only what that phase forbids. A phase
	 * that matches no branch leaves the labels and enabled states as they were. SEASON_DRAFT keeps
	 * Trades enabled, and SEASON_DURING_DRAFT disables everything, including Next Game and Save.
	 */
	public void update() {
		if(_main.season_phase == Game.SEASON_REGULAR)
		{
			nextgame.setText("Next Game");
			setEnabledAll(true);
		}
		else if(_main.season_phase == Game.SEASON_PLAYOFFS || _main.season_phase == Game.SEASON_FINALS)
		{
			nextgame.setText("Next Game");
			setEnabledAll(true);
			freeagents.setEnabled(false);
			trades.setEnabled(false);	//no trades during the PlayOffs
		}
		else if(_main.season_phase == Game.SEASON_AFTER_RS)
		{
			nextgame.setText("Start Playoffs");
			setEnabledAll(true);
			freeagents.setEnabled(false);
			trades.setEnabled(false);
		}
		else if(_main.season_phase == Game.SEASON_AFTER_PO)
		{
			nextgame.setText("Finish Season");
			setEnabledAll(true);
			freeagents.setEnabled(false);
			trades.setEnabled(false);
		}
		else if(_main.season_phase == Game.SEASON_DRAFT)
		{
			nextgame.setText("Start Draft");
			setEnabledAll(true);
			freeagents.setEnabled(false);
			// Since update runs on every GameMain.repaint, the help button is switched to the
			// draft state again on each refresh during both draft phases.
			helpbutton.updateState(HelpButton.DRAFT);
		}
		else if(_main.season_phase == Game.SEASON_DURING_DRAFT)
		{
			nextgame.setText("..Draft..");
			setEnabledAll(false);
			helpbutton.updateState(HelpButton.DRAFT);
		}
		else if(_main.season_phase == Game.SEASON_OFFSEASON)
		{
			nextgame.setText("Start Season");
			setEnabledAll(true);
		}
	}
	
	/**
	 * Covers all eight buttons and the Save item; Load and Hall of Fame are not touched, so they
	 * stay enabled in every phase.
	 */
	public void setEnabledAll(boolean v)
	{
		nextgame.setEnabled(v);
		standings.setEnabled(v);
		playerstats.setEnabled(v);
		roster.setEnabled(v);
		freeagents.setEnabled(v);
		contracts.setEnabled(v);
		menu.save.setEnabled(v);
		leaders.setEnabled(v);
		trades.setEnabled(v);
	}
	
	public void style(JComponent j)
	{
		j.setForeground(darkgreen);
	}

	
	/**
	 * Holds its own GameMain reference, separate from the outer _main, and uses it in the save and
	 * load listeners.
	 */
	private class Menu extends JMenuBar {
		JMenu _file, _misc;
		JMenuItem save, hof;
		GameMain _main;

		public Menu(GameMain main)
		{
			_main = main;
			_file = new JMenu("File");
			_misc = new JMenu("Misc");
			// The listener fields below are initialized before this constructor body runs, so
			// savelistener is not null here.
			save = new JMenuItem("Save", KeyEvent.VK_S);
			save.addActionListener(savelistener);
			_file.add(save);
			
			JMenuItem loadItem = new JMenuItem("Load", KeyEvent.VK_L);
			loadItem.addActionListener(loadlistener);
			_file.add(loadItem);
			
			hof = new JMenuItem("Hall of Fame", KeyEvent.VK_H);
			hof.addActionListener(hsListener);
			_misc.add(hof);
			
			this.add(_file);
			this.add(_misc);
		}
		
		ActionListener savelistener = new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				JFileChooser chooser = new JFileChooser("data/savegames/");
				
				int returnVal = chooser.showSaveDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					// The if applies to the whole try statement. A name such as "season1" becomes
					// the canonical path plus ".pb08". If getCanonicalPath throws, the exception
					// is swallowed and the file keeps the chosen name without the extension.
					if(!file.getName().endsWith(".pb08"))
					try {
						file = new File(file.getCanonicalPath() + ".pb08");
					}
					catch(Exception e) {}
					Game.save(file, _main);
				}
			}
		};
		
		ActionListener loadlistener = new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				JFileChooser chooser = new JFileChooser("data/savegames/");
				
				int returnVal = chooser.showOpenDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					Game g = Game.load(file);
					// A null result from Game.load leaves the game that is running unchanged.
					if (g == null) return;
					// loadGame replaces the frame's team, league and day references and runs
					// nextGame, and repaint then refreshes the info panel and the buttons for the
					// loaded phase.
					_main.loadGame(g);
					_main.repaint();
				}
			}
		};
		
		ActionListener hsListener = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				HighScore.displayHighScore();
			}
		};
	}




	/**
	 * Picks the next screen by season_phase. SEASON_DURING_DRAFT has no branch and would leave the
	 * main panel empty, but update() disables this button in that phase.
	 */
	ActionListener nextGameListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			_main.mainpanel.removeAll(); 
			// The help button is set to BEFOREGAME for every phase, before the screen is chosen.
			helpbutton.updateState(HelpButton.BEFOREGAME);
			if(_main.season_phase == Game.SEASON_REGULAR)
				_main.mainpanel.add(new GameBeforeMatch(_main));
			else if(_main.season_phase == Game.SEASON_AFTER_RS)
				_main.mainpanel.add(new GameAfterRS(_main));
			else if(_main.season_phase == Game.SEASON_PLAYOFFS)
				_main.mainpanel.add(new GameBeforeMatch(_main));
			else if(_main.season_phase == Game.SEASON_FINALS)
				_main.mainpanel.add(new GameBeforeMatch(_main));
			else if(_main.season_phase == Game.SEASON_AFTER_PO)
				_main.mainpanel.add(new GameAfterPO(_main));
			else if(_main.season_phase == Game.SEASON_DRAFT)
				_main.mainpanel.add(new GameDraft(_main));
			else if(_main.season_phase == Game.SEASON_OFFSEASON)
			{
				//perform all necessary events for a new season
				League.startSeason(_main);
				// Built after startSeason so that the roster screen reads the state of the new
				// season.
				_main.mainpanel.add(new GameRoster(_main));
			}
			_main.repaint();
		}
	};
}
