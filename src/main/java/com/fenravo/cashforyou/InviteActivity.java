package com.fenravo.cashforyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InviteActivity extends AppCompatActivity {

    private AdView mAdView;

    String deviceme;
    TextView referellcode;
    Button btn_refer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initialize();


        deviceme = Pref.getString("name", getApplicationContext());
        referellcode.setText(deviceme);



        mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (mAdView.isLoading()) {
                    mAdView.loadAd(adRequest);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.loadAd(adRequest);
            }

        });



        btn_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Check out now this brand new app  !!***AUTO TRADE***!! " +
                        "Invite your friend end earn Rs.5.00/- After Friend Redeem 1st Time in App Singup using refercode in  below !!" +
                        "Download using this link:-  https://play.google.com/store/apps/details?id=com.fenravo.cashforyou  !! SingUp Using this refercode-:" + deviceme;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Singup using this refercode and earnRs.5.00/- in singup");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
    }

    private void initialize() {
        referellcode = findViewById(R.id.refrellcode);
        btn_refer = findViewById(R.id.btn_share);
    }

    public void back(View v) {

        onBackPressed();
    }

}
