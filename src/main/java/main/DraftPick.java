/*
 * Gathers gameMain.team and all opponents into one array, sorts it by Team's natural order, and
 * gives each team two pick numbers.
 */
package main;

import dialogs.GameMain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DraftPick {

    public int year;
    public int round;

    public int team_number;

    public DraftPick(int year, int round, int team) {
        this.year = year;
        this.round = round;
        this.team_number = team;
    }

    public static void calculatePicks(GameMain gameMain) {
        int m = gameMain.opponents.length + 1;
        Object[] data = new Team[m];
        data[0] = gameMain.team;
        for (int j = 1; j < m; j++) {
            data[j] = gameMain.opponents[j - 1];
        }
        List list = Arrays.asList(data);
        Collections.sort(list);
        // With m teams, sorted index i gets m - i and 2m - i; for m = 8, index 0 picks 8th and
        // 16th.
        for (int i = 0; i < m; i++) {
            ((Team) list.get(i)).draftpicks = new int[2];
            ((Team) list.get(i)).draftpicks[0] = 0 * m + m - i;
            ((Team) list.get(i)).draftpicks[1] = 1 * m + m - i;
        }
    }
}
