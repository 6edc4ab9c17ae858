/*
 * Splash screen with a three-column grid and a start button. onNetworkChanged sets a fresh adapter
 * over Globals.splashApps, so the grid shows whatever that shared list holds when it is called. A
 * NetworkChangeReceiver is registered in onResume and removed in onPause, so it lives only while
 * the screen is in front. The start button opens MainActivity2 and closes this screen.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.app.voicenotificationreader.MainActivity2;
import com.norsalix.app.voicenotificationreader.R;
import com.norsalix.app.voicenotificationreader.SplashExit.Receiver.NetworkChangeReceiver;

import adapter.SplashAppsAdapter;
import common.Globals;

/**
 * Second splash screen. Shows the splash apps held in Globals on connectivity changes while
 * resumed; the start button opens the main screen.
 */
public class SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_splash);
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, vertical, not reversed; no adapter is set here, so the grid stays empty
        // until onNetworkChanged runs.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        findViewById(R.id.btnStart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity2.class));
        // finish removes the splash, so Back from MainActivity2 does not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume; the field keeps it so onPause unregisters the same
        // instance.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    public void onNetworkChanged() {
        // A new adapter on each call, over the shared list by reference.
        recyclerView.setAdapter(new SplashAppsAdapter(this, Globals.splashApps));
    }
}
