/*
 * Simulates one basketball match between two teams from the skills of each team's first ten
 * players, and produces per-player points, assists and rebounds. The constructor copies those
 * skills into per-match arrays. It may lower them in calculate_handycap for players out of
 * position or injured, then runs calculate, which draws rebounds first and uses each team's
 * rebound count as extra scoring and passing attempts. After construction, updateStats writes the
 * result and box score into both teams, and updateValues adjusts energy and confidence for team1's
 * roster.
 */
package main;

import dialogs.EventDialog;

public class BoxScore {
    // Position abbr
    private static int C = 5;
    private static int PF = 4;
    private static int SF = 3;
    private static int SG = 2;
    private static int PG = 1;
    private static int C2 = 10;
    private static int PF2 = 9;
    private static int SF2 = 8;
    private static int SG2 = 7;
    private static int PG2 = 6;

    /**
     * Team totals, summed once at the end of calculate; they start at zero because calculate runs
     * only from the constructor.
     */
    private int points_Team1, points_Team2;
    /**
     * Per-player results indexed by slot minus one, filled in calculate and added to player stats
     * by updateStats.
     */
    public int[] points1, points2;
    public int[] assists1, assists2;
    public int[] rebounds1, rebounds2;
    private Team team1, team2;

    /**
     * Per-match copies of the first ten players' skills; the handicap edits these arrays, not the
     * players' own values.
     */
    private int[] skill_defense1 = new int[10];
    private int[] skill_defense2 = new int[10];
    private int[] skill_rebounds1 = new int[10];
    private int[] skill_rebounds2 = new int[10];
    private int[] skill_scoring1 = new int[10];
    private int[] skill_scoring2 = new int[10];
    private int[] skill_passing1 = new int[10];
    private int[] skill_passing2 = new int[10];

    /**
     * Each team must hold at least ten players; the whole simulation runs here, so totals and box
     * score are ready as soon as the object exists.
     */
    public BoxScore(Team t1, Team t2, boolean penalty_position) {
        team1 = t1;
        team2 = t2;

        for (int i = 0; i < 10; i++) {

            skill_rebounds1[i] = t1.players[i].skill_rebounds;
            skill_rebounds2[i] = t2.players[i].skill_rebounds;

            skill_passing1[i] = t1.players[i].skill_passing;
            skill_passing2[i] = t2.players[i].skill_passing;

            skill_scoring1[i] = t1.players[i].skill_scoring;
            skill_scoring2[i] = t2.players[i].skill_scoring;

            skill_defense1[i] = t1.players[i].skill_defense;
            skill_defense2[i] = t2.players[i].skill_defense;
        }

        // The injury override also lives inside calculate_handycap, so without penalty_position an
        // injured player keeps full skills.
        if (penalty_position == true) {
            calculate_handycap();
        }

        calculate();
    }

