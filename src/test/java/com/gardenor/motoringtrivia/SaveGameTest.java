/*
 * Tests the static SaveGame store: the JSON save's round trip, new-game defaults, fuel overflow
 * into tanks, status turns, question wiping, the question data, mod multipliers, bonus growth and
 * the flag and suppository sets. SaveGame keeps all its state in statics, so each test sets what
 * it reads, mostly starting with Setupnewgame.
 */
package com.gardenor.motoringtrivia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {

    @Test
    public void everyFieldRoundTripsThroughTheSave() {
        // Date 40 goes into the save; loading it again under date 39 must then count as another
        // day.
        SaveGame.setdate(40);
        SaveGame.Setupnewgame();
        // A score beyond int range checks that the save keeps it as a long.
        SaveGame.setscore(123456789012L);
        SaveGame.setfuel(2);
        SaveGame.settanks(5);
        SaveGame.setbonus(700);
        SaveGame.setstatus("NOS");
        SaveGame.setstatusturns(3);
        SaveGame.settheme(1);
        SaveGame.setquansweri(true, SaveGame.NoQs - 1);
        SaveGame.setexpsignout(true);
        SaveGame.setstreakwin(4);
        SaveGame.setstreaklose(6);
        SaveGame.setlevel(9);
        SaveGame.setcoins(77);
        SaveGame.setmodi(0, 1);
        SaveGame.setmodi(7, 2);
        SaveGame.setxp(8);
        SaveGame.flagunlock(3);
        SaveGame.suppositoryunlock(5);
        byte[] data = SaveGame.puttoBytes();

        // Whatever load leaves out would come back from the new game, and the save would differ.
        SaveGame.Setupnewgame();
        SaveGame.setexpsignout(false);
        // Loadfrombyte returns false because the saved date equals the current one, so this load
        // is not a new day.
        assertFalse(SaveGame.Loadfrombyte(data));
        // Serialising again and comparing with the original bytes checks every field at once.
        assertEquals(new String(data), SaveGame.puttoString());
        // Mod 7 was set active and mod 0 only unlocked, so activemod returns 7.
        assertEquals(7, SaveGame.activemod());
        assertTrue(SaveGame.getquansweri(SaveGame.NoQs - 1));

        // Another day is a new day, whichever way the date moved.
        SaveGame.setdate(39);
        assertTrue(SaveGame.loadfromJson(new String(data)));
    }

    @Test
    public void emptyInputStartsANewGameAndAnotherVersionThrows() {
        SaveGame.setcoins(5);
        // Blank JSON and null bytes both return false and start a new game: 1000 coins, level 1
        // and mod 0 active.
        assertFalse(SaveGame.loadfromJson(" "));
        assertEquals(1000, SaveGame.getcoins());
        SaveGame.setcoins(5);
        assertFalse(SaveGame.Loadfrombyte(null));
        assertEquals(1000, SaveGame.getcoins());
        assertEquals(1, SaveGame.getlevel());
        assertEquals(0, SaveGame.activemod());
        assertThrows(RuntimeException.class, () -> SaveGame.loadfromJson("{\"version\":\"beta\"}"));
    }

    @Test
    public void fuelAboveFourOverflowsIntoOneTank() {
        SaveGame.Setupnewgame();
        // A new game has 3 tanks, and fuel 4 fits without overflow.
        SaveGame.setfuel(4);
        assertEquals(3, SaveGame.gettanks());
        // Fuel 6 passes 4 by 2: one more tank is added and fuel is left at 2.
        SaveGame.setfuel(6);
        assertEquals(2, SaveGame.getfuel());
        assertEquals(4, SaveGame.gettanks());
    }

    @Test
    public void statusTurnsCountDownThenClearTheStatus() {
        SaveGame.setstatus("NOS");
        SaveGame.setstatusturns(1);
        // Turns count down: 1 becomes 0 and keeps the status, and the next call at 0 resets the
        // status to none.
        SaveGame.incstatusturns();
        assertEquals(0, SaveGame.getstatusturns());
        assertEquals("NOS", SaveGame.getstatus());
        SaveGame.incstatusturns();
        assertEquals("none", SaveGame.getstatus());
    }

    @Test
    public void questionsWipeOnlyWhenNoneWithinTheLevelIsLeft() {
        SaveGame.CrossStreams(RuntimeEnvironment.getApplication());
        SaveGame.Setupnewgame();
        for (int i = 0; i < SaveGame.NoQs; i++) {
            // Marks every question answered except those of difficulty 3.
            SaveGame.setquansweri(!SaveGame.Diffstrout(i).equals("3"), i);
        }
        // Difficulty 3 is within reach from level 7.
        SaveGame.setlevel(7);
        // At level 7 the difficulty 3 questions are reachable and unanswered ((3 - 1) * 3 = 6 <
        // 7), so nothing is wiped; at level 6 none is reachable, so every answer clears.
        SaveGame.wipequanswer();
        assertTrue(SaveGame.getquansweri(0));
        SaveGame.setlevel(6);
        SaveGame.wipequanswer();
        assertFalse(SaveGame.getquansweri(0));
    }

    @Test
    public void questionDataHasALineAQuestionInEveryFile() {
        SaveGame.CrossStreams(RuntimeEnvironment.getApplication());
        String[][] streams = {SaveGame.Qstream, SaveGame.Astream, SaveGame.Bstream, SaveGame.Cstream,
                SaveGame.Dstream, SaveGame.picstream, SaveGame.Diffstream};
        for (String[] stream : streams) {
            assertEquals(SaveGame.NoQs, stream.length);
        }
        assertEquals(1, SaveGame.Etitlestream.length);
        assertEquals("Which company makes the 911 sports car?", SaveGame.Qstrout(0));
        assertEquals("Porsche", SaveGame.Astrout(0));
        assertEquals("1", SaveGame.Diffstrout(0));
    }

    @Test
    public void theLowestActiveModSetsTheMultipliers() {
        SaveGame.Setupnewgame();
        SaveGame.setmodi(0, 0);
        // With no mod active, activemod returns 99 and the multipliers fall back to 10 and 100.
        assertEquals(99, SaveGame.activemod());
        assertEquals(10, SaveGame.modscoremult());
        assertEquals(100, SaveGame.modcoinmult());
        SaveGame.setmodi(5, 2);
        SaveGame.setmodi(2, 2);
        // The lowest active index wins: with mods 2 and 5 both active the result is 2, whose score
        // multiplier is 20.
        assertEquals(2, SaveGame.activemod());
        assertEquals(20, SaveGame.modscoremult());
        setonlymod(3);
        SaveGame.setbonus(500);
        // Mod 3's score multiplier is 5 while the bonus is at most 500 and 10 once it is above.
        assertEquals(5, SaveGame.modscoremult());
        SaveGame.setbonus(501);
        assertEquals(10, SaveGame.modscoremult());
        setonlymod(4);
        assertEquals(50, SaveGame.modcoinmult());
        setonlymod(5);
        assertEquals(200, SaveGame.modcoinmult());
    }

    /**
     * Makes mod the only active one and leaves every other mod unlocked.
     */
    static void setonlymod(int mod) {
        for (int i = 0; i < 8; i++) {
            SaveGame.setmodi(i, i == mod ? 2 : 1);
        }
    }

    static int bonusafter(int mod, String status, int bonus) {
        setonlymod(mod);
        SaveGame.setstatus(status);
        SaveGame.setbonus(bonus);
        SaveGame.incrementbonus();
        return SaveGame.getbonus();
    }

    @Test
    public void theBonusGrowsByTheStatusAndTheActiveMod() {
        // Traced cases: mod 0 raises 100 to 200, or to 300 under NOS; mod 1 stops 950 at 1000; mod
        // 2 gives 150; mod 3 lifts 950 to 1500 and 1500 to 1600; mod 6 gives 300.
        assertEquals(200, bonusafter(0, "none", 100));
        assertEquals(300, bonusafter(0, "NOS", 100));
        assertEquals(1000, bonusafter(1, "none", 950));
        assertEquals(150, bonusafter(2, "none", 100));
        assertEquals(1500, bonusafter(3, "none", 950));
        assertEquals(1600, bonusafter(3, "none", 1500));
        assertEquals(300, bonusafter(6, "none", 100));
    }

    @Test
    public void flagsAndSuppositoriesUnlockWhenAllAreFound() {
        SaveGame.Setupnewgame();
        // Finding the same flag twice counts once; only the fourth distinct flag completes the set
        // and returns true.
        assertFalse(SaveGame.flagunlock(0));
        assertFalse(SaveGame.flagunlock(0));
        SaveGame.flagunlock(1);
        SaveGame.flagunlock(2);
        assertTrue(SaveGame.flagunlock(3));
        // There are six suppositories, 0 to 5, and only finding the last one returns true; flag
        // index 4 is past the four flags and throws.
        for (int i = 0; i < 5; i++) {
            assertFalse(SaveGame.suppositoryunlock(i));
        }
        assertTrue(SaveGame.suppositoryunlock(5));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> SaveGame.flagunlock(4));
    }
}
