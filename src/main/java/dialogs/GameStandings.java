/*
 * Builds a read-only view of the league table or the playoff bracket, chosen once in the
 * constructor from the season phase. During and right after the regular season it groups teams by
 * conference, sorts each group with Team's own ordering and shows wins and losses. Teams within
 * the playoff cutoff are shown green and the rest orange. In any playoff phase it lists each
 * earlier round's pairings, with an arrow toward the team found in the next round, and then the
 * current round with each team's win count. Team index 0 is always the user's team and index k ≥ 1
 * is opponents[k - 1].
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import main.Func;
import main.Game;
import main.GameDate;
import main.Team;

public class GameStandings extends JPanel
{
    private GameMain _main;

    private static Color orange = new Color(240, 120, 0);
    private static Color green = new Color(0, 200, 0);
    private static Color blue = new Color(0, 0, 200);
    private static Color red = new Color(255, 0, 0);

    private static Font smaller = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    public GameStandings(GameMain main)
    {
        _main = main;
        this.setMinimumSize(_main.getMainSize());
        this.setPreferredSize(_main.getMainSize());
        
        GridBagLayout gridbag = new GridBagLayout();               // used to control layout
        this.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;

        if (_main.season_phase == Game.SEASON_AFTER_RS || _main.season_phase == Game.SEASON_REGULAR)
        {
            // n is the number of conferences and m the number of teams; teams_conference[k] gives
            // team k's conference.
            int n = main.league.conference_numbers;
            int m = main.league.teams_conference.length;
            List[] division_standings = new List[n];

            for (int i = 0; i < n; i++)
            {
                // A first pass counts the conference's members so the array can be sized exactly.
                int counter = 0;
                int k = 0;
                for (int j = 0; j < m; j++)
                    if (main.league.teams_conference[j] == i)
                        counter++;
                Team[] data = new Team[counter];
                // k is not reset between members, so each scan resumes after the last match and
                // every member is taken once, in index order.
                for (int j = 0; j < counter; )
                {
                    do {
                        if (main.league.teams_conference[k] == i)
                        {
                            if (k == 0)
                                data[j] = _main.team;
                            else
                                data[j] = _main.opponents[k - 1];
                            k++; j++;
                            break;
                        }
                        k++;
                    } while (true);
                }
                // Arrays.asList is backed by data, so sorting the list reorders the conference's
                // teams in place.
                List list = Arrays.asList(data);
                Collections.sort(list);
                division_standings[i] = list;
            }
            // The standings sit in a nested panel with its own grid, placed at cell (0, 0) of this
            // panel.
            JPanel jp = new JPanel();
            c.gridx = 0; c.gridy = 0;
            this.add(jp, c);
            GridBagLayout gridbag2 = new GridBagLayout();               // used to control layout
            jp.setLayout(gridbag2);
            GridBagConstraints c2 = new GridBagConstraints();

            JLabel desc = new JLabel("Standings");
            desc.setFont(new Font(null, Font.PLAIN, 18));
            c2.gridx = 0; c2.gridy = 0;
            jp.add(desc, c2);

            for (int i = 0; i < division_standings.length; i++)
            {
                desc = new JLabel(_main.league.conference_names[i]);
                desc.setFont(new Font(null, Font.PLAIN, 18));
                // Each conference uses three columns: name, wins and losses. With two conferences
                // these are columns 0 to 2 and 3 to 5, and teams start at row 2.
                c2.gridx = 3 * i; c2.gridy = 1;
                jp.add(desc, c2);
                List list = division_standings[i];
                for (int j = 0; j < list.size(); j++)
                {
                    Team o = ((Team) list.get(j));
                    desc = new JLabel(o.name);
                    // The first playoff_teams_par_conference teams after sorting are inside the
                    // playoff cutoff.
                    if (j < _main.league.playoff_teams_par_conference)
                        desc.setForeground(green);
                    else
                        desc.setForeground(orange);
                    // The user's team name is recoloured over the cutoff colour; its win and loss
                    // cells keep the cutoff colour.
                    if (o == _main.team)
                        desc.setForeground(new Color(0, 80, 120));
                    c2.gridx = 3 * i + 0; c2.gridy = j + 2;
                    jp.add(desc, c2);
                    desc = new JLabel("  " + o.games_won + "  ");
                    if (j < _main.league.playoff_teams_par_conference)
                        desc.setForeground(green);
                    else
                        desc.setForeground(orange);
                    c2.gridx = 3 * i + 1; c2.gridy = j + 2;
                    jp.add(desc, c2);
                    desc = new JLabel("  " + o.games_lost + "         ");
                    if (j < _main.league.playoff_teams_par_conference)
                        desc.setForeground(green);
                    else
                        desc.setForeground(orange);
                    c2.gridx = 3 * i + 2; c2.gridy = j + 2;
                    jp.add(desc, c2);
                }
            }
        }
        else if (_main.season_phase == Game.SEASON_AFTER_PO || _main.season_phase == Game.SEASON_PLAYOFFS || _main.season_phase == Game.SEASON_FINALS)
        {
            // Grid row counter for this branch, starting at 1.
            int count = 1;
            JLabel desc;
            // Rounds before po_round are finished; each gets a heading and one line per pairing.
            for (int round = 1; round < _main.po_round; round++) {
                desc = new JLabel("Playoffs: Round " + round);
                desc.setForeground(blue);
                desc.setFont(new Font(null, Font.BOLD, 18));
                c.gridx = 0; c.gridy = count;
                this.add(desc, c);
                count++;
                // A game's day divided by 100 is its round, so day 203 belongs to round 2. Only
                // pairs with i < j are read, so each pairing is listed once.
                for (int i = 0; i < _main.opponents.length + 1; i++)
                    for (int j = i + 1; j < _main.opponents.length + 1; j++)
                        if (_main.league.games[0][i][j].day / 100 == round)
                    {
                        // 'v' stays when neither team shows up in the next-round game that was
                        // looked up.
                        char w = 'v';
                        Team t1;
                        if (i == 0)
                            t1 = _main.team;
                        else
                            t1 = _main.opponents[i - 1];
                        // Because j > i ≥ 0, the second team always comes from opponents.
                        Team t2 = _main.opponents[j - 1];
                        // The next round's game is looked up on day (round + 1) * 100 plus half of
                        // Func.mod of this day with 100, and the first game of that day is used.
                        // '>' marks i as the team found there and '<' marks j.
                        GameDate nxtr = _main.league.getAllGamesonDayX( (round + 1) * 100 + Func.mod(_main.league.games[0][i][j].day, 100) / 2).get(0);
                        if (nxtr.team1index == i || nxtr.team2index == i)
                            w = '>';
                        if (nxtr.team1index == j || nxtr.team2index == j)
                            w = '<';
                        desc = new JLabel(t1.name + "   " + w + "   " + t2.name);
                        desc.setFont(new Font(null, Font.BOLD, 16));
                        if (t1 == _main.team)
                            desc.setForeground(new Color(0, 80, 120));
                        c.gridx = 0; c.gridy = count;
                        this.add(desc, c);
                        count++;
                    }
            }
            // Both the after-playoffs and finals phases show the finals heading; the playoffs
            // phase names the current round.
            if (_main.season_phase == Game.SEASON_AFTER_PO || _main.season_phase == Game.SEASON_FINALS) {
                desc = new JLabel ("NBA FINALS");
                desc.setForeground(green);
            } else {
                desc = new JLabel ("Playoffs: Round " + _main.po_round);
                desc.setForeground(blue);
            }
            desc.setFont(new Font(null, Font.BOLD, 20));
            c.gridx = 0; c.gridy = count;
            this.add(desc, c);
            count++;
            // Pairings in the current round use the same day / 100 test against po_round.
            for (int i = 0; i < _main.opponents.length + 1; i++)
                for (int j = i + 1; j < _main.opponents.length + 1; j++)
                    if (_main.league.games[0][i][j].day / 100 == _main.po_round)
                    {
                        Team t1;
                        if (i == 0)
                            t1 = _main.team;
                        else
                            t1 = _main.opponents[i - 1];
                        Team t2 = _main.opponents[j - 1];
                        // Each side shows its team's games_won counter between the two names.
                        desc = new JLabel(t1.name + "   " + t1.games_won + " : " + t2.games_won + "   " + t2.name);
                        if (t1 == _main.team)
                            desc.setForeground(new Color(0, 80, 120));
                        desc.setFont(new Font(null, Font.BOLD, 16));
                        c.gridx = 0; c.gridy = count;
                        this.add(desc, c);
                        count++;
                    }
            
        }
    }

}
