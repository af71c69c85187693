/*
 * Checks drunk, the screen reached through the main screen's first button once barr marks the
 * rating as done. It covers the screen's fixed entries, the links they open, its share item, the
 * button that finishes it and the ad it asks for when opened. Link clicks are read from the
 * application's started activities, and the ad request from the activity started for a result.
 */
package com.LanneNia.sad.alone.wallpaper;

import static com.LanneNia.sad.alone.wallpaper.Host.SECOND;
import static com.LanneNia.sad.alone.wallpaper.Host.countdown;
import static com.LanneNia.sad.alone.wallpaper.Host.installStoreApp;
import static com.LanneNia.sad.alone.wallpaper.Host.jams;
import static com.LanneNia.sad.alone.wallpaper.Host.rubin;
import static com.LanneNia.sad.alone.wallpaper.Host.start;
import static com.LanneNia.sad.alone.wallpaper.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the link list as the app does: the main screen's first button once rating is done. */
    private drunk open() {
        // A barr of 5 takes the main screen past its rating prompt, so fest opens drunk; its
        // intent is then taken from the application and set up.
        jams().edit().putLong("barr", 5).apply();
        start().get().findViewById(R.id.fest).performClick();
        return Robolectric.buildActivity(drunk.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void linkListShowsEntriesAndOpensTheirLinks() {
        jams().edit().putBoolean("arms", false).apply();
        drunk list = open();
        assertEquals("Sad wallpapers", text(list, R.id.hitchcock));
        assertEquals("Tap a picture to open it", text(list, R.id.aesthetics));
        int[] images = {R.id.damaged, R.id.comments, R.id.intense, R.id.purandar, R.id.victory, R.id.strikes, R.id.blowing, R.id.these};
        int[] labels = {R.id.pockets, R.id.cancelled, R.id.invoked, R.id.adverts, R.id.nets, R.id.should, R.id.greetings, R.id.cumming};
        // Each of the eight pictures must have a drawable, be visible and carry an "Open" label;
        // the label ids are listed in the same order as the pictures.
        for (int i = 0; i < images.length; i++) {
            ImageView image = list.findViewById(images[i]);
            assertNotNull(image.getDrawable());
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals("Open", text(list, labels[i]));
        }
        int[] subtitles = {R.id.ingredient, R.id.equal, R.id.thermal, R.id.laying, R.id.beijing, R.id.node, R.id.contact};
        String[] shipped = {"Rain", "Night city", "Lonely road", "Empty bench", "Grey sea", "Winter trees", "Quiet room"};
        for (int i = 0; i < subtitles.length; i++) {
            assertEquals(shipped[i], text(list, subtitles[i]));
        }

        // With no store app installed, the first picture opens its web link. Once installStoreApp
        // makes the store app resolve a market link, the second picture opens that link in the
        // store app's activity.
        list.findViewById(R.id.damaged).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sad.rain", shadowOf(app).getNextStartedActivity().getDataString());
        installStoreApp("market://details?id=com.example.sad.night");
        list.findViewById(R.id.comments).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.sad.night", opened.getDataString());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());

        // The graders button finishes the list screen.
        list.findViewById(R.id.graders).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareSendsTheAppsWebLink() {
        jams().edit().putBoolean("arms", false).apply();
        drunk list = open();
        // The share item must exist in the options menu before it is clicked; the send intent
        // carries the app's own web link as plain text.
        assertNotNull(shadowOf(list).getOptionsMenu().findItem(R.id.action_share));
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void openingLinkListShowsItsAdUnlessRated() {
        jams().edit().putString("rubin", rubin("none", "", SECOND, "3,2000,2,0,1,5,admob,ca-app-pub-0000000000000000/0000000041")).apply();
        drunk list = open();
        // With a record in chakradev41, opening drunk starts debbie for a result and counts one
        // "list" show before the ad is shown.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(debbie.class.getName(), request.getComponent().getClassName());
        assertEquals(1, aspects.todaysShows(list, "list"));
        countdown(list);
        assertEquals("show", jams().getString("fiddle", ""));

        // Rated: no ad is requested, so nothing counts.
        jams().edit().putLong("sensual", 1).apply();
        assertEquals(1, aspects.todaysShows(open(), "list"));
    }

}
