/*
 * Holds one scheduled match: its day and the two teams' indices.
 */
package main;

public class GameDate
{
	public int day;
	public int team1index;
	public int team2index;
	
	public GameDate(int day, int team1, int team2) 
	{
		this.day = day;
		this.team1index = team1;
		this.team2index = team2;
	}
	
	
}
