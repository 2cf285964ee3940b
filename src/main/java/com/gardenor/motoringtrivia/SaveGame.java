/*
 * Keeps the whole trivia game state in static fields with getters and setters, and turns it into a
 * versioned JSON save and back. Saving goes puttoBytes to puttoString; loading goes Loadfrombyte
 * to loadfromJson, which calls comparedates to spot a new day. Fuel overflow, bonus growth and the
 * score and coin multipliers all depend on which entry of mods holds 2. Question and event text is
 * read by CrossStreams from raw resources into parallel arrays indexed by question number.
 * CrossStreams must run before wipequanswer or any string getter, and setdate must run before a
 * load for the day check to mean anything.
 */
package com.gardenor.motoringtrivia;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Saved game
 */

public class SaveGame {

    /**
     * Loops over quanswer and Diffstream use this count, so the diffs resource must have at least
     * this many lines.
     */
    public static int NoQs = 12;
    public static int NoEs = 34;
    public static String[] Qstream;
    public static String[] Astream;
    public static String[] picstream;
    public static String[] Bstream;
    public static String[] Cstream;
    public static String[] Dstream;
    public static String[] Diffstream;
	public static String[] Etitlestream;
    public static String[] Etextstream;
    public static String[] Eb1stream;
    public static String[] Eb2stream;
    public static String[] Eb1resstream;
    public static String[] Eb2resstream;
    public static String[] Epicstream;

    /**
     * Written as "version" on save; a load whose version differs is rejected with a
     * RuntimeException.
     */
    public static String SAVE_FORMAT = "firstrelease";

    static int date;
    static long score;
    static int fuel;
    static int tanks;
    static int xp;
    static int bonus;
	static int coins;
    static String status;
    static int statusturns;
    /**
     * Sized from NoQs once, at class initialisation; an array passed to setquanswer must also have
     * at least NoQs entries.
     */
    static boolean[] quanswer = new boolean[NoQs];
	static int streakwin;  // number of consecutive wins
	static int streaklose;  // number of consecutive wrong answers
	static int level;
	static int[] mods = new int[8];  // Mod states; 2 marks the active mod
    static boolean[] flagunlock = new boolean[4];
    static boolean[] suppositoryunlock = new boolean[6];

    /**
     * Filled from the saved "date" key, while date holds the current day; comparedates compares
     * the two.
     */
    static int lastsavedate;

    // Themes
    static int theme;

    // Purchases/SKUs
    public static String SKU_1COIN = "com.gardenor.motoringtrivia.purchase.2500";
    public static String SKU_2COIN = "com.gardenor.motoringtrivia.purchase.5000";
    public static String SKU_3COIN = "com.gardenor.motoringtrivia.purchase.10000";
    public static String SKU_4COIN = "com.gardenor.motoringtrivia.purchase.20000";

	// Supporting variables
	static boolean firstlaunch = true;
	static boolean mexplicitsignout;
	static String filename = "Scores";

	// Score
	public static long getscore() {
		return score;
	}
	
	public static void setscore(long newscore) {
		score = newscore;
	}
	
	// Fuel
	public static int getfuel() {
		return fuel;
	}
	
	public static void setfuel(int newfuel) {
		// Each tank holds four fuel units, so a value above 4 rolls one tank over, e.g. newfuel 6
		// gives tanks + 1 and fuel 2.
		if (newfuel <= 4) {
			fuel = newfuel;
		} else {
			settanks(gettanks() + 1);
			fuel = newfuel - 4;
			Log.i("SaveGame", "Fuel tank overflow");
		}
	}
	
	// Tanks
	public static int gettanks() {
		return tanks;
	}
	
	public static void settanks(int newtanks) {
		tanks = newtanks;
	}
	
	// XP
	public static int getxp() {
		return xp;
	}

	public static void setxp(int newxp) {
		xp = newxp;
	}

