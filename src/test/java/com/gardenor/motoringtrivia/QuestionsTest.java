/*
 * Robolectric tests of the quiz screen opened from Entry: scoring a right and a wrong answer, fuel
 * and tanks, and levelling up with mod unlocks. answer finds a button by comparing its text with
 * the right answer, since the choices are shuffled, and popup returns the latest popup window, the
 * one levelup shows.
 */
package com.gardenor.motoringtrivia;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionsTest extends Hub {

    /**
     * Returns the right answer's button when right is true, otherwise the first wrong one; throws
     * if no button matches.
     */
    static Button answer(Questions questions, boolean right) {
        for (Button b : questions.answers) {
            if (b.getText().toString().equals(SaveGame.Astrout(questions.qno)) == right) {
                return b;
            }
        }
        throw new AssertionError("no such answer");
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNewPlayerScoresARightAnswerAndLosesTheBonusOnAWrongOne() {
        ActivityController<Entry> hub = launch();
        Questions questions = open(hub.get(), R.id.getquestions, Questions.class);
        int asked = questions.qno;
        // A new player is at level 1, which reaches only difficulty 1 questions.
        assertEquals("1", SaveGame.Diffstrout(asked));
        assertEquals(SaveGame.Qstrout(asked), text(questions, R.id.questiontxt));
        HashSet<String> shown = new HashSet<>();
        for (Button b : questions.answers) {
            shown.add(b.getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(SaveGame.Astrout(asked), SaveGame.Bstrout(asked),
                SaveGame.Cstrout(asked), SaveGame.Dstrout(asked))), shown);

        answer(questions, true).performClick();
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        // Bonus 100 with score multiplier 10 adds 100 score and with coin multiplier 100 adds 100
        // to the starting 1000 coins; the bonus then doubles to 200 and fuel falls from 4 to 3.
        assertEquals(100, SaveGame.getscore());
        assertEquals(1100, SaveGame.getcoins());
        assertEquals(200, SaveGame.getbonus());
        assertEquals(3, SaveGame.getfuel());
        assertTrue(SaveGame.getquansweri(asked));
        assertTrue(questions.qno != asked);

        asked = questions.qno;
        answer(questions, false).performClick();
        assertEquals("Wrong! The answer was " + SaveGame.Astrout(asked), ShadowToast.getTextOfLatestToast());
        assertEquals(100, SaveGame.getbonus());
        assertEquals(1, SaveGame.getstreaklose());
        assertEquals(0, SaveGame.getstreakwin());
        // A wrong answer leaves the score as it was but still costs one fuel.
        assertEquals(100, SaveGame.getscore());
        assertEquals(2, SaveGame.getfuel());

        // Resuming Entry shows the values in SaveGame, so the hub's texts match the quiz's
        // results.
        hub.pause().resume();
        assertEquals("1100", text(hub.get(), R.id.coinno));
        assertEquals("100", text(hub.get(), R.id.scoreno));
    }

    @Test
    public void noFuelOpensATankAndWithoutATankTheJerrycan() {
        Entry hub = launch().get();
        // With fuel 0 and one tank, opening the quiz spends the tank for 4 fuel.
        SaveGame.setfuel(0);
        SaveGame.settanks(1);
        open(hub, R.id.getquestions, Questions.class);
        assertEquals(4, SaveGame.getfuel());
        assertEquals(0, SaveGame.gettanks());

        SaveGame.setfuel(0);
        // With neither fuel nor tanks, the quiz finishes at once and starts Jerrycan.
        Questions questions = open(hub, R.id.getquestions, Questions.class);
        assertEquals("You are out of fuel! Fill up at the jerrycan.", ShadowToast.getTextOfLatestToast());
        assertTrue(questions.isFinishing());
        assertEquals(Jerrycan.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTenthRightAnswerRaisesTheLevelAndUnlocksTheNextMod() {
        Entry hub = launch().get();
        // At xp 9 the next right answer is the tenth: level 1 becomes 2, coins go 1000 + 100 +
        // 1000 = 2100, and mod 1 unlocks.
        SaveGame.setxp(9);
        Questions questions = open(hub, R.id.getquestions, Questions.class);
        answer(questions, true).performClick();
        assertEquals(2, SaveGame.getlevel());
        assertEquals(0, SaveGame.getxp());
        assertEquals(2100, SaveGame.getcoins());
        assertEquals(1, SaveGame.getmodi(1));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals("2", ((TextView) popup.getContentView().findViewById(R.id.levelgained)).getText());
        assertEquals("Speed limiter", ((TextView) popup.getContentView().findViewById(R.id.modname)).getText());
        popup.getContentView().findViewById(R.id.cont).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0f, questions.findViewById(R.id.dimmer).getAlpha(), 0);

        // A mod that is already unlocked is not shown again.
        SaveGame.setmodi(2, 2);
        // Level 3 would unlock mod 2, but it is active already, so the popup hides the mod views.
        SaveGame.setxp(9);
        answer(questions, true).performClick();
        assertEquals(3, SaveGame.getlevel());
        assertEquals(2, SaveGame.getmodi(2));
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.modname).getVisibility());
    }
}