    /**
     * Slot i expects position i+1 for starters and i-4 for bench players, so index 5 expects PG
     * and index 9 expects C. A player matching neither loses one point of scoring, defense and
     * rebounds, floored at zero, and one more point of all four skills if the position is not
     * adjacent either. Example: a PG (1) at index 4 fails both 1 != 5 and 1 != 0, and since the C
     * slot only accepts a PF as neighbour, ends two down on scoring, defense and rebounds and one
     * down on passing.
     */
    private void calculate_handycap() {
        for (int i = 0; i < 10; i++) {
            if (i + 1 != team1.players[i].position && i - 4 != team1.players[i].position) {
                if (skill_scoring1[i] > 0) skill_scoring1[i]--;
                if (skill_defense1[i] > 0) skill_defense1[i]--;
                if (skill_rebounds1[i] > 0) skill_rebounds1[i]--;

                // Extra penalty when not even playing a neighbouring position
                if ((i + 1 == C || i + 1 == C2) && team1.players[i].position != PF
                        || (i + 1 == PF || i + 1 == PF2) && team1.players[i].position != SF && team1.players[i]
                        .position != C
                        || (i + 1 == SF || i + 1 == SF2) && team1.players[i].position != SG && team1.players[i]
                        .position != PF
                        || (i + 1 == SG || i + 1 == SG2) && team1.players[i].position != PG && team1.players[i]
                        .position != SF
                        || (i + 1 == PG || i + 1 == PG2) && team1.players[i].position != SG) {
                    if (skill_scoring1[i] > 0) skill_scoring1[i]--;
                    if (skill_defense1[i] > 0) skill_defense1[i]--;
                    if (skill_rebounds1[i] > 0) skill_rebounds1[i]--;
                    if (skill_passing1[i] > 0) skill_passing1[i]--;
                }
            }

            if (i + 1 != team2.players[i].position && i - 4 != team2.players[i].position) {
                if (skill_scoring2[i] > 0) skill_scoring2[i]--;
                if (skill_defense2[i] > 0) skill_defense2[i]--;
                if (skill_rebounds2[i] > 0) skill_rebounds2[i]--;

                if ((i + 1 == C || i + 1 == C2) && team2.players[i].position != PF
                        || (i + 1 == PF || i + 1 == PF2) && team2.players[i].position != SF && team2.players[i]
                        .position != C
                        || (i + 1 == SF || i + 1 == SF2) && team2.players[i].position != SG && team2.players[i]
                        .position != PF
                        || (i + 1 == SG || i + 1 == SG2) && team2.players[i].position != PG && team2.players[i]
                        .position != SF
                        || (i + 1 == PG || i + 1 == PG2) && team2.players[i].position != SG) {
                    if (skill_scoring2[i] > 0) skill_scoring2[i]--;
                    if (skill_defense2[i] > 0) skill_defense2[i]--;
                    if (skill_rebounds2[i] > 0) skill_rebounds2[i]--;
                    if (skill_passing2[i] > 0) skill_passing2[i]--;
                }
            }

            // Runs after the position penalties, so an injured player ends at exactly 1 in every
            // skill whatever the position.
            if (team1.players[i].special_status == EventDialog.INJURY) {
                skill_scoring1[i] = 1;
                skill_defense1[i] = 1;
                skill_rebounds1[i] = 1;
                skill_passing1[i] = 1;
            }
            if (team2.players[i].special_status == EventDialog.INJURY) {
                skill_scoring2[i] = 1;
                skill_defense2[i] = 1;
                skill_rebounds2[i] = 1;
                skill_passing2[i] = 1;
            }
        }
    }

