package apk.my3arts.com.sriannapoornadevistotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int TRACK_MS = 3000;
    MainActivity activity;

    @Before
    public void launch() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.raw.sriannapoornastotram),
                new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    long adLogs(String message) {
        return ShadowLog.getLogsForTag("StartAppAd").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void launchShowsThePlayerStoppedAtZeroWithTheTrackLength() {
        tick(100);
        assertEquals("Annapoornaashtakam", text(R.id.songName));
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_times)).getCount());
        assertTrue(((ImageView) activity.findViewById(R.id.imageView)).getBackground() != null);
        assertEquals("Play", text(R.id.buttonPlay));
        assertEquals("0:00", text(R.id.songCurrentDurationLabel));
        assertEquals("0:03", text(R.id.songTotalDurationLabel));
        assertFalse(activity.findViewById(R.id.seekBar).isEnabled());
        assertEquals(1, adLogs("init YOUR_DEVELOPER_ID YOUR_APP_ID"));
        assertEquals(1, adLogs("loadAd OFFERWALL"));
    }
}
