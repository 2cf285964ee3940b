/*
 * Runs the quiz loop: nextquestion picks and shows a question, onClick scores the tapped answer in
 * SaveGame and then calls nextquestion again. Each answer, right or wrong, spends one fuel; at
 * zero fuel nextquestion opens a tank or sends the player to Jerrycan. The four answers are
 * shuffled, so the right one is recognised by its text matching answer A, not by its position. The
 * tenth right answer since the last level calls levelup, which adds coins, may unlock a mod and
 * fills Entry's popup.
 */
package com.gardenor.motoringtrivia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quiz. It asks the first unanswered question that the player's level reaches, scores the
 * answer by SaveGame's rules, uses one fuel an answer and raises the level every 10 right answers.
 * Nothing is saved here: Entry saves when the player returns.
 */
public class Questions extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the question on screen; onClick compares the tapped text with this question's A
     * answer, so it must stay as nextquestion set it until the tap.
     */
    int qno;
    Button[] answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        findViewById(R.id.dimmer).setAlpha(0f);
        answers = new Button[]{findViewById(R.id.answer1), findViewById(R.id.answer2),
                findViewById(R.id.answer3), findViewById(R.id.answer4)};
        for (Button b : answers) {
            b.setOnClickListener(this);
        }
        nextquestion();
    }

    void nextquestion() {
        // At 0 fuel a tank is opened; with no tank left the Jerrycan is the only way on.
        if (SaveGame.getfuel() == 0) {
            if (SaveGame.gettanks() == 0) {
                Toast.makeText(this, "You are out of fuel! Fill up at the jerrycan.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), Jerrycan.class));
                finish();
                return;
            }
            SaveGame.settanks(SaveGame.gettanks() - 1);
            SaveGame.setfuel(4);
        }
        SaveGame.wipequanswer();
        // The same reach rule as wipequanswer, which has left at least one such question.
        for (qno = 0; qno < SaveGame.NoQs; qno++) {
            // Difficulty d is reachable when (d - 1) * 3 is below the level: at level 1 only
            // difficulty 1 passes (0 < 1), and difficulty 2 needs level 4 (3 < 4).
            if (!SaveGame.getquansweri(qno) && (Integer.valueOf(SaveGame.Diffstrout(qno)) - 1) * 3 < SaveGame.getlevel()) {
                break;
            }
        }
        ((TextView) findViewById(R.id.questiontxt)).setText(SaveGame.Qstrout(qno));
        ((ImageView) findViewById(R.id.questionpic)).setImageResource(
                getResources().getIdentifier(SaveGame.picstrout(qno), "drawable", getPackageName()));
        List<String> choices = Arrays.asList(SaveGame.Astrout(qno), SaveGame.Bstrout(qno),
                SaveGame.Cstrout(qno), SaveGame.Dstrout(qno));
        // Answer A is always the right one before shuffling; after it, only the text says which
        // button is right.
        Collections.shuffle(choices);
        for (int i = 0; i < 4; i++) {
            answers[i].setText(choices.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        // Fuel drops before scoring, so a wrong answer costs the same as a right one; when it
        // reaches 0 the following nextquestion call opens a tank.
        SaveGame.setfuel(SaveGame.getfuel() - 1);
        if (((Button) view).getText().toString().equals(SaveGame.Astrout(qno))) {
            // The bonus is read before incrementbonus raises it for the next answer. New player:
            // bonus 100, multipliers 10 and 100, so 100 * 10 / 10 = 100 score and 100 * 100 / 100
            // = 100 coins.
            SaveGame.setscore(SaveGame.getscore() + SaveGame.getbonus() * SaveGame.modscoremult() / 10);
            SaveGame.setcoins(SaveGame.getcoins() + SaveGame.getbonus() * SaveGame.modcoinmult() / 100);
            SaveGame.incrementbonus();
            SaveGame.setstreakwin(SaveGame.getstreakwin() + 1);
            SaveGame.setstreaklose(0);
            SaveGame.setxp(SaveGame.getxp() + 1);
            Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show();
        } else {
            // A wrong answer drops the bonus back to its starting 100.
            SaveGame.setbonus(100);
            SaveGame.setstreaklose(SaveGame.getstreaklose() + 1);
            SaveGame.setstreakwin(0);
            Toast.makeText(this, "Wrong! The answer was " + SaveGame.Astrout(qno), Toast.LENGTH_SHORT).show();
        }
        // Marked either way, so a missed question is not asked again until wipequanswer clears the
        // answers.
        SaveGame.setquansweri(true, qno);
        // Only right answers add xp, so this is reached on the tenth right answer since the last
        // level.
        if (SaveGame.getxp() >= 10) {
            levelup();
        }
        nextquestion();
    }

    /**
     * Level + 1, 1000 coins and the mod of number (new level - 1) unlocked when still locked, shown
     * in Entry's popup.
     */
    void levelup() {
        int newlevel = SaveGame.getlevel() + 1;
        SaveGame.setlevel(newlevel);
        SaveGame.setxp(0);
        SaveGame.setcoins(SaveGame.getcoins() + 1000);
        // The mod index is the new level minus one: reaching level 2 unlocks mod 1, and from level
        // 9 on the index is 8 or more and nothing unlocks.
        int mod = newlevel - 1;
        // A mod that is already unlocked or active is left as it is, so levelling up never demotes
        // the active mod.
        boolean unlocked = mod < 8 && SaveGame.getmodi(mod) == 0;
        if (unlocked) {
            SaveGame.setmodi(mod, 1);
        }

        // showlevelgain returns the popup's content view, whose text views are filled in below.
        View layouten = Entry.showlevelgain(this, R.id.questionslayout);
        ((TextView) layouten.findViewById(R.id.txtyoureached)).setText("You reached level");
        ((TextView) layouten.findViewById(R.id.levelgained)).setText(String.valueOf(newlevel));
        ((TextView) layouten.findViewById(R.id.nocoinsgained)).setText("1000");
        TextView modtxt = (TextView) layouten.findViewById(R.id.modunlocktxt);
        TextView modname = (TextView) layouten.findViewById(R.id.modname);
        ImageView modpic = (ImageView) layouten.findViewById(R.id.modpic);
        if (unlocked) {
            modtxt.setText("You unlocked a new mod for your garage:");
            modname.setText(getResources().getStringArray(R.array.modnames)[mod]);
            // The picture is looked up by name, so mod index 3 needs a drawable named mod3.
            modpic.setImageResource(getResources().getIdentifier("mod" + mod, "drawable", getPackageName()));
        } else {
            modtxt.setVisibility(View.GONE);
            modname.setVisibility(View.GONE);
            modpic.setVisibility(View.GONE);
        }
    }
}
