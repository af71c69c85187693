/*
 * Drives a two-button screen whose layout and actions depend on counters in the "jams" preferences
 * and settings parsed from the "rubin" JSON. At creation it decides whether to show a rating
 * prompt, may show an ad placement for firstKey, and preloads one for secondKey so the second
 * button can show it later. The "fiddle" preference acts as a return marker: this screen sets it
 * to the "orion" value, other screens and the exim handler overwrite it, and onResume reads it on
 * each return to choose between refreshing the preload and finishing. The fest button opens a link
 * or another screen through exim, the devarpana button shows the preloaded placement through
 * tridib, and the swinging button simply finishes.
 */
package com.LanneNia.sad.alone.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class gartner extends Activity {

    SharedPreferences prefs;
    Button festButton;
    Button devarpanaButton;
    /**
     * Value of "orion"; this screen writes it to "fiddle" at creation, on every later resume and
     * in onDestroy.
     */
    String originalFiddle;
    String firstKey;
    String secondKey;
    /**
     * Value of "soldier"; debbie copies the same value into "fiddle", so a return after debbie
     * passes the check in onResume.
     */
    String soldierValue;
    String arneshValue;
    /**
     * Written to "fiddle" by exim just before it opens the extended link. On return, the marker
     * then fails all three checks in onResume unless it equals one of them.
     */
    String fairlyValue;
    /**
     * Placement key whose show count for today decides the rating-prompt branch and exim's first
     * path.
     */
    String proactiveKey;
    String shashimohanValue;
    String galacticValue;
    String targetPackage;
    String kedarValue;
    String vegetarianValue;
    String toolbarValue;
    String knightsValue;
    String syncValue;
    String prophecyValue;
    String intentPrefix;
    String webPrefix;
    String extendedPrefix;
    String residValue;
    String lockeValue;
    String scopesValue;
    /**
     * Parsed from "whilst", or from "locke" when "whilst" is missing. One of them must hold a
     * decimal int string, or Integer.parseInt throws NumberFormatException during onCreate.
     */
    int intentFlags;
    /**
     * In-memory copy of "sensual", raised by exim after it opens the store link; any value of 1 or
     * more ends the prompt and every ad gate.
     */
    long sensualCount;
    /**
     * In-memory copy of "barr", the number of times the one-button prompt layout has been shown;
     * the prompt branch needs it under 5.
     */
    long attemptCount;
    jitendra defaults;
    String emptyString;
    long sessionCountA;
    long sessionCountB;
    long clickCountA;
    long clickCountB;
    long triumphValue;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    /**
     * Counts resumes of this instance, so a value of 1 marks the first resume after creation.
     */
    long resumeCount;
    String ministryValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Loads defaults from R.xml.jams into "jams"; with readAgain false this runs only if
        // defaults have not been applied before, so values written later are kept.
        PreferenceManager.setDefaultValues(this, "jams", MODE_PRIVATE, R.xml.jams, false);

        resumeCount = 0;

        defaults = new jitendra();

        prefs = getSharedPreferences("jams", MODE_PRIVATE);

        originalFiddle = prefs.getString("orion", "");
        firstKey = prefs.getString("impairment", "");
        secondKey = prefs.getString("king", "");

        soldierValue = prefs.getString("soldier", "");
        arneshValue = prefs.getString("arnesh", "");
        fairlyValue = prefs.getString("fairly", "");
        proactiveKey = prefs.getString("proactive","");

        shashimohanValue = prefs.getString("shashimohan", "");
        galacticValue = prefs.getString("galactic", "");
        targetPackage = prefs.getString("worcester", "");

        emptyString = "";
        kedarValue = prefs.getString("kedar", "");
        vegetarianValue = prefs.getString("vegetarian", "");
        toolbarValue = prefs.getString("toolbar","");
        ministryValue = prefs.getString("ministry", "");
        knightsValue = prefs.getString("knights","");
        syncValue = prefs.getString("sync", "");
        prophecyValue = prefs.getString("prophecy", "");

        intentPrefix = prefs.getString("censorship", "");
        webPrefix = prefs.getString("adjacent", "");
        extendedPrefix = prefs.getString("chanchal", "");
        residValue = prefs.getString("reside", "");
        lockeValue = prefs.getString("locke", "");
        scopesValue = prefs.getString("scopes", "");

        intentFlags = Integer.parseInt(prefs.getString("whilst", lockeValue));

        SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
        // Sets the marker to this screen's own value before anything can start another screen.
        p.putString("fiddle", originalFiddle).apply();

        Gson gson = new Gson();

        String externalJson = prefs.getString("rubin", emptyString);
        jitendra remoteConfig = gson.fromJson(externalJson, jitendra.class);

        sessionCountA = prefs.getLong("permits", 0);
        sessionCountB = prefs.getLong("pavan", 0);
        clickCountA = prefs.getLong("havish", 0);
        clickCountB = prefs.getLong("hearted", 0);
        triumphValue = prefs.getLong("triumph", 0);
        sensualCount = prefs.getLong("sensual", 0);
        attemptCount = prefs.getLong("barr", 0);

        setContentView(R.layout.descriptor);

        festButton  = findViewById(R.id.fest);
        festButton.setText(prefs.getString("surely", emptyString));

        devarpanaButton  = findViewById(R.id.devarpana);
        devarpanaButton.setText(prefs.getString("stems", emptyString));

        // Both handlers are inner classes, so they read this activity's fields directly as well as
        // through activity.
        festButton.setOnClickListener(new exim(this));

        devarpanaButton.setOnClickListener(new tridib(this));

        Button swingingButton  = findViewById(R.id.swinging);
        RatingBar rb = findViewById(R.id.blue);
        // Hidden by default; only the prompt branch below makes it visible again.
        rb.setVisibility(View.GONE);

        swingingButton.setOnClickListener(new apron(this));

        if (remoteConfig.chakradev31 == null) {
            remoteConfig.chakradev31 = emptyString;
        }
        aspects.setUp(this);
        beasts record = new beasts(remoteConfig.chakradev31);

        // The same four-part gate, on firstKey. The pacingAllows result replaces valid only when
        // the gate already holds.
        boolean valid = aspects.todaysShows(this, firstKey) < record.dailyShows
                && aspects.todaysClicks(this, firstKey) < record.dailyClicks
                && prefs.getLong("sensual", 0) < 1
                && prefs.getBoolean("arms", false);

        if (valid) {

            // valid now decides whether the firstKey placement is shown further down in onCreate.
            valid = aspects.pacingAllows(this, firstKey, record.firstCalls, record.everyNth, record.dailyCap);

        }

        // The prompt branch needs no shows today for proactiveKey, no ad due, "sensual" at 0 and
        // fewer than 5 prompts. For example, with barr at 4 and eligibility true, barr becomes 5,
        // and the next creation takes the "post" branch.
        if ((aspects.todaysShows(this, proactiveKey) == 0) && !valid && sensualCount < 1 && attemptCount < 5) {

            TextView tv = findViewById(R.id.guitars);
            tv.setText(prefs.getString("least", emptyString));
            rb.setVisibility(View.VISIBLE);

            gson = new Gson();
            externalJson = prefs.getString("rubin", emptyString);
            remoteConfig = gson.fromJson(externalJson, jitendra.class);
            if (remoteConfig.chakradev32 == null) {
                remoteConfig.chakradev32 = emptyString;
            }
            new beasts(remoteConfig.chakradev32);

            // Eligible when "arms" is false or proactiveKey has no shows today, and the session
            // sum exceeds hamlet, and assign equals the "scopes" value.
            boolean ratingEligibility = (!prefs.getBoolean("arms", false) || aspects.todaysShows(this, proactiveKey) == 0)
                    && sessionCountA + sessionCountB > remoteConfig.hamlet && remoteConfig.assign.equals(scopesValue);
            // Overrides the test above: for example, clicks 10 + 6 = 16 > 15 with sessions 1 + 1 =
            // 2 > 1 makes the prompt eligible whatever the config says.
            if (clickCountA + clickCountB > 15 && sessionCountA + sessionCountB > 1) {
                ratingEligibility = true;
            }

            // Hide the second button and center the first one.
            if (ratingEligibility) {

                Button button = findViewById(R.id.devarpana);
                button.setVisibility(View.GONE);

                button = findViewById(R.id.fest);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
                // 0 removes the right-alignment rule.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams(params);

                // Saves barr + 1 and raises attemptCount to match, so exim's "fewer than 5" test
                // in this instance sees the new count without reading preferences again.
                editor = prefs.edit();
                long newAttempt = prefs.getLong("barr", 0) + 1;
                editor.putLong("barr", newAttempt);
                editor.apply();
                prefs = getSharedPreferences("jams", MODE_PRIVATE);
                attemptCount++;

            }

        } else {

            // Outside the prompt branch the message comes from "post" and the rating bar stays
            // hidden.
            TextView tv = findViewById(R.id.guitars);
            tv.setText(prefs.getString("post", emptyString));

        }

        TextView tv = findViewById(R.id.fitted);
        tv.setText(prefs.getString("warning", emptyString));

        tv = findViewById(R.id.splinter);
        tv.setText(prefs.getString("jokes", emptyString));

        if (valid) {

            aspects.setNetwork(record.network);
            aspects.loadAndShow(record.unitId, this, record.countdownMillis, firstKey);

        }

        if (remoteConfig.chakradev32 == null) {
            remoteConfig.chakradev32 =  emptyString;
        }
        // This record configures secondKey, the placement that tridib and onResume use.
        beasts secondRecord = new beasts(remoteConfig.chakradev32);

        // Second gate, on secondKey. Unlike tridib, there is no pacingAllows check here.
        boolean valid2 = aspects.todaysShows(this, secondKey) < secondRecord.dailyShows
                && aspects.todaysClicks(this, secondKey) < secondRecord.dailyClicks
                && prefs.getLong("sensual", 0) < 1
                && prefs.getBoolean("arms", false);

        if (valid2) {

            aspects.setNetwork(secondRecord.network);
            // The preload lets tridib show the placement at once; tridib finishes the screen when
            // nothing is preloaded.
            aspects.preload(secondRecord.unitId, this, secondKey);

        }

    }

    @Override
    protected void onDestroy() {

        SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
        // Leaves "fiddle" at this screen's value when the activity is destroyed.
        p.putString("fiddle", originalFiddle).apply();

        super.onDestroy();

    }

    @Override
    protected void onResume() {

        super.onResume();

        boolean verified;

        resumeCount++;

        // Only on returning to this activity, not on the first resume.
        if (resumeCount > 1) {

            // Each branch reads "fiddle" again, and the first match in the order soldier, arnesh,
            // orion decides the result.
            if (getSharedPreferences("jams", MODE_PRIVATE).getString("fiddle", emptyString).equals(soldierValue)) {

                verified = true;

            } else if (getSharedPreferences("jams", MODE_PRIVATE).getString("fiddle", emptyString).equals(arneshValue)) {

                // Precondition: aspects.shownPlacement must be non-null.
                String placement = aspects.shownPlacement;
                // After the ad path, the return counts as verified only when the last placement
                // shown was firstKey.
                verified = placement.equals(firstKey);
                placement.equals(secondKey);

            } else if (getSharedPreferences("jams", MODE_PRIVATE).getString("fiddle", emptyString).equals(originalFiddle)) {

                verified = true;

            } else{

                verified = false;

            }

            // After a verified return the secondKey preload is refreshed, under the same four-part
            // gate used in onCreate.
            if (verified == true) {

                String externalJson = prefs.getString("rubin", emptyString);
                Gson gson = new Gson();
                jitendra remoteConfig = gson.fromJson(externalJson, jitendra.class);

                if (remoteConfig.chakradev32 == null) {

                    remoteConfig.chakradev32 = emptyString;

                }
                beasts record = new beasts(remoteConfig.chakradev32);

                boolean valid = aspects.todaysShows(this, secondKey) < record.dailyShows
                        && aspects.todaysClicks(this, secondKey) < record.dailyClicks
                        && prefs.getLong("sensual", 0) < 1
                        && prefs.getBoolean("arms", false);
                if (valid) {

                    // When isPreloaded is true, destroyAds then preload run only if preloadTag
                    // differs from secondKey.
                    boolean preloaded = aspects.isPreloaded(this);

                    if (preloaded) {

                        if (!aspects.preloadTag.equals(secondKey)) {

                            // Any preload held for another placement is dropped before secondKey
                            // is loaded.
                            aspects.destroyAds(this);

                            aspects.setNetwork(record.network);
                            aspects.preload(record.unitId, this, secondKey);

                        }

                    } else {

                        aspects.setNetwork(record.network);
                        aspects.preload(record.unitId, this, secondKey);

                    }

                }

            }

            // An unverified return resets the marker and closes the screen.
            if (verified == false) {

                SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
                p.putString("fiddle", originalFiddle).apply();

                finish();

            } else{

                // The marker is reset here as well, so each later return is judged only by what
                // set "fiddle" after this point.
                SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
                p.putString("fiddle", originalFiddle).apply();

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every result, whatever the requestCode, is handed to aspects.onResult.
        aspects.onResult(requestCode, resultCode, intent);

    }

    /**
     * Handler for the fest button: it opens this app's link while the rating path is open, and
     * otherwise opens the extended link or the drunk screen.
     */
    class exim implements View.OnClickListener {

        jitendra remoteConfig;
        final gartner activity;

        exim(final gartner con) {

            this.activity = con;
            // The config is parsed once, when the handler is built in onCreate, so later changes
            // to "rubin" do not reach this handler.
            remoteConfig = new Gson().fromJson(prefs.getString("rubin", emptyString), jitendra.class);

        }

        @Override
        public void onClick(View v) {

            // Uses the same three tests as the prompt branch, without the ad gate, so it reflects
            // counter updates made while the screen is open.
            boolean active;
            active = aspects.todaysShows(this.activity, proactiveKey) == 0;
            active = active && activity.sensualCount < 1;
            active = active && activity.attemptCount < 5;

            if (active) {

                try {

                    // Passes this app's package name as the suffix, so the link is intentPrefix or
                    // webPrefix followed by that name.
                    openLink(activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();
                    // Raising "sensual" to 1 or more closes this path and every ad gate that tests
                    // "sensual" < 1.
                    long newSensual = 1 + activity.prefs.getLong("sensual", 0);
                    activity.editor.putLong("sensual", newSensual);
                    activity.editor.apply();
                    prefs = getSharedPreferences("jams", MODE_PRIVATE);
                    activity.sensualCount = activity.sensualCount + 1;

                } catch (ActivityNotFoundException anfe) {

                    activity.finish();

                }

            } else {

                // For example, with session counts 3 + 1 = 4 (even) and lexington equal to the
                // "shashimohan" value after lower-casing, the extended link opens. A lexington
                // equal to the "galactic" value opens it whatever the session count.
                boolean evenSessionsMatch = ((activity.sessionCountA + activity.sessionCountB) % 2 == 0 && remoteConfig.lexington.toLowerCase().equals(shashimohanValue));
                active = remoteConfig.lexington.toLowerCase().equals(galacticValue);
                active = evenSessionsMatch || active;

                if (active) {

                    // The URI is extendedPrefix followed by the "extended" value, and the flags
                    // come from intentFlags.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(extendedPrefix + activity.prefs.getString("extended", "")));
                    myIntent.addFlags(intentFlags);

                    try {

                        SharedPreferences.Editor p = getSharedPreferences("jams", MODE_PRIVATE).edit();
                        // The marker is written before the launch so that onResume finds
                        // fairlyValue when the user comes back.
                        p.putString("fiddle", fairlyValue).apply();
                        activity.startActivity(myIntent);

                    } catch (ActivityNotFoundException anfe) {

                        activity.finish();

                    }

                } else {

                    // Neither lexington match holds, so the handler opens the drunk screen
                    // instead.
                    activity.startActivity(new Intent(activity, drunk.class));

                }

            }

        }

    }

    class apron implements View.OnClickListener {

        /**
         * Handler for the swinging button; it only finishes the screen.
         */
        final gartner activity;

        apron(final gartner con) {

            this.activity = con;

        }

        @Override
        public void onClick(View v) {

            activity.finish();

        }

    }

    /**
     * Second button. The screen finishes unless the secondKey gate, pacingAllows and isPreloaded
     * all pass.
     */
    class tridib implements View.OnClickListener {

        final gartner activity;

        tridib(final gartner con) {

            this.activity = con;

        }

        @Override
        public void onClick(View v) {

            // Parses the config on every click, so it always reflects the current "rubin" value.
            String externalJson = prefs.getString("rubin", emptyString);
            Gson gson = new Gson();
            jitendra remoteConfig = gson.fromJson(externalJson, jitendra.class);

            if (remoteConfig.chakradev32 == null) {

                remoteConfig.chakradev32 = emptyString;

            }
            beasts record = new beasts(remoteConfig.chakradev32);
            boolean valid = aspects.todaysShows(this.activity, secondKey) < record.dailyShows
                    && aspects.todaysClicks(this.activity, secondKey) < record.dailyClicks
                    && prefs.getLong("sensual", 0) < 1
                    && prefs.getBoolean("arms", false);

            if (valid) {

                if (aspects.pacingAllows(this.activity, secondKey, record.firstCalls, record.everyNth, record.dailyCap)) {

                    if (aspects.isPreloaded(this.activity)) {

                        // Shows the placement preloaded in onCreate or onResume, passing the
                        // countdown from the secondKey record.
                        aspects.showPreloaded(this.activity, record.countdownMillis, secondKey);

                    } else {

                        activity.finish();

                    }

                } else {

                    activity.finish();

                }

            } else{

                activity.finish();

            }

        }

    }

    // Opens the link in the target package's app if installed, otherwise in any browser.
    public void openLink(Context context, String subString){

        // The same lookup as drunk.openLink: the first resolved activity in targetPackage, else
        // webPrefix + subString in a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentPrefix + subString));
        final PackageManager pm = context.getPackageManager();
        ComponentName componentName;
        componentName = null;
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities( intent, 0);

        for (ResolveInfo info : pkgAppsList) {

            String p = info.activityInfo.applicationInfo.packageName;
            if (p.equals(targetPackage)) {

                ActivityInfo a = info.activityInfo;
                componentName = new ComponentName(a.applicationInfo.packageName, a.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;

            }

        }

        // componentName stays null only when no resolved activity belongs to targetPackage.
        if (componentName == null) {

            String myUrl = webPrefix + subString;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));

        }

    }

}
