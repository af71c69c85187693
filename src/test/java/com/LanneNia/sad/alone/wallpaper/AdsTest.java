/*
 * Checks the app's ad paths with each network played by the SDK stubs, setting each case up in the
 * "jams" preferences before gartner starts. Results are read from aspects' daily counters, from
 * its private ad fields via Host.ad, from the toasts and from the activity started for a result.
 * An AdMob ad is loaded at start but shown only after Host.countdown hands debbie's result back.
 */
package com.LanneNia.sad.alone.wallpaper;

import static com.LanneNia.sad.alone.wallpaper.Host.SECOND;
import static com.LanneNia.sad.alone.wallpaper.Host.ad;
import static com.LanneNia.sad.alone.wallpaper.Host.countdown;
import static com.LanneNia.sad.alone.wallpaper.Host.jams;
import static com.LanneNia.sad.alone.wallpaper.Host.rubin;
import static com.LanneNia.sad.alone.wallpaper.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void openingAdShowsOnAdMobAfterCountdownAndCounts() throws Exception {
        gartner screen = start().get();
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(debbie.class.getName(), request.getComponent().getClassName());
        // With no settings written, the shipped config asks debbie for a 3000 ms countdown. It
        // counts one show under "open" and "all" as soon as the ad is requested.
        assertEquals(3000, request.getLongExtra("hemamdar", 0));
        assertEquals(1, aspects.todaysShows(screen, "open"));
        assertEquals(1, aspects.todaysShows(screen, "all"));
        assertTrue(((InterstitialAd) ad("interstitialAd")).isLoaded());

        // Returning the countdown result is what shows the ad: the stub's show clears its loaded
        // flag, and "fiddle" ends at "show".
        countdown(screen);
        assertFalse(((InterstitialAd) ad("interstitialAd")).isLoaded());
        assertEquals("show", jams().getString("fiddle", ""));
    }

    @Test
    public void openingAdShowsOnFacebookAndUnity() throws Exception {
        jams().edit().putBoolean("mara", true).putString("rubin", rubin("none", "3,0,2,0,1,5,facebook,fb_open", SECOND, "")).apply();
        start();
        // The Facebook stub loads at once for a non-empty placement id, so false here means show
        // or destroy already ran on it during the start.
        com.facebook.ads.InterstitialAd facebook = (com.facebook.ads.InterstitialAd) ad("fbInterstitial");
        assertFalse(facebook.isAdLoaded());
        assertEquals(0, ShadowToast.shownToastCount());

        // A completed Unity show counts today's clicks for the tag and for "proactive".
        jams().edit().putString("rubin", rubin("none", "3,0,2,0,1,5,Unity,game#open_placement", "3,0,2,0,1,5,unity,game#second_placement", "")).apply();
        // The Unity stub makes a placement ready only after isReady has asked about it and
        // initialize has run. Its show then completes at once, which is what counts the click.
        gartner screen = start().get();
        assertEquals(1, aspects.todaysClicks(screen, "open"));
        assertEquals(1, aspects.todaysClicks(screen, "all"));
        assertEquals(0, ShadowToast.shownToastCount());

        // The preload made the opening placement ready again, so the next opening shows it at once.
        start();
        assertEquals(2, aspects.todaysClicks(screen, "all"));
    }

    @Test
    public void openingAdShowsWhenIzharIsNoNumber() throws Exception {
        start();
        // Removing "izhar" and clearing two static fields of aspects by reflection leaves the next
        // start to rebuild them. The opening ad must still be used up after the countdown.
        jams().edit().remove("izhar").apply();
        // As in a new process, where setUp has not run yet.
        for (String name : new String[] {"facebookNetwork", "dateSeparator"}) {
            java.lang.reflect.Field field = aspects.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        gartner screen = start().get();
        countdown(screen);
        assertFalse(((InterstitialAd) ad("interstitialAd")).isLoaded());
    }

    @Test
    public void badIdsAndUnknownNetworksToastWhenMaraIsOn() {
        jams().edit().putString("rubin", rubin("none", "3,0,2,0,1,5,unity,no_hash", "", "")).apply();
        start();
        assertEquals(0, ShadowToast.shownToastCount());

        jams().edit().putBoolean("mara", true).apply();
        start();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        // An unknown name on the preloaded ad.
        jams().edit().putString("rubin", rubin("none", "", "3,0,2,0,1,5,other,id", "")).apply();
        ShadowToast.reset();
        start();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        // The toast carries code 1, which the AdMob stub passes to onAdFailedToLoad only when its
        // unit id is null or empty.
        jams().edit().putString("rubin", rubin("none", "3,0,2,0,1,5,admob, ", "", "")).apply();
        start();
        assertEquals("1 (ad error)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLimitsAndInvalidRecordsCloseTheGate() {
        // java.sql.Date prints yyyy-mm-dd, so removing the dashes gives the eight-digit day inside
        // the daily keys set below.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        jams().edit().putLong("inner" + today + "open", 3).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());

        jams().edit().remove("inner" + today + "open").putLong("zdnet" + today + "open", 2).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());

        // Malformed records close the gate too. Here the second field is not a number; next comes
        // a seven-field record without an id, then a record whose sixth field is not a number.
        jams().edit().remove("zdnet" + today + "open")
                .putString("rubin", rubin("none", "3,x,2,0,1,5,admob,id", "", "")).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());

        jams().edit().putString("rubin", rubin("none", "3,3000,2,0,1,5,admob", "", "")).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());

        jams().edit().putString("rubin", rubin("none", "3,3000,2,0,1,x,admob,id", "", "")).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());
    }

    @Test
    public void pacingLetsEveryNthCallThroughAfterTheFirstM() {
        jams().edit().putBoolean("arms", false).apply();
        gartner screen = start().get();
        // Under one tag with arguments 2, 3 and 5, only calls three, six and nine pass, so each
        // answer depends on how many calls came before it.
        boolean[] expected = {false, false, true, false, false, true, false, false, true};
        for (boolean pass : expected) {
            assertEquals(pass, aspects.pacingAllows(screen, "pace", 2L, 3L, 5L));
        }
        assertFalse(aspects.pacingAllows(screen, "capped", 0L, 1L, 0L));
    }

}
