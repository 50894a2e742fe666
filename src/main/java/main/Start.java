/*
 * Entry point: builds a Menu and opens a MainWindow with it.
 */
package main;

public class Start {
	public static void main(String[] args) {
		Menu menu = new Menu();
		new MainWindow(menu);
	}
}
