/*
 * Shows interstitial ads through whichever of AdMob, Facebook Audience Network or Unity Ads
 * matches the lower-cased network name, and keeps day-keyed show and click counters in the "jams"
 * shared preferences. setUp reads the three network names and other settings, and setNetwork picks
 * one. After that, loadAndShow or preload create an ad whose callbacks write the "zdnet" counters.
 * showLoaded and showPreloaded write the "inner" counters, then either call showAd directly or
 * start debbie, whose result reaches showAd through onResult. todaysShows and todaysClicks read
 * the day counters back, while pacingAllows keeps its own per-tag call counter.
 */
package com.LanneNia.sad.alone.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static interstitial helper for three ad networks (AdMob, Facebook Audience Network, Unity Ads).
 * All state is static, so only one request of each kind (loadAndShow, preload) is tracked at a
 * time, and a later call overwrites the earlier one's ad, activity and tag.
 */
public class aspects {
    /**
     * Game id and placement that preload parses from a "gameId#placement" unit id. Both are reset
     * to empty strings before each parse, so a malformed id leaves them empty.
     */
    public static String unityPreloadGameId = "";
    public static String unityPreloadPlacement = "";
    /**
     * Same pair for loadAndShow. showAd reads them when useLoadedAd is true, and isPreloaded
     * clears them.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Tags appended to the day-keyed "zdnet" keys by preload's and loadAndShow's callbacks. A
     * callback reads the tag's value when the event fires, not when the ad was requested.
     */
    public static String preloadTag;
    public static String loadTag;
    /**
     * Network names read from preferences in setUp. setNetwork's value is lower-cased and compared
     * with these by equals, so a stored name containing upper-case letters never matches any
     * branch.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    /**
     * Lower-cases the name, so "AdMob" becomes "admob". A null argument throws
     * NullPointerException here, and nothing catches it.
     */
    public static void setNetwork(String network) {
        aspects.network = network.toLowerCase();
    }

    /**
     * Null until setNetwork runs. The loading and showing methods dereference it inside their try
     * blocks, so before setNetwork they only log or toast the exception.
     */
    private static String network;

    private static String lastAdType;
    /**
     * Activity of the latest loadAndShow or preload call. isPreloaded and showPreloaded compare
     * its class name with the caller's, Unity shows use it, and the callbacks re-read prefs from
     * it.
     */
    private static Activity adActivity;
    /**
     * Context for toasts from the load callbacks and showLoaded; it is set to the same activity as
     * adActivity.
     */
    private static Context activityContext;
    /**
     * Set only by showPreloaded. appContext is the application context that isPreloaded,
     * showPreloaded and showAd use for toasts, and it stays null until showPreloaded has run.
     */
    private static Activity currentActivity;
    private static Context appContext;

    /**
     * Ad objects from loadAndShow (interstitialAd, fbInterstitial) and from preload
     * (preloadInterstitial, fbPreloadInterstitial). Each new call replaces the previous object of
     * its kind.
     */
    private static InterstitialAd interstitialAd;
    public static InterstitialAd preloadInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd fbPreloadInterstitial;
    /**
     * Shared by the AdMob branches of loadAndShow and preload; each call builds a fresh request
     * before loading.
     */
    private static AdRequest adRequest;
    /**
     * Raised by every loadAndShow and preload call and set to 0 only in setUp's first run.
     */
    private static int requestCount;
    /**
     * Reassigned to the "jams" preferences by most public methods. The callbacks and showAd use
     * whichever instance was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Passed to startActivityForResult when starting debbie and matched again in onResult; it is 0
     * unless setUp parsed a value.
     */
    private static int requestCode;
    /**
     * Appended to logged and toasted AdMob error codes, and to some logged messages.
     */
    private static String errorSuffix;
    /**
     * Set to "-" in setUp and stripped from java.sql.Date's yyyy-mm-dd text to build day keys such
     * as yyyymmdd. Before setUp it is null, and the replace calls that build day keys throw.
     */
    private static String dateSeparator;
    /**
     * Default for preference reads and the replacement in day-key building. It is null until setUp
     * runs.
     */
    private static String emptyString;
    public static String lastTag;
    public static String shownPlacement;
    private static String numberDefault;
    private static boolean useLoadedAd;