    // Bonus
    public static int getbonus() {
		return bonus;
	}
	
	public static void setbonus(int newbonus) {
		bonus = newbonus;
	}
	
	// Status of player
	public static String getstatus() {
		return status;
	}
	
	public static void setstatus(String newstatus) {
		status = newstatus;
	}
	
	public static int getstatusturns() {
		return statusturns;
	}
	
	public static void setstatusturns(int newturns) {
		statusturns = newturns;
	}

	public static void incstatusturns() {
		// A status set with N turns lasts N + 1 calls: with 2 turns, calls go 2 to 1, 1 to 0, then
		// the third call clears status to "none".
		if (getstatusturns() > 0) {
			setstatusturns(getstatusturns() - 1);
		} else {
			setstatus("none");
		}
		
	}
	
	// Date
	public static int getdate() {
		return date;
	}

	public static void setdate(int newdate) {
		date = newdate;
	}
	
	// Win streak
		public static int getstreakwin() {
			return streakwin;			
		}
		
		public static void setstreakwin(int newstreak) {
			streakwin = newstreak;
		}

    // Lose streak
    public static int getstreaklose() {
        return streaklose;
    }

    public static void setstreaklose(int newstreak) {
        streaklose = newstreak;
    }
	
	// theme
	public static int gettheme() {
		return theme;			
	}
		
	public static void settheme(int newtheme) {
		theme = newtheme;
	}
	
	// Quanswer

	public static boolean[] getquanswer() {
		return quanswer;
	}

	public static boolean getquansweri(int Qno) {
		return quanswer[Qno];
	}

	public static void setquanswer(boolean[] newquanswer) {
		quanswer = newquanswer;
	}

	public static void setquansweri(boolean newquanswer, int Qno) {
		quanswer[Qno] = newquanswer;
	}
	
	// Reset all questions to unanswered once no unanswered question is left within the player's level

    public static void wipequanswer() {
        boolean foundfalse = false;
        for (int i = 0; i < NoQs; i++) {
            if (!quanswer[i]) {
                // A question counts as reachable when (difficulty - 1) * 3 is below the level,
                // e.g. at level 4 difficulties 1 and 2 qualify (0 and 3) but 3 does not (6).
                if ((Integer.valueOf(Diffstrout(i))-1)*3 < getlevel()) {
                    foundfalse = true;
                    // Setting i to NoQs ends the loop at the first reachable unanswered question,
                    // since one is enough to skip the reset.
                    i = NoQs;
                }
            }
        }
        if (!foundfalse) {
            // Every question is reset, including ones above the player's level.
            for (int i = 0; i < NoQs; i++) {
                quanswer[i] = false;
            }
           	Log.i("SaveGame", "Resetting questions to unanswered");
        }
    }
	
	// firstlaunch
	public static boolean getlaunch() {
		return firstlaunch;
	}

	public static void setlaunch(boolean newlaunch) {
		firstlaunch = newlaunch;
	}
	
	// explicitsignout
	public static boolean getexpsignout() {
		return mexplicitsignout;
	}

	public static void setexpsignout(boolean neweso) {
		mexplicitsignout = neweso;
	}

	// -------------- Coins -------
	public static int getcoins() {
		return coins;
	}

	public static void setcoins(int newcoins) {
		coins = newcoins;
	}
	
	// -------------- Mods --------------------------
	public static int getmodi(int i) {
		return mods[i];
	}
	

	public static void setmodi(int i, int set) {
		mods[i] = set;
	}
	
	/**
	 * Returns the lowest index whose state is 2, so if more than one mod holds 2, the lower index
	 * wins.
	 */
	public static int activemod() {
		int act;
		for (act = 0; act < 8; act++) {
			if (getmodi(act) == 2) {
				return act;
			}
		}
		// 99 matches no case in the mod switches, so every caller falls back to its default
		// branch.
		return 99;			// No active mods
	}

