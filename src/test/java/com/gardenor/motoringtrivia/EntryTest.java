/*
 * Robolectric tests of the hub activity Entry: first launch and loading of the save, the
 * welcome-back reward, navigation, sign-in and sign-out, the interstitial ad and saving to the
 * local and snapshot files. Each test starts from the statics that Hub.newProcess resets, launches
 * Entry through Hub.launch, then checks either the views or the JSON that Entry wrote to the app's
 * files directory.
 */
package com.gardenor.motoringtrivia;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntryTest extends Hub {

    /**
     * Parses a file that Entry wrote as JSON, so a test can check single fields such as coins.
     */
    static JSONObject saved(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        return new JSONObject(new String(Files.readAllBytes(file.toPath())));
    }

    /**
     * Replaces Entry's save file with the given bytes before a launch, to test how Entry loads it;
     * mode 0 is private and overwrites the file.
     */
    static void writesave(byte[] data) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(Entry.SAVENAME, 0)) {
            out.write(data);
        }
    }

    @Test
    public void firstLaunchShowsANewGameAndWritesItOncePerProcess() throws Exception {
        Entry hub = launch().get();
        assertEquals("1000", text(hub, R.id.coinno));
        assertEquals("1", text(hub, R.id.levelno));
        assertEquals("0", text(hub, R.id.scoreno));
        assertEquals(1000, saved(Entry.SAVENAME).getInt("coins"));

        // A second launch in the same process shows coins changed in memory rather than the saved
        // 1000, so the save is read only on the first launch.
        SaveGame.setcoins(5);
        assertEquals("5", text(launch().get(), R.id.coinno));
    }

    @Test
    public void aSaveOfAnotherFormatStartsANewGame() throws Exception {
        // A version other than SaveGame.SAVE_FORMAT makes loading throw, and Entry then starts and
        // writes a new game in the current format.
        writesave("{\"version\":\"beta\",\"coins\":7}".getBytes());
        assertEquals("1000", text(launch().get(), R.id.coinno));
        assertEquals(SaveGame.SAVE_FORMAT, saved(Entry.SAVENAME).getString("version"));
    }

    @Test
    public void aSaveFromAnotherDayGivesTheWelcomeBackCoins() throws Exception {
        SaveGame.Setupnewgame();
        SaveGame.setcoins(50);
        SaveGame.setexpsignout(true);
        // Date -1 never matches the current day, so loading counts it as another day and gives the
        // welcome-back reward.
        SaveGame.setdate(-1);
        writesave(SaveGame.puttoBytes());

        Entry hub = launch().get();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("1000", ((android.widget.TextView) popup.getContentView().findViewById(R.id.nocoinsgained)).getText());
        // 50 saved coins plus the 1000 welcome-back coins make 1050, already written back to the
        // save file.
        assertEquals("1050", text(hub, R.id.coinno));
        assertEquals(1050, saved(Entry.SAVENAME).getInt("coins"));
        // While the popup shows, the dimmer is at alpha 0.8; pressing cont closes the popup and
        // sets it back to 0.
        assertEquals(0.8f, hub.findViewById(R.id.dimmer).getAlpha(), 0);

        popup.getContentView().findViewById(R.id.cont).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0f, hub.findViewById(R.id.dimmer).getAlpha(), 0);
    }

    @Test
    public void buttonsAndMenuItemsOpenTheScreens() {
        Entry hub = launch().get();
        open(hub, R.id.getquestions, Questions.class);
        open(hub, R.id.getshop, Shop.class);
        open(hub, R.id.getgarage, Garage.class);
        open(hub, R.id.getabout, About.class);
        open(hub, R.id.getfuel, Jerrycan.class);

        RoboMenu menu = new RoboMenu(hub);
        hub.onCreateOptionsMenu(menu);
        int[] items = {R.id.action_questions, R.id.action_garage, R.id.action_shop};
        Class<?>[] screens = {Questions.class, Garage.class, Shop.class};
        // getNextStartedActivity hands out each started intent once, and open has already taken
        // the buttons' intents, so each item's own intent is the next one.
        for (int i = 0; i < 3; i++) {
            hub.onOptionsItemSelected(menu.findItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signOutIsKeptAndSignInConnectsAgain() throws Exception {
        ActivityController<Entry> controller = launch();
        Entry hub = controller.get();
        assertTrue(Entry.getapi().isConnected());
        assertEquals(View.GONE, hub.findViewById(R.id.sign_in_button).getVisibility());

        hub.findViewById(R.id.sign_out_button).performClick();
        assertFalse(Entry.getapi().isConnected());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.sign_out_button).getVisibility());
        // A full pause-to-resume cycle does not reconnect, because the sign-out is saved as
        // mexplicitsignout.
        controller.pause().stop().start().resume();
        idle();
        assertFalse(Entry.getapi().isConnected());
        assertTrue(saved(Entry.SAVENAME).getBoolean("mexplicitsignout"));

        hub.findViewById(R.id.sign_in_button).performClick();
        idle();
        assertTrue(Entry.getapi().isConnected());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void aRecreatedHubGetsTheConnectionCallbacks() {
        // recreate builds a new Entry, and the sign-out button can only come back if the
        // connection callbacks reach that new instance.
        Entry hub = launch().recreate().get();
        hub.findViewById(R.id.sign_out_button).performClick();
        hub.findViewById(R.id.sign_in_button).performClick();
        idle();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void aFailedConnectionWithoutResolutionShowsTheError() {
        Entry hub = launch().get();
        // A result without a resolution intent cannot be resolved, so Entry shows an error dialog
        // instead.
        hub.onConnectionFailed(new ConnectionResult(4, null));
        assertEquals("An error has occured", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void statsAndAchievementsOpenWhenSignedInAndToastWhenNot() {
        Entry hub = launch().get();
        hub.findViewById(R.id.getstats).performClick();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shadowOf(hub).getNextStartedActivity().getAction());
        hub.findViewById(R.id.getachieve).performClick();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadowOf(hub).getNextStartedActivity().getAction());

        hub.findViewById(R.id.sign_out_button).performClick();
        hub.findViewById(R.id.getstats).performClick();
        assertEquals("Please sign in to view leaderboards", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.getachieve).performClick();
        assertEquals("Please sign in to view achievements", ShadowToast.getTextOfLatestToast());
        // Nothing starts while signed out; the two earlier intents were already taken above.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void theAdIsMadeOnceLoadedOnResumeAndReloadedWhenClosed() {
        launch();
        InterstitialAd ad = Entry.interstite;
        assertTrue(ad.isLoaded());
        launch();
        // A second launch reuses the static ad instead of making a new one.
        assertSame(ad, Entry.interstite);

        // Showing the ad starts a reload, which finishes once the main looper is idled.
        ad.show();
        assertTrue(ad.isLoading());
        idle();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void returningToTheHubSavesAndARelaunchLoadsTheCloudSave() throws Exception {
        ActivityController<Entry> controller = launch();
        SaveGame.setcoins(4321);
        controller.pause().resume();
        idle();
        assertEquals(4321, saved(Entry.SAVENAME).getInt("coins"));
        // One save reaches both the local file and snapshots/, which holds the cloud snapshot.
        assertEquals(4321, saved("snapshots/" + Entry.SAVENAME).getInt("coins"));
        assertNotNull(Entry.getsnap());

        // With statics reset as in a fresh process, the local save of 7 coins loses to the
        // snapshot, so its 4321 coins come back.
        newProcess();
        SaveGame.setcoins(7);
        writesave(SaveGame.puttoBytes());
        launch();
        assertEquals(4321, SaveGame.getcoins());
    }
}
