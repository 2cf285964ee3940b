/*
 * Entry is the hub screen of a motoring trivia game. It loads the saved game from internal storage
 * on first launch, shows coins, level and score, writes the local save on every resume and pushes
 * a cloud snapshot to Google Play Games when connected. It also routes the menu buttons to the
 * other screens and runs the Play Games sign-in flow. The GoogleApiClient, the last opened
 * snapshot and the interstitial ad are static, so they outlive any single Entry instance and other
 * classes reach them through getapi and getsnap. onCreate must build and register the client
 * before onStart connects it. onConnected then starts loadFromSnapshot, which replaces the
 * in-memory SaveGame data with the cloud copy.
 */
package com.gardenor.motoringtrivia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The activity is its own click listener and its own connection callback and failure listener for
 * the shared client, so one object handles buttons, connection and sign-in resolution.
 */
public class Entry extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = "Entry Activity";
    /**
     * The same name serves as the internal storage file name and as the Play Games snapshot name.
     */
    public static String SAVENAME = "MotoringSave.txt";
    /**
     * Both background tasks overwrite this field with the snapshot they opened, so it holds
     * whichever open finished last.
     */
    public static com.google.android.gms.games.snapshot.Snapshot msnapshot;
    /**
     * Each commit in writeSnapshot writes this text as the snapshot description.
     */
    static String SaveDesc = "Placeholder";
    /**
     * The ad is static so one loaded interstitial survives recreation of the hub. onCreate creates
     * it only while it is null, and it is reloaded after each close and in onResume.
     */
    static InterstitialAd interstite;
    /**
     * onStart reads this together with the explicit sign-out flag to decide whether to connect
     * automatically.
     */
    boolean mInSignInFlow = false;
    /**
     * Request codes for the leaderboard and achievements screens. onActivityResult acts only on
     * RC_SIGN_IN, so results under these codes are ignored.
     */
    int REQUESTLEADERBOARD = 6700;
    int REQUESTACHIEVEMENTS = 5300;
    /**
     * doInBackground fills this and onPostExecute reads it on the main thread.
     */
    private byte[]                      mSaveGameData;
    /**
     * Built only when still null. Each Entry registers its connection callbacks on it in
     * initGoogleApiClient and removes them in onDestroy.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Passed to resolveConnectionFailure and matched in onActivityResult to recognise the sign-in
     * resolution result.
     */
    private static int                RC_SIGN_IN = 9001;
    private boolean                     mResolvingConnectionFailure = false; //Whether a connection failure is currently being resolved
    private boolean                     mAutoStartSignInFlow = true; //Whether to automatically try to resolve connection failures
    private boolean                     mSignInClicked = false; //Whether the sign in button was clicked

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGoogleApiClient runs after setContentView because its else branches look up the
        // sign-in buttons in this layout.
        setContentView(R.layout.activity_entry);

        initGoogleApiClient();

        FrameLayout fr=(FrameLayout)findViewById(R.id.dimmer);
        // The dimmer overlay stays fully transparent until showlevelgain raises it behind a popup.
        fr.setAlpha(0f);

        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);

        findViewById(R.id.getquestions).setOnClickListener(this);
        findViewById(R.id.getshop).setOnClickListener(this);
        findViewById(R.id.getgarage).setOnClickListener(this);
        findViewById(R.id.getstats).setOnClickListener(this);
        findViewById(R.id.getabout).setOnClickListener(this);
        findViewById(R.id.getachieve).setOnClickListener(this);
        findViewById(R.id.getfuel).setOnClickListener(this);
        //find out what the date is now
        SaveGame.setdate(new GregorianCalendar(TimeZone.getDefault()).get(Calendar.DAY_OF_YEAR)); //sets a value for the date
        //Load in game
        if(SaveGame.getlaunch()){
            // The file is read only while getlaunch() is true. Clearing the flag afterwards stops
            // a recreated hub from reloading the file over progress already held in SaveGame.
            Loadlocal();
            SaveGame.setlaunch(false);
        }

        //Some of advert stuff:
        if(interstite == null) {
            // The listener reloads the ad as soon as one is closed, so the next request to show it
            // finds one ready.
            interstite = new InterstitialAd(this);
            interstite.setAdUnitId(getResources().getString(R.string.ad_jerrycan));
            interstite.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestnewinterstitial();
                }
            });

        }

        SaveGame.CrossStreams(this);

    }

    @Override
    protected  void onResume(){
        // All three counters are re-read from SaveGame here, so changes made on other screens
        // appear when the player returns.
        super.onResume();
        TextView coinno = (TextView) findViewById(R.id.coinno);
        coinno.setText(String.valueOf(SaveGame.getcoins()));


        TextView leveltxt = (TextView) findViewById(R.id.levelno);
        leveltxt.setText(String.valueOf(SaveGame.getlevel()));

        TextView scoretxt = (TextView) findViewById(R.id.scoreno);
        scoretxt.setText(String.valueOf(SaveGame.getscore()));
        // The screens change SaveGame but don't save: the hub saves when the player returns.
        Savelocal();
        // Without a connection only the local file is written. The cloud copy is updated the next
        // time the hub resumes while connected.
        if (mGoogleApiClient.isConnected()) {
            savetoSnapshot(this);
        }

        // A new ad is requested only when none is loaded and none is in flight, which avoids
        // stacking duplicate requests.
        if(!interstite.isLoaded() && !interstite.isLoading()){
            requestnewinterstitial();
        }

    }

    public void requestnewinterstitial(){
        // The emulator and the listed device are registered as test devices for this request. The
        // result loads into the shared interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("17D3673E8F85D533E974EF2335A70990")
                .build();
        interstite.loadAd(adRequest);
    }

    /**
     * Reads the whole save file into SaveGame. A missing or unreadable file starts a new game and
     * writes it out at once. A true result from Loadfrombyte shows the welcome-back popup with a
     * coin bonus.
     */
    public void Loadlocal(){
        boolean isnewday = false;
        //Try to load the game from the Internal Storage
        try (FileInputStream inputstream = openFileInput(SAVENAME)) {

            BufferedInputStream buf = new BufferedInputStream(inputstream) ;
            // The buffer is sized from available() and filled with a single read, so the whole
            // file is taken in one step.
            int leng = buf.available();
            byte[] loadeddata = new byte[leng];
            buf.read(loadeddata,0,leng);
            isnewday =  SaveGame.Loadfrombyte(loadeddata);
        } catch (FileNotFoundException e) {
            // A missing file means there is no save yet. A fresh game is created and stored so the
            // next launch finds a file.
            SaveGame.Setupnewgame();
            Savelocal();
        } catch(Exception e){
            // Any other failure, including one thrown while parsing inside Loadfrombyte, also
            // resets to a new game. The broken file is then overwritten by Savelocal.
            Log.i("Questions","Input/Output Stream failed. Resetting to new game" + e);
            SaveGame.Setupnewgame();
            Savelocal();
        }

        if(isnewday){
            // The popup is posted so it opens after the layout is attached.
            // PopupWindow.showAtLocation needs the root view's window token, which onCreate does
            // not yet have.
            findViewById(R.id.entrylayout).post(new Runnable() {
                @Override
                public void run() {
                    // The level-gain popup is reused here. The level and unlock parts are hidden
                    // and its texts are reworded for the daily bonus.
                    View layouten = showlevelgain(Entry.this, R.id.entrylayout);
                    //Disable a couple of things
                    TextView levelgained = (TextView) layouten.findViewById(R.id.levelgained);
                    levelgained.setVisibility(View.GONE);
                    TextView modtxt = (TextView) layouten.findViewById(R.id.modunlocktxt);
                    modtxt.setText("Your crusaders have looted some coins from the nearby villagers. Huzzah!");
                    ImageView modpic = (ImageView) layouten.findViewById(R.id.modpic);
                    TextView modname = (TextView) layouten.findViewById(R.id.modname);
                    modpic.setVisibility(View.GONE);
                    modname.setVisibility(View.GONE);
                    //Change some of the wording
                    TextView reachedtxt = (TextView) layouten.findViewById(R.id.txtyoureached);
                    reachedtxt.setText("Welcome back!");
                    //The beating of generic knights victory text into submission
                    TextView knightstxt = (TextView) layouten.findViewById(R.id.nocoinsgained);
                    knightstxt.setText("1000");
                    // The bonus is applied and saved immediately, and the counter is refreshed.
                    // For example, 250 coins become 1250 and the file then holds 1250 even if the
                    // app closes before the next resume.
                    SaveGame.setcoins(SaveGame.getcoins() + 1000);
                    Savelocal();
                    TextView coinno = (TextView) findViewById(R.id.coinno);
                    coinno.setText(String.valueOf(SaveGame.getcoins()));
                }
            });
        }
    }

    /**
     * Raises the dimmer and shows layout_levelgain in the middle of the root view; Continue closes
     * it and clears the dimmer. Entry shows it on a new day, Questions on a new level.
     */
    static View showlevelgain(final AppCompatActivity activity, int root) {
        FrameLayout fr=(FrameLayout)activity.findViewById(R.id.dimmer);
        // The dimmer is set to 80% opacity behind the popup. The Continue handler sets it back to
        // 0.
        fr.setAlpha(0.8f);
        LayoutInflater inflateren = activity.getLayoutInflater();
        View layouten = inflateren.inflate(R.layout.layout_levelgain,(ViewGroup) activity.findViewById(R.id.popuplevelgain));
        // The window is focusable and ignores outside touches, so only the Continue button closes
        // it.
        final PopupWindow windowen = new PopupWindow(layouten);
        windowen.setFocusable(true);
        windowen.setTouchable(true);
        windowen.setOutsideTouchable(false);

        windowen.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        windowen.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // The popup is centred on the root view id the caller passes, which must exist in that
        // activity's layout.
        windowen.showAtLocation((View) activity.findViewById(root), Gravity.CENTER,0, 0);

        Button cont = (Button)layouten.findViewById(R.id.cont);
        cont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("Questions", "Got a click");
                windowen.dismiss();
                FrameLayout fr = (FrameLayout) activity.findViewById(R.id.dimmer);
                fr.setAlpha(0.0f); //Become less visible
            }
        });
        // The inflated content is returned so callers can change its texts and visibility after it
        // is shown.
        return layouten;
    }

    public void Savelocal(){
        //Try to save the game to the Internal Storage
        try (FileOutputStream outputstream = openFileOutput(SAVENAME, Context.MODE_PRIVATE)) {
            outputstream.write(SaveGame.puttoBytes());
        } catch (Exception e) {
            // Write failures become a RuntimeException, so a failed save stops the app rather than
            // being ignored. Loadlocal's reset paths can throw this too.
            throw new RuntimeException("Input/Output Stream failed", e);
        }
    }

    /**
     * Gives other screens the shared client, for example to check isConnected before calling
     * savetoSnapshot.
     */
    public static GoogleApiClient getapi(){
        return mGoogleApiClient;
    }

    public static com.google.android.gms.games.snapshot.Snapshot getsnap(){
        return msnapshot;
    }

    /**
     * The first call only builds the client. Button visibility is then set by onConnected. Later
     * calls reuse the client and sync the sign-in and sign-out buttons with its state. Each call
     * registers this Entry for the client's callbacks, so a recreated hub gets them.
     */
    private void initGoogleApiClient() {
        // The callbacks passed to the builder belong only to the first Entry. Later instances rely
        // on the register calls below.
        if (getapi() == null){
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();
        } else if(mGoogleApiClient.isConnected()){
            Log.i("Entry", "I'm connected to Google API");
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        } else{
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            Log.i("Entry", "I'm NOT connected to Google API");
        }
        // The registration is repeated on every call so the current Entry receives callbacks.
        // onDestroy undoes it.
        mGoogleApiClient.registerConnectionCallbacks(this);
        mGoogleApiClient.registerConnectionFailedListener(this);
    }

    /**
     * Opens the snapshot named SAVENAME off the main thread, reads its bytes and releases it. The
     * bytes then go into SaveGame, replacing whatever the local file supplied.
     */
    void loadFromSnapshot() {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                // await() blocks, which is why it runs in doInBackground. The true flag creates
                // the snapshot when none exists yet.
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getapi(), SAVENAME, true).await();

                if(!result.getStatus().isSuccess()){
                    Log.e(TAG, "Error while loading: " +result.getStatus().getStatusCode());
                    // A failed open throws instead of continuing, so no half-loaded data reaches
                    // SaveGame.
                    throw(new RuntimeException("Loading error - crash to protect Save Game integrity"));
                }

                msnapshot = result.getSnapshot();

                try {
                    mSaveGameData = msnapshot.getSnapshotContents().readFully();
                } catch (IOException e) {
                    Log.e(TAG, "Error while reading shapshot", e);
                    throw new RuntimeException("Input/Output error", e);
                }
                // Only read here, so the open is released without a commit.
                Games.Snapshots.discardAndClose(getapi(), msnapshot);

                return result.getStatus().getStatusCode();

            }

            @Override
            protected void onPostExecute(Integer status) {
                // onPostExecute runs on the main thread, so SaveGame is updated on the same thread
                // as the screens that read it. The next onResume then writes the cloud data to the
                // local file.
                SaveGame.Loadfrombyte(mSaveGameData);
            }
        };

        task.execute();
    }

    /**
     * Static so any screen with a Context can push the current game to the cloud. The open happens
     * in the background, and the write and commit happen in onPostExecute.
     */
    public static void savetoSnapshot(final Context con) {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            // This task's own snapshot: the static field may be replaced by another save first.
            private Snapshot opened;

            @Override
            protected Integer doInBackground(Void... params) {

                // Opening with the create flag set lets the first save to a new account create the
                // snapshot.
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getapi(), SAVENAME, true).await();

                if(!result.getStatus().isSuccess()){
                    Log.e(TAG, "Error while saving: " +result.getStatus().getStatusCode());
                    throw(new RuntimeException("Saving error - crash to protect Save Game integrity"));
                }

                msnapshot = result.getSnapshot();
                opened = msnapshot;

                return result.getStatus().getStatusCode();

            }

            @Override
            protected void onPostExecute(Integer status) {
                // The cover image is decoded from the gauge0 drawable on every save.
                Bitmap cover = BitmapFactory.decodeResource(con.getResources(),
                        R.drawable.gauge0);

                // The bytes come from SaveGame when onPostExecute runs, so changes made while the
                // open was pending are included.
                writeSnapshot(opened, SaveGame.puttoBytes(),cover,SaveDesc);

                Log.i(TAG, "succesful save");
            }
        };
        task.execute();
    }

    /**
     * Writes the payload into the open snapshot's contents, attaches the cover and description as
     * metadata and commits. commitAndClose also closes the snapshot, so the object is not reused
     * after this call.
     */
    private static PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(
            com.google.android.gms.games.snapshot.Snapshot snapshot,
            byte[] data,
            Bitmap coverImage,
            String desc){

        // Set the data payload for the snapshot.
        snapshot.getSnapshotContents().writeBytes(data);


        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

        return Games.Snapshots.commitAndClose(getapi(), snapshot, metadataChange);
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Auto-connect is skipped once the player has signed out explicitly. That flag lives in
        // SaveGame, and the sign-in button connects regardless of it.
        if(!mInSignInFlow && !SaveGame.getexpsignout()){
            mGoogleApiClient.connect();
        }

    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Unregistering keeps the static client from calling back into, and holding on to, a
        // destroyed activity.
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.getquestions:
                startActivity(new Intent(getApplicationContext(), Questions.class));
                break;
            case R.id.getshop:
                startActivity(new Intent(getApplicationContext(), Shop.class));
                break;
            case R.id.getgarage:
                startActivity(new Intent(getApplicationContext(), Garage.class));
                break;
            case R.id.getstats:
                // The leaderboard screen requires a connected client. Otherwise the player only
                // gets a toast.
                if (mGoogleApiClient.isConnected()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                    getResources().getString(R.string.leaderboard_passionate_motoring_enthusiasts),
                                    LeaderboardVariant.TIME_SPAN_ALL_TIME),
                            REQUESTLEADERBOARD);

                } else {
                    Toast.makeText(this, "Please sign in to view leaderboards", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sign_in_button:
                // Setting this flag lets onConnectionFailed start resolution again even after the
                // automatic attempt has been used up.
                mSignInClicked = true;

                mGoogleApiClient.connect();
                break;
            case R.id.sign_out_button:
                mSignInClicked = false;
                // The flag is stored in SaveGame, so later onStart calls skip the automatic
                // connect.
                SaveGame.setexpsignout(true);
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Games.signOut(mGoogleApiClient);
                    mGoogleApiClient.disconnect();
                }
                // The buttons are swapped here directly, because onConnected only handles the
                // signed-in direction.
                findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_out_button).setVisibility(View.GONE);

                break;
            case R.id.getabout:
                startActivity(new Intent(getApplicationContext(), About.class));
                break;
            case R.id.getfuel:
                startActivity(new Intent(getApplicationContext(), Jerrycan.class));

                break;
            case R.id.getachieve:
                Log.i("Entry","Launching achievements");
                if (mGoogleApiClient.isConnected()) {
                    Intent intent = Games.Achievements.getAchievementsIntent(mGoogleApiClient);
                    startActivityForResult(intent, REQUESTACHIEVEMENTS);
                } else {
                    Toast.makeText(this, "Please sign in to view achievements", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        //Update the UI
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);

        Log.i("Entry", "I'm connected to Google API");
        // Each successful connection reloads the cloud save, which overrides the in-memory data
        // taken from the local file.
        loadFromSnapshot();

        Toast.makeText(this, "Successfully signed in to Google Game Services", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("Entry","Google API Connection Failed");
        //We failed to sign in
        if(!mResolvingConnectionFailure && ( mSignInClicked || mAutoStartSignInFlow )){
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // A false result means no resolution could be started, so the in-progress flag is
            // cleared to allow a later attempt.
            if(!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, "An error has occured")){
                mResolvingConnectionFailure = false;
            }
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reconnected straight away.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == RC_SIGN_IN){
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // A successful resolution connects again, which leads to onConnected. Any other result
            // shows the sign-in failure message.
            if(resultCode == RESULT_OK){
                mGoogleApiClient.connect();
            }else{
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.signin_failure);
            }
        }
    }

    private void signInClicked(){
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    /**
     * Unlike the sign-out button path, this neither disconnects nor sets the explicit sign-out
     * flag.
     */
    private void signOutclicked(){
        mSignInClicked = false;
        Games.signOut(mGoogleApiClient);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_entry, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each of the three items starts its screen, and every item, handled or not, still passes
        // to the superclass.
        switch(id){

            case R.id.action_questions:
                startActivity(new Intent(getApplicationContext(), Questions.class));
                break;

            case R.id.action_garage:
                startActivity(new Intent(getApplicationContext(), Garage.class));
                break;

            case R.id.action_shop:
                startActivity(new Intent(getApplicationContext(), Shop.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
