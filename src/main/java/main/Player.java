/*
 * Holds one player's identity, position, contract, four skill ratings, season stats and condition
 * values. Position 0 marks an empty roster slot: real() rejects it, and salary, contract and aging
 * code skip it. writePlayer and readPlayer store twelve fields as '|'-terminated text through the
 * write and read helpers, so both must keep the same field order. randomPlayer builds new players.
 * overallValue turns skills and age into a position-weighted score that compareTo sorts by, and
 * ageEffectText changes skills between seasons and reports what changed.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

public class Player implements Comparable {

	public String firstname;
	public String lastname;
	/**
	 * Sorts by overallValue in descending order, because s2 - s1 is negative when this player is
	 * worth more; for example, 2350 against 1800 gives -550, so this player comes first.
	 */
	public int compareTo (Object o2) {
		int s1 = this.overallValue();
		int s2 = ((Player)o2).overallValue();
        return s2 - s1;
    }

	/**
	 * Zero means an empty slot; randomPlayer assigns 1 to 5, and Team indexes roster slots by it.
	 */
	public int position = 0;
	public int age;
	public int seasons;
	public int seasons_left_contract;
	public int annual_salary;
	public int skill_scoring;
	public int skill_passing;
	public int skill_rebounds;
	public int skill_defense;
	public int stats_points;
	public int stats_rebounds;
	public int stats_assists;
	public int stats_games;
	public int special_abilities;
	/**
	 * Any nonzero value makes overallValue return 0.
	 */
	public int special_status = 0;
	public int special_duration = 0;
	public int energy;
	public int confidence;

	/**
	 * Builds an empty placeholder with position 0, keeping the same energy and confidence defaults
	 * as randomPlayer.
	 */
	public Player() {
		this.firstname = "";
		this.lastname = "";
		this.energy = 15;
		this.confidence = 12;
		this.position = 0;
	}

	public boolean real() {
		if (this.position == 0)
			return false;
		return true;
	}


	/**
	 * Stats, energy, confidence and the special status fields are not written. Any exception shows
	 * a dialog instead of propagating.
	 */
	public static void writePlayer(File f, Player p) {
		try {
			FileOutputStream fos = new FileOutputStream(f);
			write(p.lastname,fos);
			write(p.firstname,fos);
			write(String.valueOf(p.position),fos);
			write(String.valueOf(p.age),fos);
			write(String.valueOf(p.seasons),fos);
			write(String.valueOf(p.seasons_left_contract),fos);
			write(String.valueOf(p.annual_salary),fos);
			write(String.valueOf(p.skill_scoring),fos);
			write(String.valueOf(p.skill_passing),fos);
			write(String.valueOf(p.skill_rebounds),fos);
			write(String.valueOf(p.skill_defense),fos);
			write(String.valueOf(p.special_abilities),fos);
			fos.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Could not save " + f.getName());
		}
	}

	/**
	 * Exceptions are swallowed, so a missing file or a non-numeric field returns a partly filled
	 * player. For example, if position fails to parse it stays 0 and real() reports an empty slot.
	 */
	public static Player readPlayer (File f) {
		Player p = new Player();
		try {
			FileInputStream fis = new FileInputStream(f);
			p.lastname = read(fis);
			p.firstname = read(fis);
			p.position = Integer.parseInt(read(fis));
			p.age = Integer.parseInt(read(fis));
			p.seasons = Integer.parseInt(read(fis));
			p.seasons_left_contract = Integer.parseInt(read(fis));
			p.annual_salary = Integer.parseInt(read(fis));
			p.skill_scoring = Integer.parseInt(read(fis));
			p.skill_passing = Integer.parseInt(read(fis));
			p.skill_rebounds = Integer.parseInt(read(fis));
			p.skill_defense = Integer.parseInt(read(fis));
			p.special_abilities = Integer.parseInt(read(fis));
			fis.close();
		} catch (Exception e) {
		}
		return p;
	}

	// reads one '|'-terminated field
	public static String read(FileInputStream fis) throws IOException {
		String str = new String();
		// Each byte becomes one char; end of stream (-1) cast to char also ends the field, so at
		// end of file an empty string is returned.
		char b = (char) fis.read();
		while (b != '|' && b != (char) -1) {
			str += b;
			b = (char) fis.read();
		}
		return str;
	}

	private static void write (String v, FileOutputStream fos) throws Exception {
		char[] b = v.toCharArray();
		for (int j = 0; j < b.length; j++) {
			// A '|' inside a value would split the field on reading, so it is stored as '_'.
			if (b[j] == '|') b[j] = '_';
			fos.write(b[j]);
		}
		fos.write('|');
	}

	/**
	 * Only empty slots also lose energy and confidence; real players keep theirs across the reset.
	 */
	public void resetStats() {
		this.stats_points = 0;
		this.stats_rebounds = 0;
		this.stats_assists = 0;
		this.stats_games = 0;
		if (!this.real()) {
			this.energy = 0;
			this.confidence = 0;
		}
	}
	public static Player randomPlayer() {
		return randomPlayer(7);
	}
	/**
	 * Each skill is uniform in 1..max, so the default max of 7 gives skills 1 to 7; seasons starts
	 * at -1 and salary at 0 until calculateSalary runs.
	 */
	public static Player randomPlayer(int max) {
		Player p = new Player();
		p.firstname = FIRSTNAMES[(int)(Math.random()*(FIRSTNAMES.length))];
		p.lastname = LASTNAMES[(int)(Math.random()*(LASTNAMES.length))];
		p.position = (int)(Math.random()*5) + 1;
		if (p.position > 5) p.position = 5;
		// Math.random()*6 yields 0 to 5, so age ranges from 19 to 24.
		p.age = 19+(int)(Math.random()*6);
		p.seasons = -1;
		p.seasons_left_contract = 4;
		p.skill_scoring = (int)(Math.random()*max) + 1;
		p.skill_passing = (int)(Math.random()*max) + 1;
		p.skill_rebounds = (int)(Math.random()*max) + 1;
		p.skill_defense = (int)(Math.random()*max) + 1;
		p.annual_salary = 0;
		p.stats_points = 0;
		p.stats_rebounds = 0;
		p.stats_assists = 0;
		p.stats_games = 0;
		p.energy = 15;
		p.confidence = 12;
		p.special_abilities = 0;
		return p;
	}

	private static String[] FIRSTNAMES = {"Hassan","Abraham","Paul","Simon","Matthias","Fred", "Joe", "Jack", "Anderson", "Kim","Yu","Stephon","William","Andre","Tim","Tom","Chris","Christian","Till","Sven","Emeka","Steve","Doc","P.G.","F.P.","George","Bill","Viktor","Joseph","Jesus","Walter","Cheik","Tristan","Oskar","Thomas","LeBron","Curtis","Jason","Marco","Darko","Xavier","Yi","Mohammed","Sergey","Ivan","Luca","Luther","Ole","Ming","Jorge","Ekrem","Erkan","Igor","Antoine","Tony","Gilbert","Adam","Jacob","Mike","Josh","Ethan","Matthew","Daniel","Andrew","Anthony","Alex","David","Ryan","Noah","James","Nick","John","Nathan","Ben","Sam","Dylan","Gabriel","Elias","Jose","Zach","Caleb","Mason","Robert","Jordan","Justin","Luke","Jabba the","Isaac","Isaiah","Austin","Kevin","Owen","Louis","Diego","Didier","Jerome","Charles","Sebastian","Brian","Sean","Carlos","Julian","Miguel","Henry","Blake","Devin","Richard","Jean","Fritz","O.G.","Hero","Andreas","Ullrich","Gregor","Radoslav","Xi","Air","Premo","Quentin","Franz","Gerald","Peter","Pete","Lucas","Nico","Abdul","Akeem","Kamil","Deniz","Emanuel","Pimp","Utah","Vick","Osama","Oleg","DJ","MC","Roger","Allen","CJ","Emlyn","Stefan","Ilja","Trevor","Norman","Orlando","Sahin","Shahin","Samy","Otis","Kurt","Mitch","Jamais"};
	private static String[] LASTNAMES = {"Miller","Muller", "Johnson", "Fernández", "Rodríguez", "González", "García", "López", "Martínez", "Pérez", "Álvarez", "Gómez","Sanchez","Li","Smith","Lam","Martin","Brown","Roy","Tremblay","Lee","Gagnon","Wilson","Clark","Johnson","White","Williams","Côté","Taylor","Campbell","Anderson","Chan","Jones","Li","Wang","Liu","Chen","Yang","Huang","Zhao","Zhou","Xu","Sun","Guo","Novak","Cerny","Nemec","Pokornky","Kral","Benes","Nielson","Rasmussen","Olsen","Tammm","Saar","Korhonen","Martin","Bernard","Dubois","Thomas","Robert","Richard","Petit","LeRoy","Schmidt","Meyer","Weber","Schulz","Schneider","Fischer","Szabo","Murphy","Kelly","Cohen","Levi","Rossi","Ferrari","Bianchi","Romano","Ricci","Colombo","Sato","Takahashi","Yoshida","Matsumoto","Kimara","Kim","Lee","Han","Park","Borg","De Vries","De Jong","Bakker","Johansen","Andresen","Villacorta","Kowalksi","Petrov","Egorov","Ivanov","Li","Goh","Yilmaz","Jones","Williams","Taylor","Brown","White","Grey","Black","Evans","Wilson","Thompson","Wright","Edwards","Hughes","Green","Lewis","Clark","Harris","Jackson","Hall","Roberts","Walker","Robinson","McDonald","O'Neal","Campbell","Steward","Henderson","Duncan","Graham","Young","Morrison","Peterson","Murray","Watson","Ferguson","Hamilton","Scott","Reid","Baker","Adams","Nelson","King","Knight","Parker","Collins","Cool","Tuner","Turner","Mitchell","Hill","Junior","Carter","Nguyen","Pham","Boumtje","Ndyaie","Makumba","Big","Jordan","Dunleavy","Bryant","Pit","Herbert","Fisher","Goldstein","Jefferson","Stalin","Bush","Clinton","Merkel","Schröder","Mitterand","Tito","Hillton","Zeiger","Oliveira","Barillo","Sarkozy","Williamson","Michaelson","Wilson","Fuchs","Wouters","Maas","Álvares","Amaral","Andrade","Bernades","Branco","Cardoso","Cordoba","Camara","Dias","Cruz","Castro","Costa","Fagundes","Nascimento","Menezes","Mata","Neves","Lima","Tavares","Serrano","Reis","Sá","Silva","Silver","Gold","Torres","Petrauskas","Berzins","Kalnins","Stankevicious","Jankauskas","Vasiliauskas","Zukauskas","Paulauskas","Urbonas","Galea","Caesar","Stankovic","Paulovic","Darkovic","Petrovic","Love","Singh","Song","Hamburg","George","Driver","Kong","Jong","Allen","Best","Smart","Hard","LeBlanc","Sousa","Perovic","Natureboy","Never"};
	
	/**
	 * (30-age)*10 rewards youth and turns negative past 30. Example: position 1, age 25, all
	 * skills 5 gives 50+500+1000+300+500 = 2350. Position 0 falls into the last branch.
	 */
	public int overallValue() {
		if (special_status != 0)
			return 0;
		else if (position == 1)
			return (30-age)*10 + skill_scoring*100 + skill_passing*200 + skill_rebounds*60 + skill_defense*100; 
		else if (position == 2)
			return (30-age)*10 + skill_scoring*120 + skill_passing*120 + skill_rebounds*80 + skill_defense*120;
		else if (position == 3)
			return (30-age)*10 + skill_scoring*120 + skill_passing*100 + skill_rebounds*90 + skill_defense*120;
		else if (position == 4)
			return (30-age)*10 + skill_scoring*100 + skill_passing*70 + skill_rebounds*150 + skill_defense*100;
		else 
			return (30-age)*10 + skill_scoring*100 + skill_passing*50 + skill_rebounds*160 + skill_defense*100; 
			
	}

	/**
	 * Sum of squared skills plus the squared skill total, times 10. For all skills 5: 100 + 400 =
	 * 500, so 5000. Empty players keep their stored salary and get 0.
	 */
	public int calculateSalary() {
		if (this.real())
			this.annual_salary = 
					(skill_scoring*skill_scoring +
					skill_passing*skill_passing +
					skill_defense*skill_defense +
					skill_rebounds*skill_rebounds + 
					(int)Math.pow(skill_scoring + skill_passing + skill_rebounds + skill_defense,2) ) * 10;
		if (this.real())
			return this.annual_salary;
		else
			return 0;
	}

	/**
	 * Real players get 1 to 6 seasons, then the salary is recomputed from current skills.
	 */
	public void randomContract() {
		if (this.real())
			seasons_left_contract = (int)(Math.random()*6)+1;
		this.calculateSalary();

	}

	/**
	 * Changes skills in place and returns a report line. Players older than 29 with seasons not 0
	 * may lose a point per skill, never below 1. Other players with seasons under 6 and not 0 may
	 * gain a point, capped at 10, so new random players with seasons -1 qualify.
	 */
	public String ageEffectText () {
		String str = "";
		str += "\n " + this.firstname + " " + this.lastname + " ("+this.age+") :";
		if (this.real()) {
			if (this.age > 29 && this.seasons != 0) {
				int factor = 10;
				if (this.age > 34) factor = 5;
				if (this.age > 37) factor = 3;
				// rnd is 0 with probability 1/factor: 10% normally, 20% above 34, about 33% above
				// 37.
				int rnd = (int)(Math.random()*factor);
				if (rnd == 0 && this.skill_scoring > 1) {
					this.skill_scoring--;
					str += " scoring -1  ";
				}
				rnd = (int)(Math.random()*factor);
				if (rnd == 0 && this.skill_passing > 1) {
					this.skill_passing--;
					str += " passing -1  ";
				}
				rnd = (int)(Math.random()*factor);
				if (rnd == 0 && this.skill_rebounds > 1) {
					this.skill_rebounds--;
					str += " rebounds -1  ";
				}
				rnd = (int)(Math.random()*factor);
				if (rnd == 0 && this.skill_defense > 1) {
					this.skill_defense--;
					str += " defense -1  ";
				}
			} else {
				if (this.seasons < 6 && this.seasons != 0) {
					int factor = 10;
					// Players in their first seasons improve faster: 1 in 5 instead of 1 in 10.
					if (this.seasons < 3) factor = 5;
					int rnd = (int)(Math.random()*factor);
					if (rnd == 0 && this.skill_scoring < 10) {
						this.skill_scoring++;
						str += " scoring +1  ";
					}
					rnd = (int)(Math.random()*factor);
					if (rnd == 0 && this.skill_passing < 10) {
						this.skill_passing++;
						str += " passing +1  ";
					}
					rnd = (int)(Math.random()*factor);
					if (rnd == 0 && this.skill_rebounds < 10) {
						this.skill_rebounds++;
						str += " rebounds +1  ";
					}
					rnd = (int)(Math.random()*factor);
					if (rnd == 0 && this.skill_defense < 10) {
						this.skill_defense++;
						str += " defense +1  ";
					}
				}
			}
		}
		return str;
	}


	/**
	 * Compares references, so an equal copy does not count; it reads exactly 15 slots.
	 */
	public boolean memberOf (Team t) {
		for (int i = 0; i < 15; i++) {
			if (t.players[i] == this)
				return true;
		}
		return false;
	}

}
