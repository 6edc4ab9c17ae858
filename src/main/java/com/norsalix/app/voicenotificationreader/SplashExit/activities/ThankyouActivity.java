/*
 * Shows activity_thankyou and 1500 ms later calls finishAffinity, which finishes this activity and
 * those below it in its task. new Handler() binds to the main looper, as onCreate runs there.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norsalix.app.voicenotificationreader.R;

/**
 * Shown after ExitActivity's exit button: a thank-you line, then the app closes.
 */
public class ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        new Handler().postDelayed(this::finishAffinity, 1500);
    }
}
