package com.gardenor.motoringtrivia;

import android.support.v7.app.AppCompatActivity;

/** Opened by Entry; filled in by its own issue. */
public class Jerrycan extends AppCompatActivity {
}
