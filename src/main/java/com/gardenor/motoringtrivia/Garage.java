/*
 * Lists the eight mods as buttons labelled with name and state, and makes a tapped unlocked mod
 * the active one. A tap first demotes the mod that is active now to unlocked, then promotes the
 * tapped one, then rebuilds the list so every label shows SaveGame's new state.
 */
package com.gardenor.motoringtrivia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * The eight mods and their states (0 locked, 1 unlocked, 2 active). Tapping an unlocked mod makes
 * it the active one. Nothing is saved here: Entry saves when the player returns.
 */
public class Garage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Indexed by the state that SaveGame.getmodi returns, so states must stay within 0 to 2.
     */
    static final String[] STATES = {"Locked", "Unlocked", "Active"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage);
        showmods();
    }

    void showmods() {
        LinearLayout list = (LinearLayout) findViewById(R.id.modlist);
        // Cleared first because onClick calls this again after every change; without it the
        // buttons would pile up.
        list.removeAllViews();
        String[] names = getResources().getStringArray(R.array.modnames);
        for (int i = 0; i < 8; i++) {
            Button mod = new Button(this);
            mod.setText(names[i] + ": " + STATES[SaveGame.getmodi(i)]);
            mod.setTag(i);
            mod.setOnClickListener(this);
            list.addView(mod);
        }
    }

    @Override
    public void onClick(View view) {
        int mod = (Integer) view.getTag();
        if (SaveGame.getmodi(mod) == 0) {
            Toast.makeText(this, "This mod unlocks at level " + (mod + 1), Toast.LENGTH_SHORT).show();
            return;
        }
        int active = SaveGame.activemod();
        // 99 is what activemod returns when no mod is active, so there is nothing to demote;
        // demoting first stops two mods being active at once.
        if (active != 99) {
            SaveGame.setmodi(active, 1);
        }
        SaveGame.setmodi(mod, 2);
        showmods();
    }
}
