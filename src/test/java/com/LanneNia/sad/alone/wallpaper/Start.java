/*
 * Launches the app as the launcher would, then prints each visible, non-empty text of the first
 * screen and the short class name of any activity it started. print walks the decor view depth
 * first.
 */
package com.LanneNia.sad.alone.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=Start`. It opens the launcher
 * activity named in the manifest and prints what the screen shows and which activity it started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // setClassName makes the intent explicit, so the built activity receives an intent naming
        // its own component, as a launcher start would.
        launch.setClassName(app, launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen: " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView());
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("Started: " + (started == null ? "nothing" : started.getComponent().getShortClassName()));
    }

    private static void print(View view) {
        // An invisible view is skipped together with its whole subtree, so hidden texts never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as Button, prints under its own simple class name. An empty
        // TextView prints nothing and, not being a group, is not walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
