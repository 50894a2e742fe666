package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dialogs.GameMain;

/**
 * Test helper: runs the game's actions on the event thread, finds components,
 * and answers the modal boxes (messages, confirmations, the name prompt, file choosers).
 */
public class TestUi {
	/** the messages of all option panes answered */
	public static final List<String> messages = new CopyOnWriteArrayList<String>();
	/** the files the next file choosers approve; a chooser with none queued is cancelled */
	public static final ConcurrentLinkedQueue<File[]> files = new ConcurrentLinkedQueue<File[]>();
	public static volatile String input = "Tester";
	public static volatile int confirm = JOptionPane.YES_OPTION;
	/**
	 * Weak keys let disposed dialogs be collected; add returns false once a dialog is recorded, so
	 * each dialog is answered only once.
	 */
	private static final Set<Window> answered = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

	static {
		// A modal dialog blocks the code that opened it, so a separate thread polls for showing
		// dialogs and queues their answers on the event thread.
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && answered.add(w))
						SwingUtilities.invokeLater(() -> answer((JDialog) w));
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so this endless loop never keeps the JVM alive after the tests finish.
		t.setDaemon(true);
		t.start();
	}

	private static void answer(JDialog d) {
		JOptionPane pane = find(d, JOptionPane.class, null);
		JFileChooser chooser = find(d, JFileChooser.class, null);
		if (pane != null) {
			messages.add(String.valueOf(pane.getMessage()));
			if (pane.getWantsInput())
				pane.setInputValue(input);
			// Yes/no panes get the current confirm answer; every other option type is closed with
			// OK.
			pane.setValue(pane.getOptionType() == JOptionPane.YES_NO_OPTION ? confirm : JOptionPane.OK_OPTION);
		} else if (chooser != null) {
			File[] f = files.poll();
			if (f == null) {
				chooser.cancelSelection();
				return;
			}
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(f);
			else
				chooser.setSelectedFile(f[0]);
			chooser.approveSelection();
		}
	}

	public static <T> T edt(Callable<T> c) {
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = c.call();
				} catch (Exception e) {
					// Checked exceptions from the action are wrapped; invokeAndWait reports any
					// failure as an InvocationTargetException, which is wrapped again below.
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** presses the button (or menu item) with that text inside root */
	public static void click(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		press(b);
	}

	public static void press(AbstractButton b) {
		edt(() -> {
			b.doClick();
			return null;
		});
	}

	/** the first component of that type, with that text when text is not null */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		List<T> l = all(root, type, text);
		return l.isEmpty() ? null : l.get(0);
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type, String text) {
		List<T> l = new ArrayList<T>();
		collect(root, type, text, l);
		return l;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, String text, List<T> l) {
		if (type.isInstance(c) && (text == null || text.equals(text(c))))
			l.add(type.cast(c));
		// Menu items sit in the menu's popup rather than among its children, so they are walked
		// separately.
		if (c instanceof javax.swing.JMenu)
			for (Component m : ((javax.swing.JMenu) c).getMenuComponents())
				collect(m, type, text, l);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, text, l);
	}

	private static String text(Component c) {
		if (c instanceof AbstractButton)
			return ((AbstractButton) c).getText();
		if (c instanceof JLabel)
			return ((JLabel) c).getText();
		return null;
	}

	/** all the label texts inside root, one string */
	public static String texts(Container root) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : all(root, JLabel.class, null))
			sb.append(l.getText()).append('\n');
		return sb.toString();
	}

	/** the showing windows of that type */
	public static <T extends Window> List<T> windows(Class<T> type) {
		List<T> l = new ArrayList<T>();
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				l.add(type.cast(w));
		return l;
	}

	/** a new game from the shipped league, managing its first team, as TeamChooser starts it */
	public static GameMain newGame() {
		return edt(() -> new GameMain(Game.generate(League.readLeague(new File("data/leagues/pbl.pb08")), 0)));
	}

	/** a copy of f without its last bytes, as a file cut short */
	public static File cut(File f, int bytes) {
		File c = new File("data/savegames/cut.pb08").getAbsoluteFile();
		try {
			byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
			// bytes must not exceed the file length, or copyOf gets a negative size and throws;
			// every call overwrites the same cut file.
			java.nio.file.Files.write(c.toPath(), java.util.Arrays.copyOf(b, b.length - bytes));
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		c.deleteOnExit();
		return c;
	}

	public static void closeAll() {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		// Cleared after the windows are disposed, so recorded messages and unused queued files
		// never carry into the next test.
		messages.clear();
		files.clear();
	}
}
