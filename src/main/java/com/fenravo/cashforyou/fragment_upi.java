/*
 * Lets a user request a UPI payout of earned coins through a Firebase Realtime Database. A submit
 * click checks the amount locally, then attaches postListener to the database root. That
 * listener's first snapshot checks the user's stored earning, the task count and the form, then
 * calls redeem. redeem pushes a request under "redeem" and attaches deductListener, whose first
 * snapshot subtracts the amount from the stored earning and the local BALANCE preference and shows
 * a rating dialog. Each listener removes itself after its first callback, and requestKey, upiId
 * and amount are fields shared between these steps.
 */
package com.fenravo.cashforyou;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.HashMap;

public class fragment_upi extends Fragment {
    Context context;
    EditText paytmno;
    EditText paytmrupee;
    TextView device;
    private ValueEventListener postListener;
    private ValueEventListener deductListener;
    DatabaseReference mDatabase;
    DatabaseReference mDatabase1;
    Button submit;
    String deviceme;
    /**
     * Number of tasks done, read from the MYTASK preference; redeeming needs at least 10.
     */
    int taskcmplt;
    String upiId;
    String amount;
    /**
     * Key of the latest pushed redeem entry; redeem sets it before attaching deductListener, so
     * the listener reads that same entry.
     */
    String requestKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upi, container, false);
        paytmno = view.findViewById(R.id.upiId);
        device = view.findViewById(R.id.device);
        paytmrupee = view.findViewById(R.id.upiAmount);
        submit = view.findViewById(R.id.submit);
        taskcmplt = Pref.getInt("MYTASK", getContext());
        context = getContext();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase1 = FirebaseDatabase.getInstance().getReference();
        // Root snapshot listener that applies a redeem: for example, amount "700" with stored
        // earning "1500" shows the toast, lowers BALANCE by 700 and writes earning "800".
        deductListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("Response", dataSnapshot.child("redeem").child(requestKey).toString());
                HashMap value = (HashMap) dataSnapshot.child("redeem").child(requestKey).getValue();
                HashMap userhashmap = (HashMap) dataSnapshot.child("users").child(deviceme).getValue();
                showToast(value.get("amount") + "  Coin Will Be Transfer To Your upi address " );
                Pref.setFloat("BALANCE",Pref.getFloat("BALANCE",getContext())-Float.parseFloat((String)value.get("amount")),getContext());
                int redeemAmount = Integer.parseInt((String) value.get("amount"));
                int earning = Integer.parseInt((String) userhashmap.get("earning"));
                paytmdialog();
                mDatabase1.child("users").child(deviceme).child("earning").setValue(String.valueOf(earning - redeemAmount));
                mDatabase1.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // deviceme, the "name" preference, is the key of the user node; if that node is
                // missing, the attempt ends.
                if (dataSnapshot.child("users").child(deviceme).exists()) {
                    // Earning is stored as text, so it is parsed from the value's string form.
                    final int earning = Integer.parseInt(dataSnapshot.child("users").child(deviceme).child("earning").getValue().toString());
                    // The checks run 200 ms later on this thread's looper, in this order: earning
                    // at least 1000, taskcmplt at least 10, a non-empty UPI id of 5 to 13
                    // characters, a non-empty amount, and an amount not above earning.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (earning >= 1000) {
                                float redeemAmount = 0;
                                try {
                                    // If parsing fails, redeemAmount stays 0 and so passes the
                                    // comparison with earning.
                                    redeemAmount = Float.parseFloat (amount);
                                } catch (Exception e) {
                                }
                                if (taskcmplt >= 10) {
                                    if (upiId.equals("")) {

                                        showToast("upi id. required!");
                                    } else {
                                        if (upiId.length() >= 5 && upiId.length() <= 13) {
                                            if (amount.equals("")) {
                                                showToast("Amount required!");
                                            } else {
                                                if (redeemAmount > earning) {
                                                    showToast("You can't redeem more than you earn");
                                                } else {
                                                    redeem(upiId, amount);
                                                }
                                            }
                                        } else {
                                            showToast("Invalid upi id.");
                                        }
                                    }
                                } else {
                                    showToast("First complete today task then retry for redeem.?...Thankyou");
                                }
                            } else {
                                showToast("You can't redeem before Rs. 10.00/-\"");
                            }
                        }
                    }, 200);
                    // Removing the listener right after its first snapshot makes each click run
                    // the checks once, not on every later database change.
                    mDatabase.removeEventListener(this);
                } else {
                    showToast("Invialid user");
                    mDatabase.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        deviceme = Pref.getString("name", getContext());
        taskcmplt = Pref.getInt("MYTASK", getContext());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed and kept in fields because postListener reads them later, not
                // at click time.
                upiId = paytmno.getText().toString().trim();
                amount = paytmrupee.getText().toString().trim();
                int myamount;
                try {
                    // An empty or non-integer amount stops here, so the database is only queried
                    // for a whole number.
                    myamount = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    showToast("Amount required!");
                    return;
                }
                // First gate before any database read: "400" is rejected here, while "700" reaches
                // postListener, which still needs earning of at least 1000.
                if (myamount >= 500) {
                    mDatabase.addValueEventListener(postListener);
                } else {
                    showToast("Amount is Requared 1000 + Coin");
                }

            }
        });
        return view;
    }

    private void redeem(String upiId, String amount) {
        // push generates a new unique child key, so each request gets its own entry under
        // "redeem".
        requestKey = mDatabase1.child("redeem").push().getKey();
        mDatabase1.child("redeem").child(requestKey).setValue(new Redeem(upiId, amount));
        // Attached after the write so that its snapshot includes the new entry; it reads the whole
        // root, which covers both "redeem" and "users".
        mDatabase1.addValueEventListener(deductListener);
    }

    @SuppressLint("WrongConstant")
    private void showToast(String message) {
        StyleableToast.makeText(getContext(), message, R.style.mytoast).show();
    }

    /**
     * Shows a dialog that back presses and outside taps cannot close; its rate button opens the
     * app's store page and then dismisses it.
     */
    @SuppressLint("WrongConstant")
    private void paytmdialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.paytmdialod);
        dialog.setCancelable(false);
        dialog.show();
        Button rateus;
        rateus = dialog.findViewById(R.id.rateus);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i;
                try {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + "com.fenravo.cashforyou"));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    i = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.fenravo.cashforyou"));
                    startActivity(i);
                }
                dialog.dismiss();
            }
        });
    }
}
