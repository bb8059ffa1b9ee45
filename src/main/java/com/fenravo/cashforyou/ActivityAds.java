package com.fenravo.cashforyou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import dmax.dialog.SpotsDialog;

import java.util.concurrent.TimeUnit;

public class ActivityAds extends AppCompatActivity {

    // Google ad mob code
    private AdView mAdView;
    private AdView mAdView1;

    String deviceId;
    private DatabaseReference mDatabase;
    private DatabaseReference mDatabase1;
    private ValueEventListener postListener;
    private ValueEventListener taskCountListener;


    private long clickTime;
    long TIME_INTERVAL = 35; // # Seconds the user has to stay on the ad after clicking it.
    private long waitTime;
    private long TIME_INTERVAL1 = 4;

    int myTask;
    int addclick;
    int addview;

    // request used to load the interstitial ad held statically in TaskActivity
    AdRequest interstitialAdRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        myTask = Pref.getInt("MYTASK", getApplicationContext());
        addclick = Pref.getInt("ADCLICKED", getApplicationContext());
        addview = Pref.getInt("ADVIEW", getApplicationContext());

        // build a new ad request for the TaskActivity interstitial ad
        interstitialAdRequest = new AdRequest.Builder().build();

        // This is code for firebase data setup
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase1 = FirebaseDatabase.getInstance().getReference();

        //This is code for count the daily task
        taskCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.child("tasks").child(deviceId).exists()) {
                    int myTasks = Integer.parseInt(dataSnapshot.child("tasks").child(deviceId).getValue()
                            .toString());
                    mDatabase1.child("tasks").child(deviceId).setValue(String.valueOf(myTasks + 1));
                    Pref.setInt("MYTASK", myTasks + 1, getApplicationContext());
                    mDatabase1.removeEventListener(this);
                } else {
                    mDatabase1.child("tasks").child(deviceId).setValue("1");
                    Pref.setInt("MYTASK", 1, getApplicationContext());
                    mDatabase1.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // this code adds 70 coins to the user's earning in the database after an ad click
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Get the previous earning
                if (dataSnapshot.child("users").child(deviceId).exists()) {

                    int coin = Integer.parseInt(dataSnapshot.child("users").child(deviceId).child("earning")
                            .getValue().toString());

                    mDatabase.child("users").child(deviceId).child("earning").setValue(String.valueOf(coin + 70));
                    mDatabase.removeEventListener(this);
                } else {
                    mDatabase.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


        // google banner ad code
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
                super.onAdFailedToLoad(errorCode);
            }
        });

        {
            //second banner ad logic
            mAdView1 = findViewById(R.id.adView1);
            final AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest1);
            mAdView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (mAdView1.isLoading()) {
                        mAdView1.loadAd(adRequest1);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });

        }

        // call the intrestrial add using static referance in TaskActivity
        if (myTask >= 10) {
            showToast("Great your today task is complete please come back next day");
        } else {
            if (TaskActivity.mInterstitialAd.isLoaded()) {
                TaskActivity.mInterstitialAd.show();
            } else {
                TaskActivity.mInterstitialAd.loadAd(interstitialAdRequest);
            }

            TaskActivity.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (addview >= 20) {
                        showToast("");
                    } else {
                        final AlertDialog dialog = new SpotsDialog(ActivityAds.this, R.style.Custom);
                        dialog.show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ActivityAds.super.onBackPressed();
                            }
                        }, 1500);

                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    if (addview >= 20) {
                        showToast("Please wait 40 sec on ad");
                        clickTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    } else {
                        showToast("Please click after 25 Ads view");
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (addview >= 20) {
                        showToast("Please Click Now");
                    } else {
                        Pref.setInt("ADVIEW", Pref.getInt("ADVIEW", getApplicationContext()) + 1, getApplicationContext());
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    TaskActivity.mInterstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);


                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        long currentClickTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long elapsedTime = currentClickTime - clickTime;
        if (elapsedTime >= TIME_INTERVAL && clickTime != 0) {


            // add add clicked logic
            Pref.setInt("ADCLICKED", Pref.getInt("ADCLICKED", getApplicationContext()) + 1, getApplicationContext());
            Pref.setInt("ADCLICKED", Pref.getInt("ADCLICKED", getApplicationContext()) - 1, getApplicationContext());
            Pref.setInt("ADVIEW", Pref.getInt("ADVIEW", getApplicationContext()) - 20, getApplicationContext());


            Pref.setInt("TODAYTASK", Pref.getInt("TODAYTASK", getApplicationContext()) + 1, getApplicationContext());

            final AlertDialog dialog = new SpotsDialog(ActivityAds.this, R.style.Custom);
            mDatabase.addValueEventListener(postListener);
            mDatabase1.addValueEventListener(taskCountListener);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    clickdialog();
                }
            }, 2000);

        } else if (elapsedTime < TIME_INTERVAL && clickTime != 0) {

            showToast("You have to wait 40 seconds on website");
        }
        clickTime = 0;
    }


    @SuppressLint("WrongConstant")
    private void showdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.waitdialog);
        dialog.setCancelable(false);
        dialog.show();


        Button done = dialog.findViewById(R.id.btn_ddone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
    }

    @SuppressLint("WrongConstant")
    private void clickdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.waitdialog);
        dialog.setCancelable(false);
        dialog.show();


        TextView textView = dialog.findViewById(R.id.textview);
        Button done = dialog.findViewById(R.id.btn_ddone);
        textView.setText(getString(R.string.clickmsg));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityAds.super.onBackPressed();
            }
        });
    }


    @SuppressLint("WrongConstant")
    private void showToast(String text) {
        StyleableToast.makeText(getApplicationContext(), text, R.style.mytoast).show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void back(View v) {

        onBackPressed();
    }


}
