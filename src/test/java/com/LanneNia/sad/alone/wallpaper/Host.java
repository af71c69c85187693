package com.LanneNia.sad.alone.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** What the job tests share: the settings, the app's start and the countdown's way back. */
final class Host {

    static final String SECOND = "3,2000,2,0,1,5,admob,ca-app-pub-0000000000000000/0000000032";

    private Host() {
    }

    static SharedPreferences jams() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jams", 0);
    }

    /** A "rubin" config, as shipped but for lexington and the three records. */
    static String rubin(String lexington, String onOpen, String second, String linkList) {
        return "{\"assign\":\"full\",\"lexington\":\"" + lexington + "\",\"hamlet\":3,\"chakradev31\":\"" + onOpen
                + "\",\"chakradev32\":\"" + second + "\",\"chakradev41\":\"" + linkList + "\"}";
    }

    static ActivityController<gartner> start() {
        return Robolectric.buildActivity(gartner.class).setup();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the countdown screen that the activity started for a result and hands its result back. */
    static void countdown(Activity from) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        debbie screen = Robolectric.buildActivity(debbie.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(request.intent.getLongExtra("hemamdar", 0)));
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Installs the store app ("worcester") with an activity that opens the link. */
    static void installStoreApp(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    /** One of the ads that aspects keeps to itself. */
    static Object ad(String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = aspects.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

}