    public static int modscoremult() {
        int multi;
        switch (activemod()) {
            case 3:
                // Mod 3 gives 5 until bonus passes 500, then 10; mod 2 gives 20; any other mod, or
                // none, gives 10.
                if (bonus > 500) {
                    multi = 10;
                    break;
                }
                multi = 5;
                break;
            case 2:
                multi = 20;
                break;
            default: multi = 10;
        }
        return multi;
    }
	
// --------------- Level and upgrades --------------
	public static int getlevel() {
		return level;
	}
	
	public static void setlevel(int newlevel) {
		level = newlevel;
	}

    public static void incrementbonus() {
        int multiplier;
        // status must be non-null here, because a switch on a null String throws; Setupnewgame and
        // a load both set it.
        switch(status) {
            case "NOS":
                multiplier = 20;
                break;
            default:
                multiplier = 10;
        }
        switch (SaveGame.activemod()) {
            case 1:
                // Mod 1 caps the bonus at 1000, e.g. 950 + 100 gives 1000, not 1050.
                if (bonus + multiplier*10 >= 1000) {
                    bonus = 1000;
                } else {
                    bonus = bonus + (multiplier*10);
                }
                break;
            case 2:
                // Mod 2 adds half the usual step, 50 normally or 100 under NOS.
                bonus = bonus + (multiplier*5);
                break;
            case 3:
                // Mod 3 jumps to 1500 when a step lands between 1000 and 1500, e.g. 950 + 100 =
                // 1050 becomes 1500, while 1450 + 100 = 1550 stays 1550.
                if (bonus + (multiplier*10) >= 1000 && bonus + (multiplier*10) <= 1500) {
                    bonus = 1500;
                } else {
                    bonus = bonus + (multiplier*10);
                }
                break;
            case 4:
                bonus = bonus + (multiplier*10);
                break;
            case 6:
                // Mod 6 doubles the step, 200 normally or 400 under NOS.
                bonus = bonus + (multiplier*20);
                break;
            default:
                bonus = bonus + (multiplier*10);
                break;
        }
    }

    /**
     * Mod 4 gives 50, mod 5 gives 200, anything else 100.
     */
    public static int modcoinmult() {
        int coinmult;
        switch (SaveGame.activemod()) {
            case 4:
                coinmult = 50;
                break;
            case 5:
                coinmult = 200;
                break;
            default:
                coinmult = 100;
        }
        return coinmult;
    }

    public static boolean flagunlock(int i) {
        // Marks flag i and returns true only once all four flags are set, so a repeat unlock of a
        // done set still returns true.
        flagunlock[i] = true;
        for(int x = 0; x<4; x++) {
            if (flagunlock[x] == false) {
                return false;
            }
        }
        return true;
    }

    public static boolean suppositoryunlock(int i) {
        // Same rule as flagunlock, over six entries.
        suppositoryunlock[i] = true;
        for(int x = 0; x<6; x++) {
            if (suppositoryunlock[x] == false) {
                return false;
            }
        }
        return true;
}

    // -------------- Set up a new save game ---------------
    public static void Setupnewgame () {

		// date, lastsavedate, firstlaunch and mexplicitsignout are left as they are.
		score = 0;
		fuel = 4;
		tanks = 3;
		bonus = 100;
		status = "none";
		statusturns = 0;
		theme = 0;
		for (int i = 0; i<NoQs; i++) {
			quanswer[i] = false;
		}
        // Mod 0 starts active (state 2) and the others are cleared, so activemod returns 0 on a
        // new game.
        setmodi(0,2);
        for (int i = 1; i<8; i++) {
            setmodi(i,0);
        }
		streakwin = 0;
		streaklose = 0;
		level = 1;
		coins = 1000;
		xp = 0;
        for (int i = 0; i<4; i++) {
            flagunlock[i] = false;
        }
        for (int i = 0; i<6; i++) {
            suppositoryunlock[i] = false;
        }
	}
	
// -------------- Load the save game from a file data method --------------

