/*
 * Checks gartner, the launcher screen: its shipped texts, the rating prompt and when it takes over
 * the layout, and where the first button leads before and after rating. It also covers what the
 * second and third buttons do and what happens on a return after an ad. Each case writes "jams"
 * keys before start, and results are read from views, from the same keys and from the
 * application's started activities.
 */
package com.LanneNia.sad.alone.wallpaper;

import static com.LanneNia.sad.alone.wallpaper.Host.countdown;
import static com.LanneNia.sad.alone.wallpaper.Host.installStoreApp;
import static com.LanneNia.sad.alone.wallpaper.Host.jams;
import static com.LanneNia.sad.alone.wallpaper.Host.rubin;
import static com.LanneNia.sad.alone.wallpaper.Host.start;
import static com.LanneNia.sad.alone.wallpaper.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    @Test
    public void launcherOpensMainScreenWithShippedSettings() {
        // The launcher intent is limited to this package, so resolving it shows the manifest names
        // gartner as the launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(gartner.class.getName(), launcher.activityInfo.name);

        gartner screen = start().get();
        assertEquals("Start", text(screen, R.id.fest));
        assertEquals("Exit", text(screen, R.id.devarpana));
        assertEquals("Sad alone wallpapers", text(screen, R.id.fitted));
        assertEquals("Quiet pictures for quiet days", text(screen, R.id.splinter));
    }

    @Test
    public void ratingPromptCentresFirstButtonOnlyWhenEligible() {
        jams().edit().putBoolean("arms", false).apply();
        gartner screen = start().get();
        assertEquals("Enjoying the wallpapers? Please rate us.", text(screen, R.id.guitars));
        // On this plain start the prompt text shows, blue and devarpana stay visible, and barr is
        // still 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.blue).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.devarpana).getVisibility());
        assertEquals(0, jams().getLong("barr", 0));

        // Sessions 4 > hamlet 3 and assign equals "scopes".
        jams().edit().putLong("permits", 4).apply();
        screen = start().get();
        assertEquals(View.GONE, screen.findViewById(R.id.devarpana).getVisibility());
        // When the prompt takes over, devarpana is hidden and fest moves from the right edge to
        // the centre: its ALIGN_PARENT_RIGHT rule is cleared and CENTER_IN_PARENT is set.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.fest).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // barr goes from 0 to 1 here and to 2 on the next centred start, so it counts those
        // starts.
        assertEquals(1, jams().getLong("barr", 0));

        // The click override holds even when assign differs.
        jams().edit().putLong("permits", 1).putLong("pavan", 1).putLong("havish", 10).putLong("hearted", 6)
                .putString("scopes", "other").apply();
        screen = start().get();
        assertEquals(View.GONE, screen.findViewById(R.id.devarpana).getVisibility());
        assertEquals(2, jams().getLong("barr", 0));
    }

    @Test
    public void ratedOrPromptedFiveTimesShowsPost() {
        jams().edit().putBoolean("arms", false).putLong("sensual", 1).apply();
        // A rating already given ("sensual" 1) replaces the prompt with the post text and hides
        // blue. A barr of 5 does the same while "sensual" is 0.
        gartner screen = start().get();
        assertEquals("Thanks for staying", text(screen, R.id.guitars));
        assertEquals(View.GONE, screen.findViewById(R.id.blue).getVisibility());

        jams().edit().putLong("sensual", 0).putLong("barr", 5).apply();
        assertEquals("Thanks for staying", text(start().get(), R.id.guitars));
    }

    @Test
    public void firstButtonWhileRatingOpensStorePage() {
        String store = "market://details?id=" + app.getPackageName();
        jams().edit().putBoolean("arms", false).apply();
        // No app handles the market link yet, so the click opens the web link and sets "sensual"
        // to 1.
        start().get().findViewById(R.id.fest).performClick();
        assertEquals(WEB + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, jams().getLong("sensual", 0));

        // Nothing opens the link: the screen finishes and "sensual" stays.
        jams().edit().putLong("sensual", 0).apply();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that nothing resolves. The screen then finishes instead of crashing and leaves "sensual"
        // at 0.
        shadowOf(app).checkActivities(true);
        gartner screen = start().get();
        screen.findViewById(R.id.fest).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, jams().getLong("sensual", 0));

        shadowOf(app).checkActivities(false);
        // Once the store app resolves the market link, that link opens directly in the store app's
        // activity and "sensual" becomes 1.
        installStoreApp(store);
        start().get().findViewById(R.id.fest).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(store, opened.getDataString());
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), opened.getComponent());
        assertEquals(1, jams().getLong("sensual", 0));
    }

    @Test
    public void firstButtonAfterRatingOpensLinkListOrExtendedLink() {
        jams().edit().putBoolean("arms", false).putLong("sensual", 1).apply();
        start().get().findViewById(R.id.fest).performClick();
        assertEquals(drunk.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With lexington set to "Always", fest opens the search link in a new task and sets
        // "fiddle" to "extended".
        jams().edit().putString("rubin", rubin("Always", "", "", "")).apply();
        start().get().findViewById(R.id.fest).performClick();
        Intent extended = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/search?q=sad%20wallpaper", extended.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, extended.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("extended", jams().getString("fiddle", ""));

        // "shashimohan" needs an even session count.
        jams().edit().putString("rubin", rubin("even", "", "", "")).putLong("permits", 1).apply();
        start().get().findViewById(R.id.fest).performClick();
        assertEquals(drunk.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Setting "pavan" to 1 on top of "permits" 1 turns the same click into a view intent.
        jams().edit().putLong("pavan", 1).apply();
        start().get().findViewById(R.id.fest).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void secondButtonShowsPreloadedAdThroughCountdown() {
        jams().edit().putString("rubin", rubin("none", "", Host.SECOND, "")).apply();
        gartner screen = start().get();
        // The SECOND record makes start preload aspects.preloadInterstitial through the AdMob
        // stub, which loads at once for a non-empty unit id.
        assertTrue(aspects.preloadInterstitial.isLoaded());

        screen.findViewById(R.id.devarpana).performClick();
        // The second button counts its show under "second" when it asks for the countdown; the
        // preloaded ad is used only after the result returns.
        assertEquals(1, aspects.todaysShows(screen, "second"));
        countdown(screen);
        assertFalse(aspects.preloadInterstitial.isLoaded());
        assertEquals("show", jams().getString("fiddle", ""));
    }

    @Test
    public void secondButtonWithGateClosedAndThirdButtonCloseTheScreen() {
        jams().edit().putBoolean("arms", false).apply();
        gartner screen = start().get();
        // With "arms" false, devarpana finishes the screen at once; swinging finishes it too.
        screen.findViewById(R.id.devarpana).performClick();
        assertTrue(screen.isFinishing());

        screen = start().get();
        screen.findViewById(R.id.swinging).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnAfterAdKeepsScreenAndPreloadsButUnknownMarkFinishes() {
        ActivityController<gartner> main = start();
        countdown(main.get());
        // Clearing preloadInterstitial before pause and resume shows that the resume builds and
        // loads a new one. Meanwhile "fiddle" moves from "show" to "main" and the screen stays.
        aspects.preloadInterstitial = null;
        main.pause().resume();
        assertFalse(main.get().isFinishing());
        assertTrue(aspects.preloadInterstitial.isLoaded());
        assertEquals("main", jams().getString("fiddle", ""));

        // A "fiddle" value the screen does not recognise makes the next resume finish it.
        jams().edit().putString("fiddle", "unknown").apply();
        main.pause().resume();
        assertTrue(main.get().isFinishing());
    }

}