    /**
     * Runs its body only while facebookNetwork is null. getString returns the "" default for a
     * missing key, so even a first call with no stored names marks setup as done, and later calls
     * change nothing.
     */
    public static void setUp(Activity activity) {

        if (aspects.facebookNetwork==null) {
            prefs= activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
            requestCount=0;
            emptyString="" ;
            errorSuffix = prefs.getString("kedar", emptyString);
            numberDefault = prefs.getString("technics", emptyString);
            facebookNetwork = prefs.getString("trainers", emptyString);
            admobNetwork = prefs.getString("berkshire", emptyString);
            unityNetwork = prefs.getString("meredith", emptyString);
            // "izhar", or failing that "technics", holds the request code as an integer string.
            try {
                // numberDefault is the fallback string when "izhar" is absent.
                requestCode = Integer.parseInt(prefs.getString("izhar", numberDefault));
            } catch (NumberFormatException e) {
                // Neither parses: requestCode keeps its value (0 at first), and the rest still runs.
            }
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's counter under the "inner" prefix, which showPreloaded and showLoaded
     * increment. Returns 0 when there is no entry for today.
     */
    public static long todaysShows(Activity activity, String placement) {
        // Builds "inner" + date without dashes + placement; for placement "home" the key has the
        // form inneryyyymmddhome. java.sql.Date.toString formats in the default time zone, so day
        // boundaries follow the device clock.
        String dayAdType = "inner"+(new Date(System.currentTimeMillis()).toString()).replace(dateSeparator,emptyString)+placement;
        prefs=activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        return prefs.getLong(dayAdType,0);
    }
    /**
     * Same day-keyed lookup as todaysShows, under the "zdnet" prefix that the ad click,
     * leave-application and Unity finish callbacks increment.
     */
    public static long todaysClicks(Activity activity, String placement) {
        String dayAdType = "zdnet"+(new Date(System.currentTimeMillis()).toString()).replace(dateSeparator,emptyString)+placement;
        prefs=activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        return prefs.getLong(dayAdType,0);
    }
    /**
     * Adds one to the per-tag counter "millennium"+adTag on every call, even when it returns
     * false. It allows call initialCount+1 and every successiveCount-th call after it, but only
     * while "ashwinasvin"+adTag, which this method reads but never writes, is below dailyLimit.
     */
    public static Boolean pacingAllows(Activity activity, String adTag, Long initialCount, Long successiveCount, Long dailyLimit) {
        prefs=activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        String keyTag = "millennium"+adTag;
        Long count = prefs.getLong(keyTag,0)+1;
        editor.putLong(keyTag, count);
        editor.apply();
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        String limitKey = "ashwinasvin"+adTag;
        Long todaysCount = prefs.getLong(limitKey,0);
        // Example: initialCount 2, successiveCount 3. Counts 3, 6 and 9 give remainders 0, 3 and
        // 6, so they pass; counts 4 and 5 give 1 and 2, so they fail. Once count exceeds
        // initialCount, a successiveCount of 0 throws ArithmeticException, and a null argument
        // throws when unboxed.
        Long remainder = count - initialCount-1;
        if (count>initialCount && remainder%successiveCount==0 && todaysCount < dailyLimit) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Loads one interstitial and shows it as soon as it is ready. Its callbacks read the shared
     * static fields (loadTag, adActivity, prefs), not values captured at call time.
     */
    public static void loadAndShow(String unitId, final Activity activity, final Long customAction, final String tag) {
        // Assigned before the try so the catch block can still read the "mara" flag.
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        try {
            lastTag = tag;
            loadTag = tag;
            adActivity = activity;
            activityContext = activity;
            requestCount++;

            // A null network throws NullPointerException here; the catch below logs it and toasts
            // it only when "mara" is set.
            if (aspects.network.equals(aspects.admobNetwork)) {
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load is only logged and optionally toasted. Nothing retries,
                        // and interstitialAd keeps the failed object.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("mara", false))
                            Toast.makeText(activityContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds one to two day-keyed "zdnet" counters: one for loadTag and one for
                        // the tag stored under "proactive". If the two tags are equal, both puts
                        // read the same old value n and write n+1, so the key rises by 1, not 2.
                        SharedPreferences.Editor editor=prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+loadTag;
                        editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                        String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                        editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                        editor.apply();
                        // Re-reads prefs from adActivity, which may by now be the activity of a
                        // later loadAndShow or preload call.
                        prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {

                        if (interstitialAd != null) {
                            // For AdMob the show goes through showLoaded, which also bumps today's
                            // "inner" counters and may first start debbie for a result.
                            showLoaded(adActivity, customAction, tag);
                        }

                    }
                });
                interstitialAd.loadAd(adRequest);
            } else if (aspects.network.equals(aspects.facebookNetwork)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("mara", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Facebook shows straight from the load callback and skips showLoaded. So this
                    // path writes no "inner" counters and never starts debbie, whatever
                    // customAction is.
                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two "zdnet" increments as the AdMob leave-application callback,
                        // made here on a click.
                        SharedPreferences.Editor editor=prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+loadTag;
                        editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                        String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                        editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                        editor.apply();
                        prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                fbInterstitial.setAdListener(interstitialAdListener);

                fbInterstitial.loadAd();

            } else if (aspects.network.equals(aspects.unityNetwork)) {
                // A Unity id must split on '#' into exactly two parts: "123#video" gives game id
                // "123" and placement "video". Any other split length only toasts the "tackling"
                // message.
                String[] bits = unitId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (bits.length==2) {
                    unityGameId = bits[0];
                    unityPlacement = bits[1];

                    // When the placement is already ready, it is shown at once; otherwise the ready
                    // event after initialize shows it.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument is Unity's test-mode flag, taken from the same "mara"
                        // preference that enables toasts.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ready events for any other placement are ignored; only the
                                // placement stored at call time is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the "zdnet" counters, while
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+loadTag;
                                    editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                                    String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                                    editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                                    editor.apply();
                                    prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+loadTag;
                                    editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                                    String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                                    editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                                    editor.apply();
                                    prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("mara", false))
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("mara", false));
                    } else {
                        UnityAds.show(adActivity, unityPlacement);
                    }
                } else {
                    // A malformed id loads nothing; the "tackling" message appears only when
                    // "mara" is set.
                    if (prefs.getBoolean("mara", false))
                        Toast.makeText(activityContext, prefs.getString("tackling", emptyString), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            // Any exception in the branches above ends the request here: it is printed and toasted
            // only when "mara" is on.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("mara", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads a second interstitial, kept apart from loadAndShow's, without showing it.
     * isPreloaded reports whether it is ready, and showPreloaded shows it.
     */
    public static void preload(String unitId, final Activity activity, final String tag) {
        // Assigned before the try, as in loadAndShow, so the catch block can read "mara".
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        try {
            adActivity=activity;
            activityContext = activity;
            preloadTag = tag;
            lastTag = tag;
            requestCount++;
            // Same dispatch as loadAndShow, but on the preload objects and preloadTag.
            // requestCount is shared, so either call lifts isPreloaded's zero guard.
            if (network.equals(admobNetwork)) {
                preloadInterstitial = new InterstitialAd(activity);
                preloadInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                preloadInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("widest", i + errorSuffix);
                        if (prefs.getBoolean("mara", false))
                            Toast.makeText(activityContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor=prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Keyed by preloadTag, so clicks on the preloaded ad count under preload's
                        // tag even if loadAndShow has run since.
                        String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+preloadTag;
                        editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                        String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                        editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                        editor.apply();
                        prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    // Left empty: the loaded ad waits until showPreloaded reaches showAd.
                    @Override
                    public void onAdLoaded() {

                    }
                });
                preloadInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                fbPreloadInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("widest", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("mara", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor=prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+preloadTag;
                        editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                        String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                        editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                        editor.apply();
                        prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // Unlike loadAndShow's listener, this one never shows the ad on load.
                fbPreloadInterstitial.setAdListener(interstitialAdListener);

                fbPreloadInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                String[] bits = unitId.split("#");
                unityPreloadGameId = "";
                unityPreloadPlacement = "";
                if (bits.length==2) {
                    unityPreloadGameId = bits[0];
                    unityPreloadPlacement = bits[1];

                    // Unity here only initializes. The show happens later in showAd, using
                    // unityPreloadPlacement as the placement.
                    if (!UnityAds.isReady(unityPreloadPlacement)) {
                        UnityAds.initialize(adActivity, unityPreloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same counting rule as loadAndShow's Unity listener, keyed by
                                // preloadTag.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+preloadTag;
                                    editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                                    String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                                    editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                                    editor.apply();
                                    prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor=prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String dayZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+preloadTag;
                                    editor.putLong(dayZdnetKey, 1 + prefs.getLong(dayZdnetKey,0));
                                    String proactiveZdnetKey = "zdnet"+today.replace(dateSeparator,emptyString)+prefs.getString("proactive", emptyString);
                                    editor.putLong(proactiveZdnetKey, 1 + prefs.getLong(proactiveZdnetKey,0));
                                    editor.apply();
                                    prefs= adActivity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("mara", false))
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("mara", false));
                    }
                }

            } else {
                // No network matched: nothing is requested, and the "tackling" text is toasted
                // only when "mara" is on.
                if (prefs.getBoolean("mara", false))
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("jams", Context.MODE_PRIVATE).getString("tackling", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Logged under the "widest" tag and also printed, unlike loadAndShow's catch.
            Log.e("widest", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("mara", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * True only when preload has requested an ad, the caller is the same activity class that
     * requested it, and the network reports that ad as loaded.
     */
    public static boolean isPreloaded(Activity activity) {
        if (adActivity==null)
            return false;
        if (activity==null)
            return false;
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        // Compared by class name, so a new instance of the same activity class, such as one
        // recreated after rotation, still passes.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            // requestCount is only ever incremented, so after the first loadAndShow or preload call
            // this guard no longer stops anything.
            if (requestCount==0) {
                return false;
            } else if (network.equals(admobNetwork)) {
                if (preloadInterstitial==null) {
                    return false;
                } else {
                    return preloadInterstitial.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (fbPreloadInterstitial==null) {
                    return false;
                } else {
                    return fbPreloadInterstitial.isAdLoaded();
                }
            } else if (network.equals(unityNetwork)) {
                // Side effect: this clears the Unity ids that loadAndShow stored.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(unityPreloadPlacement);
            } else {
                // An unmatched network falls through to the final return false after the optional
                // toast.
                if (prefs.getBoolean("mara", false))
                    Toast.makeText(appContext, prefs.getString("tackling", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("widest", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("mara", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return false;
    }

    /**
     * Shows the ad that preload loaded. When customAction is non-zero, debbie is started first
     * and the ad is shown only after onResult receives RESULT_OK.
     */
    public static void showPreloaded(Activity activity, long customAction, String placement) {
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        // showAd uses this flag to choose the ad: false means preload's ad, true means
        // loadAndShow's. The last caller of showPreloaded or showLoaded decides.
        useLoadedAd = false;
        try {
            currentActivity=activity;
            // The application context is kept so toasts in showAd can still run after this
            // activity goes away.
            appContext = activity.getApplicationContext();
            // adActivity is null until loadAndShow or preload has run. The resulting
            // NullPointerException is caught below and only logged or toasted.
            if (!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("mara", false))
                    Toast.makeText(appContext, prefs.getString("task", emptyString), Toast.LENGTH_LONG).show();
            } else {
                shownPlacement = placement;
                SharedPreferences.Editor editor = prefs.edit();
                String today = new Date(System.currentTimeMillis()).toString();
                // The counters are written before the customAction branch, so a show attempt is
                // counted even if debbie later returns something other than RESULT_OK.
                String dayInnerKey = "inner" + today.replace(dateSeparator, emptyString) + placement;
                editor.putLong(dayInnerKey, 1 + prefs.getLong(dayInnerKey, 0));
                String proactiveInnerKey = "inner" + today.replace(dateSeparator, emptyString) + prefs.getString("proactive", emptyString);
                editor.putLong(proactiveInnerKey, 1 + prefs.getLong(proactiveInnerKey, 0));
                editor.apply();
                prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
                // Any non-zero customAction is passed to debbie under "hemamdar". The ad is then
                // shown only if onResult later gets requestCode with RESULT_OK.
                if (customAction != 0) {
                    Intent i = new Intent(appContext, debbie.class);
                    i.putExtra("hemamdar", customAction);
                    i.putExtra("griffith", prefs.getString("griffith", emptyString));
                    // Started from the caller's activity here, whereas showLoaded starts debbie
                    // from adActivity.
                    currentActivity.startActivityForResult(i, requestCode);
                } else {
                    // With customAction 0 the ad is shown at once, with no readiness check before
                    // showAd.
                    showAd();
                }
            }
        } catch (Exception e) {
            Log.e("widest", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("mara", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows loadAndShow's ad through showAd. It is called from the AdMob load callback with
     * adActivity as the activity.
     */
    public static void showLoaded(Activity activity, long customAction, String placement) {
        prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
        useLoadedAd = true;
        // Unlike showPreloaded, there is no activity-class check, so any activity may trigger the
        // show of loadAndShow's ad.
        try {
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // Same two "inner" increments as showPreloaded; placement and the "proactive" tag
            // collapse into one increment when they are equal.
            String dayInnerKey = "inner" + today.replace(dateSeparator, emptyString) + placement;
            editor.putLong(dayInnerKey, 1 + prefs.getLong(dayInnerKey, 0));
            String proactiveInnerKey = "inner" + today.replace(dateSeparator, emptyString) + prefs.getString("proactive", emptyString);
            editor.putLong(proactiveInnerKey, 1 + prefs.getLong(proactiveInnerKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("jams", Context.MODE_PRIVATE);
            if (customAction != 0) {
                // "fiddle" first takes the "soldier" value. If the result later triggers showAd,
                // "fiddle" is overwritten with the "arnesh" value.
                prefs.edit().putString("fiddle", prefs.getString("soldier", emptyString)).apply();
                Intent i = new Intent(activityContext, debbie.class);
                i.putExtra("hemamdar", customAction);
                i.putExtra("griffith", prefs.getString("griffith", emptyString));
                // The result is delivered to adActivity, not to the activity passed in.
                adActivity.startActivityForResult(i, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Unlike the other catch blocks, this one writes nothing to the log.
            if (prefs.getBoolean("mara", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * For AdMob it only nulls the fields, so a later showAd shows nothing. For Facebook it calls
     * destroy but keeps the fields. Unity has nothing to release. With network null, nothing
     * happens.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network!=null) {
                if (network.equals(admobNetwork)) {
                    if (preloadInterstitial != null) {
                        preloadInterstitial = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (fbPreloadInterstitial != null) {
                        fbPreloadInterstitial.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else {
                    // An unmatched network only toasts the "tackling" message when "mara" is on.
                    if (prefs.getBoolean("mara", false))
                        Toast.makeText(activity, prefs.getString("tackling", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("widest", e.getMessage());
            if (prefs.getBoolean("mara", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only RESULT_OK for the stored requestCode leads to showAd; other codes and cancellations are
     * ignored. The ad shown follows useLoadedAd when the result arrives, not when debbie was
     * started.
     */
    static void onResult(int resultRequestCode, int resultCode, Intent data) {
        if (resultRequestCode==requestCode) {
            if (resultCode== Activity.RESULT_OK) {
                    showAd();
            }
        }
    }
    /**
     * Needs setUp to have run and network to be set. Otherwise the NullPointerException is caught
     * and at most toasted.
     */
    static void showAd() {
        try {
            // "arnesh" is copied into "fiddle" just before each show. For AdMob and Facebook this
            // happens only when an ad object exists, and no isLoaded check is made first.
            String arneshValue = prefs.getString("arnesh", emptyString);
            if (network.equals(admobNetwork)) {
                if (useLoadedAd) {
                    if (interstitialAd != null) {
                        prefs.edit().putString("fiddle", arneshValue).apply();
                        interstitialAd.show();
                    }
                } else {
                    if (preloadInterstitial != null) {
                        prefs.edit().putString("fiddle", arneshValue).apply();
                        preloadInterstitial.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (useLoadedAd) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("fiddle", arneshValue).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbPreloadInterstitial != null) {
                        prefs.edit().putString("fiddle", arneshValue).apply();
                        fbPreloadInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (useLoadedAd) {
                    prefs.edit().putString("fiddle", arneshValue).apply();
                    // Unity shows without a readiness check. unityPlacement is empty after
                    // isPreloaded has run.
                    UnityAds.show(adActivity, unityPlacement);
                } else {
                    prefs.edit().putString("fiddle", arneshValue).apply();
                    UnityAds.show(adActivity, unityPreloadPlacement);
                }
            } else {
                // An unmatched network shows nothing; the "tackling" message is toasted only when
                // "mara" is on.
                if (prefs.getBoolean("mara", false))
                    Toast.makeText(appContext, prefs.getString("tackling", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("widest", e.getMessage());
            if (prefs.getBoolean("mara", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