    // Load the Savegame from bytes
	public static boolean Loadfrombyte(byte[] data) {
		boolean isnewday = false;
		if (data == null) {
			Log.i("SaveGame", "null data bytes");
			Setupnewgame ();
		} else {
			// Decodes the bytes with the platform default charset, matching getBytes in
			// puttoBytes.
			String loadedString = new String(data);
			isnewday = loadfromJson(loadedString);
		}
		return isnewday;
	}

    // Load the savegame from a string
    public static boolean loadfromJson(String loadedString) {
        boolean isnewday = false;
        // A blank or whitespace-only string is treated like no save and starts a new game.
        if (loadedString != null && !loadedString.trim().equals("")) {
            try {
                JSONObject obj = new JSONObject(loadedString);
                String format = obj.getString("version");
                if (!format.equals(SAVE_FORMAT)) {
                    // This RuntimeException is not caught below, so it propagates to the caller
                    // with no fields changed.
                    throw new RuntimeException(
                            "invalid save format" + format);
                }
                score = obj.getLong("score");
                fuel = obj.getInt("fuel");
                tanks = obj.getInt("tanks");
                bonus = obj.getInt("bonus");
                status = obj.getString("status");
                statusturns = obj.getInt("statusturns");
                theme = obj.getInt("theme");

                // Missing q keys default to false instead of failing, as do the mexplicitsignout,
                // fu and su keys below.
                for (int i = 0; i < NoQs; i++) {
                    try {
                        quanswer[i] = obj.getBoolean("q" + i);
                    } catch (JSONException e) {
                        quanswer[i] = false;
                    }
                }
                // Explicit sign out--compatibility
                try {
                    mexplicitsignout = obj.getBoolean("mexplicitsignout");
                } catch (JSONException e) {
                    mexplicitsignout = false;
                }

                // Keys read with getInt or getString are required; if one is missing, the
                // JSONException catch leaves the fields read before it updated and the rest
                // unchanged.
                streakwin = obj.getInt("streakwin");
                streaklose = obj.getInt("streaklose");
                // The saved date goes into lastsavedate, not date, so date must already hold today
                // for comparedates.
                lastsavedate = obj.getInt("date");
                // Runs before level and the later fields are read, so a failure after this point
                // can still return true.
                isnewday = comparedates();
                level = obj.getInt("level");
                coins = obj.getInt("coins");

                for (int i = 0; i < 8; i++) {
                    mods[i] = obj.getInt("mod" + i);
                }
                xp = obj.getInt("xp");

                for (int i = 0; i < 4; i++) {
                    try {
                        flagunlock[i] = obj.getBoolean("fu" + i);
                    } catch (JSONException e) {
                        flagunlock[i] = false;
                    }
                }

                for (int i = 0; i < 6; i++) {
                    try {
                        suppositoryunlock[i] = obj.getBoolean("su" + i);
                    } catch (JSONException e) {
                        suppositoryunlock[i] = false;
                    }
                }

            } catch (JSONException ex) {
                // The error is only logged, and isnewday is returned as it stands.
                Log.e("SaveGame",
                        "Save Game JSON Exception: " + loadedString, ex);

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                throw new RuntimeException(
                        "Save data has an invalid number in it: " + loadedString, ex);
            }
        } else {
            // zero file lengths allowed. re-initialize save
            Log.i("SaveGame", "null data JSON");
            Setupnewgame();
        }
        return isnewday;
    }

    // Get a free tank for each new day
	public static boolean comparedates () {
		Log.i("SaveGame", "lastsavedate=" + lastsavedate + " while currentdate=" + date);
		// Any difference counts as a new day, including a date earlier than the saved one.
		if (lastsavedate != date) {
			Log.i("SaveGame", "Get a free tank");
			return true;
		}
		return false;
	}

// -------------- Convert Save game to Bytes -------------------

