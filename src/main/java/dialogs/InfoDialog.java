/*
 * Shows a modal information-style message box with the given text and title over the given parent
 * window.
 */
package dialogs;

import javax.swing.JOptionPane;

/**
 * 
 * Dialog displaying information
 */
public class InfoDialog extends JOptionPane {

    
    public static void message(String message, String title, GameMain parent) {
        showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);

    }

}
