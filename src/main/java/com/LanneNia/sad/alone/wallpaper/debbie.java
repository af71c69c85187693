/*
 * Shows a centered white message on an otherwise empty full-screen layout and, when given a
 * positive delay, closes itself with RESULT_OK once the delay ends. The delay and text come from
 * the launching intent's extras, and the name of the returned extra comes from the "jams"
 * preferences. On creation it also copies the "soldier" value into "fiddle", which
 * gartner.onResume treats as a verified return.
 */
package com.LanneNia.sad.alone.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class debbie extends Activity {

    /**
     * Read from "chahel" and used only as the name of the returned extra, whose value is empty, so
     * the caller can only test whether the key is present.
     */
    String resultKey;
    long timeoutMillis;
    Bundle extras;
    String message;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMillis = 0;
            message = "";
        } else {
            // getLong yields 0 when "hemamdar" is missing, so the screen then stays up with no
            // timer and returns nothing.
            timeoutMillis = extras.getLong("hemamdar");
            message = extras.getString("griffith");
        }

        prefs = getSharedPreferences("jams", MODE_PRIVATE);
        resultKey = prefs.getString("chahel", "");
        SharedPreferences.Editor e = prefs.edit();
        e.putString("fiddle", prefs.getString("soldier", "")).apply();

        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout rl = new RelativeLayout(this);
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(p);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tv, p);
        setContentView(rl);

        // Return the result after the given delay.
        if (timeoutMillis > 0) {
            // The interval equals the total, so onFinish fires once after timeoutMillis, for
            // example 3000 gives about three seconds, and onTick has no work to do.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {

                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {

        // A screen left before its delay returns no result later.
        if (timer != null)
            timer.cancel();
        super.onDestroy();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
