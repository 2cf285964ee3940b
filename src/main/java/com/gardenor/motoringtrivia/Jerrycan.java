package com.gardenor.motoringtrivia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows fuel and tanks; a full can costs one showing of Entry's interstitial ad. Nothing is saved
 * here: Entry saves when the player returns.
 */
public class Jerrycan extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jerrycan);
        findViewById(R.id.watchad).setOnClickListener(this);
        showfuel();
    }

    void showfuel() {
        ((TextView) findViewById(R.id.fuelno)).setText(String.valueOf(SaveGame.getfuel()));
        ((TextView) findViewById(R.id.tanksno)).setText(String.valueOf(SaveGame.gettanks()));
    }

    @Override
    public void onClick(View view) {
        if (Entry.interstite.isLoaded()) {
            Entry.interstite.show();
            // setfuel turns what passes 4 into a tank.
            SaveGame.setfuel(SaveGame.getfuel() + 4);
            showfuel();
        } else {
            Toast.makeText(this, "No ad is ready yet, please try again soon", Toast.LENGTH_SHORT).show();
        }
    }
}
