/*
 * Checks that utilsmplayer's timer text and its conversions between milliseconds and bar percent
 * work in whole seconds.
 */
package apk.my3arts.com.sriannapoornadevistotram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class utilsmplayerTest {
    utilsmplayer utils = new utilsmplayer();

    @Test
    public void timerShowsHoursOnlyWhenThereAreAnyAndTwoDigitSeconds() {
        // 4323 s is 1:12:03; 125999 ms cuts to 125 s, which is 2:05.
        assertEquals("1:12:03", utils.milliSecondsToTimer(4323000));
        assertEquals("2:05", utils.milliSecondsToTimer(125999));
        assertEquals("0:00", utils.milliSecondsToTimer(0));
    }

    @Test
    public void percentAndSeekWorkInWholeSeconds() {
        // 1999 ms is 1 s of 10 s, which is 10; 201500 ms is 201 s, and half of it, 100.5 s,
        // becomes 100 s.
        assertEquals(10, utils.getProgressPercentage(1999, 10000));
        assertEquals(0, utils.getProgressPercentage(500, 999));
        assertEquals(100000, utils.progressToTimer(50, 201500));
    }
}
