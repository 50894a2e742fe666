/*
 * Shows one page of at most 15 free agents from the league list, sorted by a chosen key, with a
 * contract-length picker and a Sign button for each row. The constructor clamps the requested
 * page, sorts the list, sizes the per-row arrays and builds the grid. None of the listeners edit
 * this panel in place: each replaces it in the main panel with a new instance that carries the
 * page and the sort key. Rows are addressed by their on-page index, stored as each widget's name,
 * and turned back into a list index as limit*page+row, so fa must keep the order it had when the
 * page was built.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Player;
import main.QuickSort;

public class GameFreeAgents extends JPanel {
	
	/* free agents, at the beginning may be a long list:
	 * print a page of 15 players and ability to look at next pages
	 * also ability to sort them by name, value, pos, age
	 */
	private GameFreeAgents window;
	private GameMain _main;
	/**
	 * Assigned the same array object as the league's free agent list, so an index computed on fa
	 * also addresses the league list in removeFA.
	 */
	private Player[] fa;
	/**
	 * Annual salary of each visible row, filled while the rows are built; a contract of n years
	 * costs n times this value.
	 */
	private int[] salary;
	/**
	 * Indexed by on-page row, not by position in fa; min(fa.length, limit) slots always cover the
	 * rows of any page.
	 */
	private JButton[] button;
	private JComboBox[] combobox;
	private JComboBox pagebox;
	private JComboBox order;
	/**
	 * One of the QuickSort key constants; it is passed into every rebuilt panel so that page
	 * changes and signings keep the current sort.
	 */
	private int orderby;
	private static Color orange = new Color(240, 120, 0);
	private static Color green = new Color(0, 200, 0);
	private static Color red = new Color(255, 0, 0);
	private static Color blue = new Color(0, 0, 200);
	private int limit = 15; // maximum of no of rows to show on one screen
	private int page;
	private static Font smaller = new Font("SansSerif", Font.PLAIN, 10);
	private static Font bigger = new Font("SansSerif", Font.PLAIN, 18);
	private static String[] orderarray = {"name", "value", "pos", "age"};
	private String[] positions = {"PG", "SG", "SF", "PF", "C"};
	
	public GameFreeAgents(GameMain gameMain, int page, int orderby) {
		// Clamps to the last existing page. With 31 agents, (31-1)/15 = 2, so pages 0 to 2 exist;
		// after signing the only player on page 2, 30 agents give 29/15 = 1 and the view falls
		// back to page 1.
		this.page = Math.min(page, (gameMain.league.free_agents.length - 1) / limit); // the last page may have been signed empty
		_main = gameMain;
		this.orderby = orderby;
		/* sort free agents */
		fa = _main.league.free_agents;
		// The return value is ignored, so the order shown is whatever order this call leaves in
		// the shared array.
		QuickSort.quicksort(fa, orderby);
		
		/* per-row widgets and salaries */
		int len = Math.min(fa.length, limit);
		button = new JButton[len];
		salary = new int[len];
		combobox = new JComboBox[len];
		
        setMinimumSize(_main.getMainSize());
        setPreferredSize(_main.getMainSize());
		// With no free roster spot, the rows are built with their contract boxes and Sign buttons
		// disabled.
		showDialog(_main.team.freeSpots() > 0);
	}
	
	private void showDialog(boolean signing) {
		window = this;
		/* text box etc */
		GridBagLayout gridbag = new GridBagLayout();
        this.setLayout(gridbag);
	    GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
	    
	    // page is zero-based internally and shown one-based.
	    JLabel desc = new JLabel("Free Agents - page"+(page+1));
	    desc.setFont(bigger);
	    desc.setForeground(blue);
	    c.gridx = 1; c.gridy = 0;
	    add(desc,c);
		// Page count by ceiling division: 31 agents give 30/15+1 = 3 entries.
		String options[] = new String[(fa.length - 1) / limit + 1];
		for (int ii=0; ii<options.length; ii++) {
			options[ii] = "page "+(ii+1);
		}
	    pagebox = new JComboBox(options);
	    pagebox.setSelectedIndex(page);
	    pagebox.addActionListener(pageListener);
	    if (options.length == 1) pagebox.setEnabled(false);
	    
	    c.gridx = 11; c.gridy = 0;
	    add(pagebox, c);
	    order = new JComboBox(orderarray);
	    // Reverse of the mapping in orderListener, so the box shows the active key; any other key
	    // leaves "name" selected.
	    int selected=0;
	    if (orderby == QuickSort.SALARY) selected = 1;
	    if (orderby == QuickSort.POS) selected = 2;
	    if (orderby == QuickSort.YRS) selected = 3;
	    order.setSelectedIndex(selected);
	    order.addActionListener(orderListener);
	    c.gridx = 12; c.gridy = 0;
	    add(order, c);
	    
	    desc = new JLabel("Position  ");
	    c.gridx = 0; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("Name");
	    c.gridx = 1; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  Age  ");
	    c.gridx = 2; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel(" Season ");
	    c.gridx = 3; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  |   ");
	    c.gridx = 4; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  SCR   ");
	    c.gridx = 5; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  PAS   ");
	    c.gridx = 6; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  REB   ");
	    c.gridx = 7; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("   DEF   ");
	    c.gridx = 8; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("  |   ");
	    c.gridx = 9; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("   $   ");
	    c.gridx = 10; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("   length of contract  ");
	    c.gridx = 11; c.gridy = 1;
	    add(desc,c);
	    desc = new JLabel("   sign  ");
	    c.gridx = 12; c.gridy = 1;
	    add(desc,c);
	    
	    /* players */
	    for (int i=0; i < limit && (limit*page+i) < fa.length; i++) {
		    // The loop stops at the end of the page or at the end of the list, whichever comes
		    // first, so the last page may have fewer than 15 rows.
		    salary[i] = fa[limit*page+i].calculateSalary();
		    // position is 1-based: 1 maps to PG and 5 to C.
		    desc = new JLabel(positions[fa[limit*page+i].position - 1]);
		    c.gridx = 0; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(fa[limit*page+i].firstname+" "+fa[limit*page+i].lastname);
		    c.gridx = 1; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].age));
		    c.gridx = 2; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].seasons));
		    c.gridx = 3; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel("  |   ");
		    c.gridx = 4; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].skill_scoring));
		    c.gridx = 5; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].skill_passing));
		    c.gridx = 6; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].skill_rebounds));
		    c.gridx = 7; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(fa[limit*page+i].skill_defense));
		    c.gridx = 8; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel("  |   ");
		    c.gridx = 9; c.gridy = i+2;
		    add(desc,c);
		    desc = new JLabel(""+(salary[i]));
		    c.gridx = 10; c.gridy = i+2;
		    add(desc,c);
		    
		    // Contract totals scale linearly with length; a salary of 200 gives "3 years: 600 $".
		    options = new String[5];
		    for (int j=0; j<5; j++) {
		    	options[j] = ""+(j+1)+" years: "+(salary[i]*(j+1))+" $";
		    }
		    combobox[i] = new JComboBox(options);
		    combobox[i].addActionListener(comboListener);
		    // The row index is stored as the widget name so that the shared listener can find the
		    // matching button and salary.
		    combobox[i].setName(""+i);
		    if (!signing) combobox[i].setEnabled(false);
		    c.gridx = 11; c.gridy = i+2;
		    add(combobox[i],c);
		    
		    button[i] = new JButton("Sign");
		    // The box starts on one year, so the button starts enabled only if one season's salary
		    // fits within the team's credits.
		    if (!signing || salary[i] > _main.team.credits) button[i].setEnabled(false);
		    button[i].setName(""+i);
		    button[i].addActionListener(signListener);
		    c.gridx = 12; c.gridy = i+2;
		    add(button[i],c);
	    }
		
		this.setVisible(true);
	}
	
	/* ActionListeners ******************************************************************* */
	/* enable signing only if the chosen contract is affordable */
	private ActionListener comboListener = new ActionListener() {
		// Re-checks affordability for the chosen length. With a salary of 200 and 500 credits, 2
		// years (400) enables the button and 3 years (600) disables it.
		public void actionPerformed(ActionEvent e) {
			int id = Integer.parseInt(((JComboBox)e.getSource()).getName()); // player id
			int i = ((JComboBox)e.getSource()).getSelectedIndex();
			i = i+1; // i = no of years
			if ((i*salary[id]) > _main.team.credits) {
				button[id].setEnabled(false);
			} else {
				button[id].setEnabled(true);
			}
		}
	};
	/* set another page */
	private ActionListener pageListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int id = ((JComboBox)e.getSource()).getSelectedIndex();
			/* go to new page */
			_main.mainpanel.removeAll();
			_main.mainpanel.add(new GameFreeAgents(_main, id, orderby));
            _main.repaint();
		}
	};
	/* sign a free agent */
	private ActionListener signListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int id = Integer.parseInt(((JButton)e.getSource()).getName()); // player id
			// Charges the whole contract up front: the number of years from the row's box times
			// the annual salary.
			_main.team.credits = _main.team.credits - (combobox[id].getSelectedIndex()+1)*salary[id];
			// Uses the same list index as the roster and removal calls below, so these lines must
			// run before the list is changed.
			fa[id+(limit*page)].seasons_left_contract = combobox[id].getSelectedIndex()+1;
			_main.team.findRosterSpot(fa[id+(limit*page)],_main.league); // sign him to the team
			_main.league.removeFA(id+(limit*page)); // remove him from fas
			/* display a new list */
			_main.mainpanel.removeAll();
			// Rebuilds on the same page; the constructor clamps it if that page is now past the
			// end of the shorter list.
			_main.mainpanel.add(new GameFreeAgents(_main, page, orderby));
            _main.repaint();
		}
	};
	/* re-order fa players */
	private ActionListener orderListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int id = ((JComboBox)e.getSource()).getSelectedIndex();
			// The box order name, value, pos, age maps to NAME, SALARY, POS, YRS, which mirrors
			// the selection logic in showDialog.
			if (id == 0) orderby = QuickSort.NAME;
			if (id == 1) orderby = QuickSort.SALARY;
			if (id == 2) orderby = QuickSort.POS;
			if (id == 3) orderby = QuickSort.YRS;
			/* print a new list */
			_main.mainpanel.removeAll();
			// Keeps the current page number under the new order.
			_main.mainpanel.add(new GameFreeAgents(_main, page, orderby));
            _main.repaint();
		}
	};
}
