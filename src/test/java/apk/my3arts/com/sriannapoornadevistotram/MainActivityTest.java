/*
 * Drives MainActivity under Robolectric with a paused main looper, so nothing posted to the main
 * thread runs until tick moves the clock. This lets a test decide when the 100 ms progress
 * updates, the end of a track and repeat restarts happen. Each test starts from launch, then
 * presses views, moves the spinner or bar, or calls the audio focus listener directly. It checks
 * labels, the bar, the static player audioPlay.mplayer, intents the activity started, and ad
 * requests, which it reads from log lines under the tag StartAppAd.
 */
package apk.my3arts.com.sriannapoornadevistotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Track length of 10.5 s; the total label shows 0:10 because the timer drops the fraction, and
     * the repeat tests wait 10600 ms per play so that each pass is over.
     */
    static final int TRACK_MS = 10500;
    /**
     * Kept so that a test can take the activity through pause, stop and destroy after setup.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        // Registered before setup, so the shadow player has the raw resource's URI with this
        // duration and no preparation delay when the activity starts.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.raw.sriannapoornastotram),
                new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void tick(long ms) {
        // Moves the paused main looper's clock forward and runs every task due by then, including
        // repeating progress updates and completion callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        // performClick runs the listener at once, and tick(0) then runs anything it posted without
        // moving the clock.
        activity.findViewById(id).performClick();
        tick(0);
    }

    SeekBar bar() {
        return (SeekBar) activity.findViewById(R.id.seekBar);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    long adLogs(String message) {
        // Counts exact message matches, so "loadAd OFFERWALL" and "showAd OFFERWALL" are counted
        // apart.
        return ShadowLog.getLogsForTag("StartAppAd").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void launchShowsThePlayerStoppedAtZeroWithTheTrackLength() {
        // Lets the first 100 ms update fill in the labels before they are checked.
        tick(100);
        assertEquals("Annapoornaashtakam", text(R.id.songName));
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_times)).getCount());
        assertTrue(((ImageView) activity.findViewById(R.id.imageView)).getBackground() != null);
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals("0:00", text(R.id.songCurrentDurationLabel));
        assertEquals("0:10", text(R.id.songTotalDurationLabel));
        assertFalse(bar().isEnabled());
        // Exactly one init and one ad load happen during setup.
        assertEquals(1, adLogs("init YOUR_DEVELOPER_ID YOUR_APP_ID"));
        assertEquals(1, adLogs("loadAd OFFERWALL"));
        // the spinner's first selection, made as its adapter is attached, starts nothing
        assertFalse(audioPlay.mplayer.isPlaying());
    }

    @Test
    public void playPauseResumeFollowPlaybackAndTheEndReturnsToPlay() {
        tick(100);
        click(R.id.buttonPlay);
        assertEquals("Pause", text(R.id.buttonPlay));
        assertEquals("Playing Annapoornaashtakam", text(R.id.songName));
        assertEquals("Song Selected: Annapoornaashtakam", ShadowToast.getTextOfLatestToast());
        assertTrue(bar().isEnabled());
        // Playing from 0, the position is 5.5 s: the label drops the fraction to 0:05, and the bar
        // shows 5 of 10 whole seconds, which is 50.
        tick(5500);
        assertEquals("0:05", text(R.id.songCurrentDurationLabel));
        assertEquals(50, bar().getProgress());
        click(R.id.buttonPlay);
        assertEquals("Resume", text(R.id.buttonPlay));
        // While paused, the position and label stay where they were.
        tick(3000);
        assertEquals("0:05", text(R.id.songCurrentDurationLabel));
        click(R.id.buttonPlay);
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(audioPlay.mplayer.isPlaying());
        // Resumed at 5.5 s, the last 5 s end within this 6 s, and completion puts back Play,
        // progress 0 and a disabled bar.
        tick(6000);
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals(0, bar().getProgress());
        assertFalse(bar().isEnabled());
    }

    void assertStoppedAtZero() {
        assertFalse(audioPlay.mplayer.isPlaying());
        assertEquals(0, audioPlay.mplayer.getCurrentPosition());
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals("Annapoornaashtakam", text(R.id.songName));
        assertFalse(bar().isEnabled());
    }

    @Test
    public void stopEndsPlayingAndPausedTracksAtZeroAndEveryThirdPlayingPressShowsTheAd() {
        tick(100);
        click(R.id.buttonPlay);
        tick(1500);
        click(R.id.buttonStop);
        assertStoppedAtZero();
        click(R.id.buttonPlay);
        tick(1500);
        // The second play press pauses, so this stop ends a paused track.
        click(R.id.buttonPlay);
        click(R.id.buttonStop);
        assertStoppedAtZero();
        assertEquals(0, adLogs("showAd OFFERWALL"));
        click(R.id.buttonPlay);
        tick(1500);
        click(R.id.buttonStop);
        assertStoppedAtZero();
        // The ad shows only on the third stop, and a second load follows that show.
        assertEquals(1, adLogs("showAd OFFERWALL"));
        assertEquals(2, adLogs("loadAd OFFERWALL"));
        // Stop on a track that is already stopped changes nothing, even after later updates.
        click(R.id.buttonStop);
        tick(200);
        assertStoppedAtZero();
    }

    void choose(int position) {
        // the two-argument form: Robolectric's one-argument setSelection also calls the listener
        // itself, and a device calls it once
        ((Spinner) activity.findViewById(R.id.spinner_times)).setSelection(position, false);
        // Runs the selection listener's posted work.
        tick(0);
    }

    @Test
    public void repeatRestartsAndCountsItsPlaysThenStopsAndForeverKeepsRestarting() {
        tick(100);
        click(R.id.buttonPlay);
        tick(2000);
        // Position 1 means three plays, restarts the track from 0 and keeps it playing.
        choose(1);
        assertEquals(0, audioPlay.mplayer.getCurrentPosition());
        assertEquals("0/3 Times played", text(R.id.songName));
        assertEquals("Pause", text(R.id.buttonPlay));
        tick(10600);
        assertEquals("1/3 Times played", text(R.id.songName));
        assertTrue(audioPlay.mplayer.isPlaying());
        tick(10600);
        assertEquals("2/3 Times played", text(R.id.songName));
        assertTrue(audioPlay.mplayer.isPlaying());
        tick(10600);
        assertEquals("3/3 Times played", text(R.id.songName));
        // After the third pass the track stops and the button returns to Play.
        assertFalse(audioPlay.mplayer.isPlaying());
        assertEquals("Play", text(R.id.buttonPlay));
        // Position 8, the last of the nine choices, restarts the track without end.
        choose(8);
        assertEquals("Looping Forever", text(R.id.songName));
        tick(3 * 10600);
        assertEquals("Looping Forever", text(R.id.songName));
        assertTrue(audioPlay.mplayer.isPlaying());
        assertEquals("Pause", text(R.id.buttonPlay));
    }

    @Test
    public void aNewRepeatChoiceResumesAPausedTrackWhereItWas() {
        tick(100);
        click(R.id.buttonPlay);
        tick(2000);
        click(R.id.buttonPlay);
        // The choice is made while paused at about 2 s.
        choose(2);
        assertEquals("0/5 Times played", text(R.id.songName));
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(audioPlay.mplayer.isPlaying());
        assertTrue(audioPlay.mplayer.getCurrentPosition() >= 2000);
    }

    @Test
    public void releasingTheBarSeeksToThatPercentInWholeSeconds() {
        tick(100);
        click(R.id.buttonPlay);
        tick(1000);
        // Taken from the shadow so that the test can call the touch callbacks itself.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar()).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar());
        bar().setProgress(50);
        listener.onStopTrackingTouch(bar());
        tick(0);
        // 50% of 10 whole seconds is 5 s, so 5000 ms.
        assertEquals(5000, audioPlay.mplayer.getCurrentPosition());
        // 150 ms is enough for at least one 100 ms update to redraw the label and bar.
        tick(150);
        assertEquals("0:05", text(R.id.songCurrentDurationLabel));
        assertEquals(50, bar().getProgress());
    }

    @Test
    public void focusLossPausesAndGainResumesButNeverStartsAStoppedTrack() {
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The focus request was made during launch, so its listener can be taken before play.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(manager).getLastAudioFocusRequest().listener;
        tick(100);
        click(R.id.buttonPlay);
        // A transient loss pauses the track.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("Resume", text(R.id.buttonPlay));
        assertFalse(audioPlay.mplayer.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("Pause", text(R.id.buttonPlay));
        assertTrue(audioPlay.mplayer.isPlaying());
        click(R.id.buttonStop);
        // Gain after stop leaves the track stopped.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("Play", text(R.id.buttonPlay));
        assertFalse(audioPlay.mplayer.isPlaying());
    }

    @Test
    public void lyricsOpenForTrackOneInHindiSwitchLanguageAndEveryThirdOpenShowsTheAd() {
        click(R.id.buttonLyrics);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(lyricsPage.class.getName(), intent.getComponent().getClassName());
        // The lyrics page is opened for track 1.
        assertEquals(1, intent.getIntExtra("id", 0));
        click(R.id.buttonLyrics);
        assertEquals(0, adLogs("showAd OFFERWALL"));
        click(R.id.buttonLyrics);
        // As with stop, the ad shows on the third open.
        assertEquals(1, adLogs("showAd OFFERWALL"));

        // Built from the first intent, so the page gets id 1.
        lyricsPage page = Robolectric.buildActivity(lyricsPage.class, intent).setup().get();
        TextView lyricsText = page.findViewById(R.id.textView);
        // Hindi script is shown first, and each language button then replaces the text.
        assertTrue(lyricsText.getText().toString().contains("अन्नपूर्णा"));
        page.findViewById(R.id.teluguButton).performClick();
        assertTrue(lyricsText.getText().toString().contains("అన్నపూర్ణా"));
        page.findViewById(R.id.englishButton).performClick();
        assertTrue(lyricsText.getText().toString().contains("Annapoorna"));
        page.findViewById(R.id.hindiButton).performClick();
        assertTrue(lyricsText.getText().toString().contains("अन्नपूर्णा"));
    }

    /**
     * Presses a button that opens a dialog, answers it, and returns the next started intent, or
     * null if none was started.
     */
    Intent answer(int buttonId, int which) {
        click(buttonId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        tick(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertStoreThenWeb(int buttonId, String store, String web) {
        assertNull(answer(buttonId, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(store, answer(buttonId, DialogInterface.BUTTON_POSITIVE).getDataString());
        // no store app takes market:// from here on; a browser takes the web page
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webIntent, browser);
        assertEquals(web, answer(buttonId, DialogInterface.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void rateUsOpensTheStorePageOrItsWebPage() {
        assertStoreThenWeb(R.id.bRate, "market://details?id=" + BuildConfig.APPLICATION_ID,
                "http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
    }

    @Test
    public void myAppsOpensTheDeveloperPageOrItsWebPage() {
        assertStoreThenWeb(R.id.bmyApps, "market://developer?id=Example+Studio",
                "http://play.google.com/store/apps/developer?id=Example+Studio");
    }

    @Test
    public void exitNoKeepsPlayingAndYesStopsAndFinishes() {
        tick(100);
        click(R.id.buttonPlay);
        // No keeps the activity running and the track playing.
        answer(R.id.buttonExit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(audioPlay.mplayer.isPlaying());
        answer(R.id.buttonExit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertFalse(audioPlay.mplayer.isPlaying());
        // the 100 ms tick no longer runs once the finished activity is destroyed
        controller.pause().stop().destroy();
        ((TextView) activity.findViewById(R.id.songTotalDurationLabel)).setText("");
        // The label was cleared by hand, so a redraw after 200 ms would show the periodic update
        // still running.
        tick(200);
        assertEquals("", text(R.id.songTotalDurationLabel));
    }

    @Test
    public void backLeavesTheActivityRunningAndPlaying() {
        tick(100);
        click(R.id.buttonPlay);
        // A full back press, down and up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tick(1000);
        assertFalse(activity.isFinishing());
        assertTrue(audioPlay.mplayer.isPlaying());
        assertEquals("Pause", text(R.id.buttonPlay));
    }
}
