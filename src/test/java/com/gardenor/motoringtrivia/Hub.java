/*
 * Sets up the Robolectric tests: before each test it resets the statics that Entry and SaveGame
 * keep across activities, as a new process would. Helpers launch Entry, drain the main looper,
 * open a screen through its button and read a TextView's text.
 */
package com.gardenor.motoringtrivia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billing.Billing;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a new process's statics, the launch, and opening a screen from a button. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hub {

    @Before
    public void newProcess() throws Exception {
        // The client field is private, so it is cleared by reflection so that one test's
        // connection does not carry into the next.
        Field client = Entry.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        client.set(null, null);
        Entry.interstite = null;
        Entry.msnapshot = null;
        // Marks the next Entry launch as the first of the process, so the save is read again.
        SaveGame.setlaunch(true);
        SaveGame.setexpsignout(false);
        Billing.setPaidForTest(false);
        // The save's background tasks run at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static ActivityController<Entry> launch() {
        ActivityController<Entry> hub = Robolectric.buildActivity(Entry.class).setup();
        // Drains the main looper so that results Entry posts, such as the loaded save, are in
        // place before the test reads state.
        idle();
        return hub;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started intent only records the request, so the screen is built and set up here with
        // that same intent.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }
}
