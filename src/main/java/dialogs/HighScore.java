/*
 * Keeps a ten-entry hall of fame in the file highscore.pb08 in the working directory and shows it
 * in a window. The GameMain constructor asks for the player's name, reads the stored list, inserts
 * the team's score at its ranked place, writes all ten entries back and then calls
 * displayHighScore, which reads the file again. Each entry is stored as a name, a team name and a
 * score, each followed by '|', through the paired read and write helpers.
 */
package dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class HighScore{
	
	/**
	 * Parallel arrays: index i of name, teamname and score together form one entry, with the
	 * highest score first.
	 */
	public String[] name;
	public int[] score;
	public String[] teamname;
	
	private static Color  green = new Color(0,200,0);
	private static Color  red = new Color(255,0,0);
	private static Font bigger = new Font("SansSerif", Font.PLAIN,20);


	/**
	 * Leaves null names and zero scores; displayHighScore fills these from the file.
	 */
	public HighScore(){
		name = new String[10];
		score = new int[10];
		teamname = new String[10];
	}
	
	public HighScore(GameMain _main){
	
		name = new String[10];
		score = new int[10];
		teamname = new String[10];
		
		for (int i=0; i<10;i++){
			score[i]= 0;
			name[i]= "Anonymous";
			teamname[i]= "UBC";
		}
		
		
		String playername = JOptionPane.showInputDialog("Please enter your name");

		// Cancelling the name prompt returns before any file access, so nothing is saved or shown.
		if (playername == null ) return;

		// open highscore.pb08 and read
		File file = new File("highscore.pb08");
		// If the file is missing or truncated, or holds a non-numeric score, the error is printed
		// and any entries not yet read keep their defaults.
		try{
			FileInputStream fis = new FileInputStream(file);
		
		// read the set of highscore data "name|teamname|score|"

		for (int i=0; i<10;i++){
			name[i]= read(fis);
			teamname[i]= read(fis);
			score[i]= Integer.parseInt(read(fis));
		}
		fis.close();
		}catch (Exception ex){
			System.err.println(ex.getLocalizedMessage());
		}
		
		// find out if the current highscore can be set in the list
		int place = 10;
		
		// place ends as the lowest index whose score the team beats. For example, stored scores of
		// 50, 40, 30 and a team score of 45 give 1. Ties go below the existing entry, and 10 means
		// no entry is made.
		for (int i=9; i>=0; i--){
			if (_main.team.score >score[i]) place= i;
		}
		
		// Runs from the bottom up, so each shifted slot copies entry i-1 before that entry is
		// overwritten; the old tenth entry is dropped.
		for (int i=9; i>=0; i--){
			if(place==i){
				name[i] = playername;
				teamname[i] = _main.team.name;
				score[i] = _main.team.score;
			}
			if (place<i){ 
				name[i] = name[i-1];
				teamname[i] = teamname[i-1];
				score[i] = score[i-1];
			}
		}
		
		// write all list data to the file
		
		try{
			if (!file.exists()){
				file.createNewFile();
			}
			
			FileOutputStream fos = new FileOutputStream(file);
		
		for (int i=0; i<10;i++){
			write (name[i], fos);
			write (teamname[i], fos);
			write (String.valueOf(score[i]), fos); 
		}
		fos.close();
		
		}catch (Exception ex){  	
			 System.err.println(ex.getLocalizedMessage());
		}
		displayHighScore();
	}
	
	/**
	 * Returns the bytes up to the next '|', each cast to a char, without the separator.
	 */
	private static String read(FileInputStream fis) throws IOException{
		String result = new String();
		int next = fis.read();
		while (next != '|'){
			// a truncated file would otherwise never reach the separator
			if (next == -1) throw new EOFException();
			result += (char)next;
			next = fis.read();
		}
		return result;
	}

	/**
	 * Replaces '|' with '_' so that a field cannot split; each char is written as one byte, its
	 * low eight bits.
	 */
	private static void write(String text, FileOutputStream fos) throws Exception{
		// check for '|' signs

		char[] chars = text.toCharArray();
		for (int j=0; j<chars.length; j++){
			if ( chars[j]== '|' ){
				chars[j] = '_';
			}
			fos.write(chars[j]);
		}
		fos.write('|');
	}
	
	public static void displayHighScore(){
		HighScore hs = new HighScore();
	// open highscore.pb08 and read
	File file = new File("highscore.pb08");
	try{
	// Reads the same format as the constructor; if reading fails, the rows not yet read show
	// "null" and 0.
	FileInputStream fis = new FileInputStream(file);

	// read the set of highscore data "name|teamname|score|"

	for (int i=0; i<10;i++){
		hs.name[i]= read(fis);
		hs.teamname[i]= read(fis);
		hs.score[i]= Integer.parseInt(read(fis));
	}
	fis.close();
	}catch (Exception ex){
	System.err.println(ex.getLocalizedMessage());
	}

		
					JFrame frame = new JFrame ("-_-^Hall of Fame^-_-");		

					//Set the frame
					frame.setSize(400, 400);	
					
					// set the layout of the frame
					GridBagLayout gridbag = new GridBagLayout ();
					frame.setLayout(gridbag);
					GridBagConstraints c = new GridBagConstraints ();
					c.fill = GridBagConstraints.BOTH; // take up the rest of the space
	
					JLabel desc = new JLabel("Hall of Fame");
					c.gridx = 0;
					c.gridy = 0;
					frame.add(desc, c);
					desc.setForeground(red);
					desc.setFont(bigger);
					
					for (int i=0; i<10;i++){
			
					desc = new JLabel(hs.name[i]+"      ");
					c.gridx = 0;
					c.gridy = i+1;
					frame.add(desc, c);
										
					desc = new JLabel(hs.teamname[i]+"      ");
					c.gridx = 1;
					c.gridy = i+1;
					frame.add(desc, c);
										
					desc = new JLabel(""+hs.score[i]);
					c.gridx = 2;
					c.gridy = i+1;
					frame.add(desc, c);
																				
					}
					frame.setVisible(true);
				}
	}
