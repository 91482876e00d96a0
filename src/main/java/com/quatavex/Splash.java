/*
 * Shows a splash screen that counts down from 5, then decides where to go. If the preference
 * "lng_con" holds 1, the main activity is opened after 5000 ms and receives a notification
 * condition found in the launch extras. Otherwise DialogSelectLng is shown and nothing is
 * scheduled here. A skip button opens the main activity at once and drops the pending launch.
 */
package com.quatavex;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quatavex.DialogFragment.DialogSelectLng;
import com.quatavex.Utils.AppStorePreferences;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.zalvivan.mdetect.MDetect;

public class Splash extends AppCompatActivity {
    Timer timer;
    TextView time;
    Handler handler = new Handler();
    String token ="";
    LinearLayout skip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView so the splash layout uses the saved locale. It is
        // the same rule as in QuataVexActivity.
        LanguageChange();
        setContentView(R.layout.splash_screen);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.black));
        time = findViewById(R.id.splash_timer);
        skip = findViewById(R.id.skip);
        starttimer();
        // This reads "lng_con", while LanguageChange reads "en", so the choice of flow and the
        // locale come from two separate preferences.
        int language = AppStorePreferences.getInt(Splash.this, "lng_con");
        if(language==1){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    Intent i = new Intent(Splash.this, QuataVexActivity.class);
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        // Every extra value is scanned, not the keys. A value matching "All",
                        // "Completed" or "Upcoming" in any letter case is passed on in the exact
                        // spelling QuataVexActivity compares against; for example, a value
                        // "completed" becomes "Completed". A later match overwrites an earlier
                        // one.
                        for (String key : getIntent().getExtras().keySet()) {
                            String value = String.valueOf(getIntent().getExtras().get(key));
                            if (value.equalsIgnoreCase("All")) {
                                i.putExtra("notification_condition", "All");
                            } else if (value.equalsIgnoreCase("Completed")) {
                                i.putExtra("notification_condition", "Completed");

                            } else if (value.equalsIgnoreCase("Upcoming")) {
                                i.putExtra("notification_condition", "Upcoming");
                            }
                        }
                    }
                    startActivity(i);
                    finish();

                }
            }, 5000);
        } else{
            new DialogSelectLng().show(getSupportFragmentManager(),"");
        }


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main activity with no extras, so this path does not pass on a
                // notification condition from the launch intent.
                startActivity(new Intent(Splash.this, QuataVexActivity.class));
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Leaving before the countdown ends (back) opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on a Timer thread every 1000 ms, starting at once, and changes the text through
     * runOnUiThread. The counter is lowered inside the posted UI runnable, so the ticks show 5, 4,
     * 3, 2, 1; the tick that finds it at 0 shows "0" and cancels the timer.
     */
    public void starttimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int second = 5;

            @Override
            public void run() {
                if(second<=0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time.setText("0");
                            timer.cancel();
                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time.setText("" + second--);
                        }
                    });
                }
            }
        }, 0, 1000);

    }
    /**
     * Same rule as in QuataVexActivity: an int preference "en" equal to 1 selects a locale
     * according to MDetect.INSTANCE.isUnicode(), and any other value selects English. The locale
     * is applied to this activity's resources.
     */
    private void LanguageChange(){
        int language = AppStorePreferences.getInt(Splash.this,"en");
        if(language ==1){
            Locale locale ;
            if(MDetect.INSTANCE.isUnicode()){
                locale = new Locale("it");
            }else{
                locale = new Locale("fr");
            }

            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
        }else{
            Locale locale =  new Locale("en");
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
        }
    }

}