    private void calculate() {

        // Starters' defense counts double: five starters and five bench players all rated 5 give
        // 50 + 25 = 75. These totals are weighed against passing in the assist loops.
        int team1_defense = 0;
        for (int i = 0; i < 10; i++) {
            if (i < 5) {
                team1_defense += skill_defense1[i] * 2;
            } else {
                team1_defense += skill_defense1[i];
            }
        }

        int team2_defense = 0;
        for (int i = 0; i < 10; i++) {
            if (i < 5) {
                team2_defense += skill_defense2[i] * 2;
            } else {
                team2_defense += skill_defense2[i];
            }
        }


        int i;
        double rnd;
        int sum;
        int pos, pos2;
        double rnd2;

        points1 = new int[10];
        points2 = new int[10];
        assists1 = new int[10];
        assists2 = new int[10];
        rebounds1 = new int[10];
        rebounds2 = new int[10];

        // Rebounds
        for (i = 0; i < 100; i++) {
            // Slot weights out of 29: C 5, PF 5, SF 4, SG 3, PG 2, then 3, 3, 2, 1, 1 for the
            // bench; a draw of 12.7 picks SF.
            rnd = Math.random() * 29;
            if (rnd < 5) {
                pos = C;
            } else if (rnd < 10) {
                pos = PF;
            } else if (rnd < 14) {
                pos = SF;
            } else if (rnd < 17) {
                pos = SG;
            } else if (rnd < 19) {
                pos = PG;
            } else if (rnd < 22) {
                pos = C2;
            } else if (rnd < 25) {
                pos = PF2;
            } else if (rnd < 27) {
                pos = SF2;
            } else if (rnd < 28) {
                pos = SG2;
            } else {
                pos = PG2;
            }

            // Both players in the drawn slot contest the rebound with weight skill^1.5; skills 4
            // and 9 give 8 and 27, so team1 wins with chance 8/35. If both weights are zero, sum
            // is 0, the test 0 < 0 fails and team2 gets it.
            sum = (int) Math.pow(skill_rebounds1[pos - 1], 1.5) + (int) Math.pow(skill_rebounds2[pos - 1], 1.5);
            rnd = Math.random() * sum;
            if (rnd < Math.pow(skill_rebounds1[pos - 1], 1.5)) {
                rebounds1[pos - 1] += 1;
            } else {
                rebounds2[pos - 1] += 1;
            }
        }

        int possessions1 = 0;
        int possessions2 = 0;
        // Rebounds become possessions: each one adds a scoring attempt and a passing attempt for
        // that team beyond the base 20 and 15.
        for (i = 0; i < 10; i++) {
            possessions1 += rebounds1[i];
            possessions2 += rebounds2[i];
        }

        // Points
        for (i = 0; i < 20 + possessions1; i++) {
            rnd = Math.random() * 15;
            if (rnd < 2) {
                pos = C;
            } else if (rnd < 4) {
                pos = PF;
            } else if (rnd < 6) {
                pos = SF;
            } else if (rnd < 8) {
                pos = SG;
            } else if (rnd < 10) {
                pos = PG;
            } else if (rnd < 11) {
                pos = C2;
            } else if (rnd < 12) {
                pos = PF2;
            } else if (rnd < 13) {
                pos = SF2;
            } else if (rnd < 14) {
                pos = SG2;
            } else {
                pos = PG2;
            }

            // A shot succeeds with chance scoring^2 / (scoring^2 + (opposing defense + 1)^2); the
            // +1 keeps sum at least 1 when the defender's skill is 0. Example: scoring 6 against
            // defense 4 gives 36 / (36 + 25). The points added come from Func.mod on the integer
            // part of the same draw.
            sum = sq(skill_scoring1[pos - 1])
                    + sq(skill_defense2[pos - 1] + 1);
            rnd = Math.random() * sum;

            if (rnd < sq(skill_scoring1[pos - 1])) {
                points1[pos - 1] += 1 + Func.mod((int) rnd, 2);
            }
        }

        for (i = 0; i < 20 + possessions2; i++) {
            rnd = Math.random() * 15;
            if (rnd < 2) {
                pos = C;
            } else if (rnd < 4) {
                pos = PF;
            } else if (rnd < 6) {
                pos = SF;
            } else if (rnd < 8) {
                pos = SG;
            } else if (rnd < 10) {
                pos = PG;
            } else if (rnd < 11) {
                pos = C2;
            } else if (rnd < 12) {
                pos = PF2;
            } else if (rnd < 13) {
                pos = SF2;
            } else if (rnd < 14) {
                pos = SG2;
            } else {
                pos = PG2;
            }

            // Mirror of the team1 loop with the teams swapped: team2's scoring against team1's
            // defense.
            sum = sq(skill_scoring2[pos - 1])
                    + sq(skill_defense1[pos - 1] + 1);
            rnd = Math.random() * sum;

            if (rnd < sq(skill_scoring2[pos - 1])) {
                points2[pos - 1] += 1 + Func.mod((int) rnd, 2);
            }
        }

        // Assists - Passing
        for (i = 0; i < 15 + possessions1; i++) {
            // Passer weights out of 22 favour guards: C 1, PF 2, SF 3, SG 3, PG 5, and 1, 1, 1, 2,
            // 3 on the bench.
            rnd = Math.random() * 22;
            if (rnd < 1) {
                pos = C;
            } else if (rnd < 3) {
                pos = PF;
            } else if (rnd < 6) {
                pos = SF;
            } else if (rnd < 9) {
                pos = SG;
            } else if (rnd < 14) {
                pos = PG;
            } else if (rnd < 15) {
                pos = C2;
            } else if (rnd < 16) {
                pos = PF2;
            } else if (rnd < 17) {
                pos = SF2;
            } else if (rnd < 19) {
                pos = SG2;
            } else {
                pos = PG2;
            }

            // A pass completes with chance 2·passing^2 / (2·passing^2 + team2_defense); passing 5
            // against a defense total of 75 gives 50 / 125 = 40%.
            sum = sq(skill_passing1[pos - 1]) * 2
                    + team2_defense;
            rnd = Math.random() * sum;

            if (rnd < sq(skill_passing1[pos - 1]) * 2) {
                rnd = Math.random() * 15;
                // The receiver uses the 15-weight shooter table, but the passer cannot receive.
                // When the draw lands in the passer's own band, the chain falls through to the
                // next band, and a PG2 passer drawing the last band passes to C.
                if (rnd < 2 && pos != C) {
                    pos2 = C;
                } else if (rnd < 4 && pos != PF) {
                    pos2 = PF;
                } else if (rnd < 6 && pos != SF) {
                    pos2 = SF;
                } else if (rnd < 8 && pos != SG) {
                    pos2 = SG;
                } else if (rnd < 10 && pos != PG) {
                    pos2 = PG;
                } else if (rnd < 11 && pos != C2) {
                    pos2 = C2;
                } else if (rnd < 12 && pos != PF2) {
                    pos2 = PF2;
                } else if (rnd < 13 && pos != SF2) {
                    pos2 = SF2;
                } else if (rnd < 14 && pos != SG2) {
                    pos2 = SG2;
                } else if (pos != PG2) {
                    pos2 = PG2;
                } else {
                    pos2 = C;
                }

                rnd2 = Math.random() * 10;
                // The receiver converts when scoring + 3 beats a draw in [0, 10): scoring 4
                // converts 70% of the time, 7 or more always. A conversion gives the receiver 2 or
                // 3 points at even odds and the passer one assist.
                if (skill_scoring1[pos2 - 1] + 3 > rnd2) {
                    assists1[pos - 1] += 1;
                    points1[pos2 - 1] += 2;
                    if (Math.random() * 2 >= 1) {
                        points1[pos2 - 1] += 1;
                    }
                }
            }
        }

        // Mirror for team2, its passing weighed against team1_defense.
        for (i = 0; i < 15 + possessions2; i++) {
            rnd = Math.random() * 22;
            if (rnd < 1) {
                pos = C;
            } else if (rnd < 3) {
                pos = PF;
            } else if (rnd < 6) {
                pos = SF;
            } else if (rnd < 9) {
                pos = SG;
            } else if (rnd < 14) {
                pos = PG;
            } else if (rnd < 15) {
                pos = C2;
            } else if (rnd < 16) {
                pos = PF2;
            } else if (rnd < 17) {
                pos = SF2;
            } else if (rnd < 19) {
                pos = SG2;
            } else {
                pos = PG2;
            }

            sum = sq(skill_passing2[pos - 1]) * 2
                    + team1_defense;
            rnd = Math.random() * sum;

            if (rnd < sq(skill_passing2[pos - 1]) * 2) {
                rnd = Math.random() * 15;
                if (rnd < 2 && pos != C) {
                    pos2 = C;
                } else if (rnd < 4 && pos != PF) {
                    pos2 = PF;
                } else if (rnd < 6 && pos != SF) {
                    pos2 = SF;
                } else if (rnd < 8 && pos != SG) {
                    pos2 = SG;
                } else if (rnd < 10 && pos != PG) {
                    pos2 = PG;
                } else if (rnd < 11 && pos != C2) {
                    pos2 = C2;
                } else if (rnd < 12 && pos != PF2) {
                    pos2 = PF2;
                } else if (rnd < 13 && pos != SF2) {
                    pos2 = SF2;
                } else if (rnd < 14 && pos != SG2) {
                    pos2 = SG2;
                } else if (pos != PG2) {
                    pos2 = PG2;
                } else {
                    pos2 = C;
                }

                rnd2 = Math.random() * 10;
                if (skill_scoring2[pos2 - 1] + 3 > rnd2) {
                    assists2[pos - 1] += 1;
                    points2[pos2 - 1] += 2;
                    if (Math.random() * 2 >= 1) {
                        points2[pos2 - 1] += 1;
                    }
                }
            }
        }

        // Team totals include points from both shots and assisted baskets.
        for (i = 0; i < 10; i++) {
            points_Team1 += points1[i];
            points_Team2 += points2[i];
        }

        // A tie is broken by a coin flip that adds one point to index 1 (slot SG) of one team, so
        // the totals always differ and updateStats always has a real winner.
        if (points_Team1 == points_Team2) {
            rnd = Math.random();
            if (rnd < 0.5) {
                points1[1] += 1;
                points_Team1 += 1;
            } else {
                points2[1] += 1;
                points_Team2 += 1;
            }
        }
    }

