/*
 * Builds a list screen from the "jams" preferences: eight image entries share the "creek" label,
 * each has its own subtitle, and a tap on an image opens a link whose suffix is stored per entry.
 * The menu shares a link made of the "adjacent" prefix and this app's package name. At creation it
 * writes its own marker into "fiddle", parses the "rubin" JSON, and may show an ad placement
 * through aspects when a four-part gate passes. Activity results go to aspects.onResult.
 */
package com.LanneNia.sad.alone.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class drunk extends Activity {

    SharedPreferences prefs;

    /**
     * Value of "fore", written into "fiddle" at creation; gartner.onResume compares "fiddle" with
     * its own stored values when the user comes back.
     */
    String fiddleValue;
    /**
     * Placement key for the gate and ad calls at the end of onCreate, read from "inspire".
     */
    String promoKey;
    /**
     * Prefix joined to each entry's suffix to build the URI that openLink first tries in the
     * targetPackage app.
     */
    String intentPrefix;
    String targetPackage;
    String extendedPrefix;
    String shareType;
    String ehaValue;
    String residValue;

    /**
     * Prefix for the browser fallback in openLink and for the shared text.
     */
    String webPrefix;
    String emptyString;

    SharedPreferences.Editor editor;

    /**
     * Finishes the screen, the same effect as the listener set on the graders button.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.boiler);

        Button exiting  = findViewById(R.id.graders);
        exiting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }

        });

        prefs = getSharedPreferences("jams", MODE_PRIVATE);

        // Every preference read below uses this empty string as its default, so a missing key
        // gives "" rather than null.
        emptyString = "";
        fiddleValue = prefs.getString("fore", emptyString);
        promoKey = prefs.getString("inspire", emptyString);
        intentPrefix = prefs.getString("censorship", emptyString);
        webPrefix = prefs.getString("adjacent", emptyString);
        extendedPrefix = prefs.getString("chanchal", emptyString);
        residValue = prefs.getString("reside", emptyString);
        targetPackage = prefs.getString("worcester", emptyString);
        shareType = prefs.getString("weary", emptyString);
        ehaValue = prefs.getString("eha", emptyString);

        SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
        // apply() updates the in-memory preferences at once and writes to disk later, so gartner
        // sees the new "fiddle" value when it resumes.
        p.putString("fiddle", fiddleValue).apply();

        TextView titl1 = findViewById(R.id.hitchcock);
        titl1.setText(prefs.getString("deviantart", emptyString));

        TextView titl2 = findViewById(R.id.aesthetics);
        titl2.setText(prefs.getString("syracuse", emptyString));

        ImageView image1  = findViewById(R.id.damaged);
        TextView label1 = findViewById(R.id.pockets);
        label1.setText(prefs.getString("creek", emptyString));

        // Each image looks up its suffix when tapped, not at creation, so a later change to
        // "monastery" is seen on the next tap.
        image1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For example, if "monastery" holds "abc", openLink tries intentPrefix + "abc" in
                // the targetPackage app, then webPrefix + "abc" in a browser.
                openLink(drunk.this, prefs.getString("monastery", emptyString));

            }

        });

        TextView sub1 = findViewById(R.id.ingredient);
        sub1.setText(prefs.getString("provisions", emptyString));

        ImageView image2  = findViewById(R.id.comments);
        TextView label2 = findViewById(R.id.cancelled);
        label2.setText(prefs.getString("creek", emptyString));

        image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("bored", emptyString));

            }

        });

        TextView sub2 = findViewById(R.id.equal);
        sub2.setText(prefs.getString("parameter", emptyString));

        ImageView image3  = findViewById(R.id.intense);
        TextView label3 = findViewById(R.id.invoked);
        label3.setText(prefs.getString("creek", emptyString));

        image3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("pledged", emptyString));

            }

        });

        TextView sub3 = findViewById(R.id.thermal);
        sub3.setText(prefs.getString("spying", emptyString));

        ImageView image4  = findViewById(R.id.purandar);
        TextView label4 = findViewById(R.id.adverts);
        label4.setText(prefs.getString("creek", emptyString));

        image4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("vajradhar", emptyString));

            }

        });

        TextView sub4 = findViewById(R.id.laying);
        sub4.setText(prefs.getString("science", emptyString));

        ImageView image5  = findViewById(R.id.victory);
        TextView label5 = findViewById(R.id.nets);
        label5.setText(prefs.getString("creek", emptyString));

        image5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("largely", emptyString));

            }

        });

        TextView sub5 = findViewById(R.id.beijing);
        sub5.setText(prefs.getString("gasoline", emptyString));

        ImageView image6  = findViewById(R.id.strikes);
        TextView label6 = findViewById(R.id.should);
        label6.setText(prefs.getString("creek", emptyString));

        image6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("howto", emptyString));

            }

        });

        TextView sub6 = findViewById(R.id.node);
        sub6.setText(prefs.getString("monday", emptyString));

        ImageView image7  = findViewById(R.id.blowing);
        TextView label7 = findViewById(R.id.greetings);
        label7.setText(prefs.getString("creek", emptyString));

        image7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("voices", emptyString));

            }

        });

        TextView sub7 = findViewById(R.id.contact);
        sub7.setText(prefs.getString("liners", emptyString));

        ImageView image8  = findViewById(R.id.these);
        TextView label8 = findViewById(R.id.cumming);
        label8.setText(prefs.getString("creek", emptyString));

        image8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openLink(drunk.this, prefs.getString("listings", emptyString));

            }

        });

        RelativeLayout ll = findViewById(R.id.mainLL);
        ll.setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();

        String externalJson = prefs.getString("rubin", emptyString);
        // The JSON in "rubin" maps onto jitendra's fields; chakradev41 holds the string that
        // configures this screen's placement record.
        jitendra remoteConfig = gson.fromJson(externalJson, jitendra.class);
        // A missing chakradev41 becomes "" so that beasts always gets a non-null string.
        if (remoteConfig.chakradev41 == null) {
            remoteConfig.chakradev41 = "";
        }
        // Runs before the todaysShows, todaysClicks and pacingAllows calls below.
        aspects.setUp(this);
        beasts record = new beasts(remoteConfig.chakradev41);

        // The && chain stops at the first false test: todaysClicks is queried only when today's
        // shows are under dailyShows. Once gartner's rate button raises "sensual" to 1, this gate
        // fails on every later visit. It also needs "arms" stored as true, whose default is false.
        boolean valid = aspects.todaysShows(this, promoKey) < record.dailyShows
                && aspects.todaysClicks(this, promoKey) < record.dailyClicks
                && prefs.getLong("sensual", 0) < 1
                && prefs.getBoolean("arms", false);

        if (valid) {

            // setNetwork and loadAndShow run only when this extra check also passes.
            if (aspects.pacingAllows(this, promoKey, record.firstCalls, record.everyNth, record.dailyCap)) {

                aspects.setNetwork(record.network);
                aspects.loadAndShow(record.unitId, this, record.countdownMillis, promoKey);

            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.croix, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // For example, with webPrefix "w/" and package "a.b", the shared text is "w/a.b"; the
            // MIME type comes from "weary".
            sendIntent.putExtra(Intent.EXTRA_TEXT, webPrefix + getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every result, whatever the requestCode, is handed to aspects.onResult.
        aspects.onResult(requestCode, resultCode, intent);

    }

    // Opens the link in the target package's app if installed, otherwise in any browser.
    public void openLink(Context context, String subString){

        // The URI is intentPrefix + subString; only the browser fallback uses webPrefix.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentPrefix + subString));
        final PackageManager pm = context.getPackageManager();
        ComponentName componentName;
        componentName = null;
        // Lists every activity that can handle the VIEW intent. An empty list skips the loop and
        // goes straight to the browser fallback.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities( intent, 0);

        // Only the first match whose package equals targetPackage is launched; break stops the
        // search there.
        for (ResolveInfo info : pkgAppsList) {

            String p = info.activityInfo.applicationInfo.packageName;
            if (p.equals(targetPackage)) {

                ActivityInfo a = info.activityInfo;
                componentName = new ComponentName(a.applicationInfo.packageName, a.name);
                // NEW_TASK lets the launch work from any Context, not only an Activity, and the
                // other two flags keep the opened screen out of recents and clear any activities
                // above it in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;

            }

        }

        // componentName stays null only when no resolved activity belongs to targetPackage, and
        // then the link opens through a plain VIEW intent on webPrefix + subString.
        if (componentName == null) {
            String myUrl = webPrefix + subString;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
        }

    }

}
