package com.gardenor.motoringtrivia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The game's name and how to play. */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
