/*
 * Checks debbie, the screen that gartner starts for a result. It shows a waiting text and sets
 * "fiddle" to "countdown", then finishes with RESULT_OK and a "done" extra once its delay has
 * passed.
 */
package com.LanneNia.sad.alone.wallpaper;

import static com.LanneNia.sad.alone.wallpaper.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    @Test
    public void countdownReturnsOkWithExtraAfterItsDelayOrStaysWithoutOne() {
        gartner main = start().get();
        debbie screen = Robolectric.buildActivity(debbie.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your wallpaper is on its way", ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
        assertEquals("countdown", Host.jams().getString("fiddle", ""));

        // The shipped intent asks for 3000 ms, so the screen is still up after 1000 ms and
        // finishing once 3000 ms have passed in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("done"));

        // Built without an intent extra, the screen is still open after ten seconds of idling.
        debbie still = Robolectric.buildActivity(debbie.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(still.isFinishing());
    }

}
