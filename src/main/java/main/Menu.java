/*
 * Builds the application's menu bar with three menus, Editor, Game and Misc, where each item opens
 * a dialog through its own anonymous ActionListener field. Editor items either open an empty
 * player, team or league dialog, or first let the user pick a file from a data subfolder and load
 * it with the matching reader. Game items pick a league file to start a new game through a team
 * chooser, or a savegame to open in the main game window. A league or game that loads as null
 * opens nothing.
 */
package main;

import dialogs.GameMain;
import dialogs.HighScore;
import dialogs.LeagueDialog;
import dialogs.PlayerDialog;
import dialogs.TeamChooser;
import dialogs.TeamDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menu extends JMenuBar {
	JMenu _editor;
	JMenu _game;
	JMenu _help;
	/**
	 * The listener fields are declared below but are already assigned when this body runs, because
	 * Java runs field initializers right after the superclass constructor, so every
	 * addActionListener call gets a non-null listener.
	 */
	public Menu() {
		_editor = new JMenu("Editor");
		JMenuItem item = new JMenuItem("New Player", KeyEvent.VK_N);
		item.addActionListener(newplayerlistener);
		_editor.add(item);
		item = new JMenuItem("Edit Player", KeyEvent.VK_E);
		item.addActionListener(loadplayerlistener);
		_editor.add(item);
		_editor.addSeparator();
		item = new JMenuItem("New Team", KeyEvent.VK_T);
		item.addActionListener(newteamlistener);
		_editor.add(item);
		item = new JMenuItem("Edit Team", KeyEvent.VK_M);
		item.addActionListener(loadteamlistener);
		_editor.add(item);
		_editor.addSeparator();
		item = new JMenuItem("New League", KeyEvent.VK_L);
		item.addActionListener(newleaguelistener);
		_editor.add(item);
		item = new JMenuItem("Edit League", KeyEvent.VK_U);
		item.addActionListener(loadleaguelistener);
		_editor.add(item);
		add(_editor);
		_game = new JMenu("Game");
		item = new JMenuItem("New Game", KeyEvent.VK_G);
		item.addActionListener(newgamelistener);
		_game.add(item);
		item = new JMenuItem("Load Game", KeyEvent.VK_L);
		item.addActionListener(gameloadlistener);
		_game.add(item);
		add(_game);
		
		_help = new JMenu("Misc");
		item = new JMenuItem("Hall of Fame", KeyEvent.VK_H);
		item.addActionListener(hofListener);
		_help.add(item);
		add(_help);
	}
	
	ActionListener newplayerlistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			new PlayerDialog();
		}
	};
	ActionListener loadplayerlistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// The folder is relative to the working directory; if the user cancels, the result is
			// not APPROVE_OPTION and no dialog opens.
			JFileChooser chooser = new JFileChooser("data/players/");
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// The chosen file's name goes to the dialog along with the loaded player.
				new PlayerDialog(Player.readPlayer(file), file.getName());
			}
		}
	};
	ActionListener newteamlistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			new TeamDialog();
		}
	};
	ActionListener loadteamlistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			JFileChooser chooser = new JFileChooser("data/teams/");
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				new TeamDialog(Team.fromFile(file));
			}
		}
	};
	ActionListener newleaguelistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			new LeagueDialog();
		}
	};
	ActionListener loadleaguelistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			JFileChooser chooser = new JFileChooser("data/leagues/");
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// readLeague shows its own error message and returns null on any failure, so this
				// check only keeps the editor from opening without a league.
				League l = League.readLeague(file);
				if (l != null) new LeagueDialog(l);
			}
		}
	};
	
	ActionListener newgamelistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			JFileChooser chooser = new JFileChooser("data/leagues/");
			chooser.setDialogTitle("Select a league to play in");
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// The same reader is used here; the parsed league, not yet holding a game state,
				// goes to TeamChooser.
				League l = League.readLeague(file);
				if (l != null) new TeamChooser(l);
			}
		}		
	};
	ActionListener gameloadlistener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			JFileChooser chooser = new JFileChooser("data/savegames/");
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// Only a non-null loaded game opens the main game window.
				Game game = Game.load(file);
				if (game != null) new GameMain(game);
			}
		}		
	};
	ActionListener hofListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			HighScore.displayHighScore();
		}
	};
}
