// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here): loadAd makes it loaded a
// moment later; show opens a dialog over the screen. A tap on the ad opens its page (leaving the app) and
// "Close" closes it. Every report reaches the listener later on the main thread, never inside the call.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        final Dialog dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(context);
        ad.setText("Test ad: tap to visit");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.YELLOW);
        ad.setPadding(48, 200, 48, 200);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
                report(2);
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                report(1);
            }
        });
        box.addView(ad);
        box.addView(close);
        dialog.setContentView(box);
        dialog.show();
        report(0);
    }

    // 0: opened, 1: closed, 2: left the application
    private void report(final int what) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (what == 0) {
                    listener.onAdOpened();
                } else if (what == 1) {
                    listener.onAdClosed();
                } else {
                    listener.onAdLeftApplication();
                }
            }
        });
    }
}