    /**
     * The winner gets a win, one score point and 50 credits, the loser 40 credits and a loss. Each
     * call adds everything again, so calling it twice counts the match twice.
     */
    public void updateStats() {
        if (points_Team1 > points_Team2) {
            team1.games_won += 1;
            team1.score++;
            team1.credits += 50;
            team2.credits += 40;
            team2.games_lost += 1;
        } else {
            team2.games_won += 1;
            team2.score++;
            team2.credits += 50;
            team1.credits += 40;
            team1.games_lost += 1;
        }

        // The box score goes to the first ten players, the same slots the simulation used.
        for (int i = 0; i < 10; i++) {
            team1.players[i].stats_assists += assists1[i];
            team1.players[i].stats_points += points1[i];
            team1.players[i].stats_rebounds += rebounds1[i];
            team1.players[i].stats_games++;
            team2.players[i].stats_assists += assists2[i];
            team2.players[i].stats_points += points2[i];
            team2.players[i].stats_rebounds += rebounds2[i];
            team2.players[i].stats_games++;
        }
    }

    /**
     * Acts only when t is 1 and only on team1; any other value changes nothing. It walks 15 roster
     * places, skipping those where real() is false. Starters (0 to 4) lose 2 energy and gain 3
     * confidence, the bench (5 to 9) gains 1 of each, and places 10 to 14 gain 5 energy and lose 2
     * confidence.
     */
    public void updateValues(int t) {
        if (t == 1) {

            Player p;
            for (int i = 0; i < 15; i++) {
                p = team1.players[i];
                if (p.real()) {
                    // Energy
                    if (i < 5) {
                        p.energy -= 2; // starters
                    } else if (i < 10) {
                        p.energy += 1; // bench
                    } else {
                        p.energy += 5; // recovery
                    }

                    // Confidence
                    if (i < 5) {
                        p.confidence += 3; // starters
                    } else if (i < 10) {
                        p.confidence += 1; // bench
                    } else {
                        p.confidence -= 2; // recovery
                    }

                    // A win gives the ten players who took part one extra confidence point, before
                    // clamping.
                    if (points_Team1 > points_Team2 && i < 10) p.confidence++;

                    // Clamping runs after all changes: confidence stays in 0..60 and energy in
                    // 0..25, so a starter at energy 1 ends at 0, not -1.
                    if (p.confidence > 60) p.confidence = 60;
                    if (p.confidence < 0) p.confidence = 0;

                    if (p.energy < 0) p.energy = 0;
                    if (p.energy > 25) p.energy = 25;
                }
            }

        }
    }

    public int getPoints_Team1() {
        return points_Team1;
    }

    public int getPoints_Team2() {
        return points_Team2;
    }

    private int sq(int value) {
        return value * value;
    }
}
