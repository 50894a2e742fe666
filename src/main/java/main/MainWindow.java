/*
 * Builds the program's main window around the given menu bar; closing it exits the application.
 */
package main;

import javax.swing.JFrame;

public class MainWindow extends JFrame {
	public MainWindow(Menu menu) {
		super("Panschk's Basketball Manager 08");
		setJMenuBar(menu);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(400, 300);
		// Shown last, so the window first appears with its menu and size already set.
		setVisible(true);
	}
}
