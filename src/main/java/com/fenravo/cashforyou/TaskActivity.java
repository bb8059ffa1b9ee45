/*
 * Task screen that starts loading an interstitial ad as it is created and opens the ads screen on
 * a click.
 */
package com.fenravo.cashforyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TaskActivity extends AppCompatActivity {

    // interstitial ad shown by ActivityAds
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Built with this activity as context and kept static so the ads screen can reach it; each
        // onCreate replaces it with a new, loading one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void ads(View v) {

        startActivity(new Intent(this, ActivityAds.class));
    }

}