    public static byte[] puttoBytes() {
		return puttoString().getBytes();
	}

	public static String puttoString() {

		try {
			JSONObject obj = new JSONObject();
			obj.put("version", SAVE_FORMAT);
			// Stores the current date, which becomes lastsavedate on the next load.
			obj.put("date", date);
			obj.put("score", score);
			obj.put("fuel", fuel);
			obj.put("tanks", tanks);
			obj.put("bonus", bonus);
			obj.put("status", status);
			obj.put("theme", theme);
			obj.put("statusturns", statusturns);
			for (int i = 0; i < NoQs; i++) {
				obj.put("q" + i, quanswer[i]);
			}
			obj.put("mexplicitsignout", mexplicitsignout);

			obj.put("streakwin", streakwin);
			obj.put("streaklose", streaklose);
			obj.put("coins", coins);
			obj.put("level", level);
			for (int i = 0; i < 8; i++) {
				obj.put("mod" + i, mods[i]);
			}
			obj.put("xp", xp);
			for (int i = 0; i < 4; i++) {
				obj.put("fu" + i, flagunlock[i]);
			}
			for (int i = 0; i < 6; i++) {
				obj.put("su" + i, suppositoryunlock[i]);
			}
			return obj.toString();
		} catch (JSONException ex) {
			ex.printStackTrace();
			// Wraps the checked exception so callers need no try block.
			throw new RuntimeException("Error converting Save to JSON", ex);
		}
	}	

// -------- Retrieve a string from Q&A list -------------------
	
    public static String Qstrout(int i) {
    	return Qstream[i];
    }
	
    public static String Astrout(int i) {
    	return Astream[i];
    }

    public static String picstrout(int i) {
        return picstream[i];
    }

    public static String Bstrout(int i) {
    	return Bstream[i];
    }
	
    public static String Cstrout(int i) {
    	return Cstream[i];
    }

    public static String Dstrout(int i) {
    	return Dstream[i];
    }

    public static String Diffstrout(int i) {
        return Diffstream[i];
    }

// ----------- Stream from Q&A files ------------------------

    public static void CrossStreams (Context context) {
        // Each array holds one line per entry, and Qstream, Astream, Bstream, Cstream, Dstream,
        // picstream and Diffstream share indexes by question number.
        Qstream = GetQuestions(R.raw.questions, context);
        Astream = GetQuestions(R.raw.a, context);
        picstream = GetQuestions(R.raw.pics, context);
        Bstream = GetQuestions(R.raw.b, context);
        Cstream = GetQuestions(R.raw.c, context);
        Dstream = GetQuestions(R.raw.d, context);
        Diffstream = GetQuestions(R.raw.diffs, context);
		Etitlestream = GetQuestions(R.raw.etitle, context);
        Etextstream = GetQuestions(R.raw.etext, context);
        Eb1stream = GetQuestions(R.raw.eb1, context);
        Eb2stream = GetQuestions(R.raw.eb2, context);
        Epicstream = GetQuestions(R.raw.epic, context);
        Eb1resstream = GetQuestions(R.raw.eb1res, context);
        Eb2resstream = GetQuestions(R.raw.eb2res, context);
    }

    public static String[] GetQuestions(int fileid, Context context) {
        String[] questionstream;
        // Lines are read with the platform default charset; line terminators are removed by
        // readLine.
        InputStream is = context.getResources().
                openRawResource(fileid);

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        // The Questions file
        List<String> list = new ArrayList<>();

        // Read all lines
        try {
        String test;
            // If reading fails partway, the lines read so far are still returned.
            while ((test = br.readLine()) != null) {
                list.add(test);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fill array
        questionstream = list.toArray(new String[list.size()]);

        // close
        try {
            // Each close is tried separately, so a failure on one is printed and the others still
            // run.
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return questionstream;
    }
}
