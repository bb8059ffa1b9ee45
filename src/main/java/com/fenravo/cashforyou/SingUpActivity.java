package com.fenravo.cashforyou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SingUpActivity extends AppCompatActivity {


    EditText LoginNumber, LoginPassword, RefferCode;
    Button btncreate;
    String phone, password, refferCode, deviceId;
    String earning;
    TextView txtgranted, textdenide;
    ImageView copy;

    Context context;
    private int STORE_PERMISSION_CODE = 1;


    private DatabaseReference mDatabase;
    private DatabaseReference mdatabase2;

    private ValueEventListener postListener;
    private ValueEventListener referCountListener;
    user user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_up);
        initialize();

        //increment the refer count of the referring user
        referCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("users").child(refferCode).child("refer").exists()) {
                    int coin = Integer.parseInt(dataSnapshot.child("users").child(refferCode).child("refer")
                            .getValue().toString());
                    mdatabase2.child("users").child(refferCode).child("refer").
                            setValue(String.valueOf(coin + 1));
                    mdatabase2.removeEventListener(this);

                } else {
                    mdatabase2.child("users").child(refferCode).child("refer").setValue(1);
                    mdatabase2.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Get the previous earning
                if (dataSnapshot.child("users").child(refferCode).exists()) {

                    int coin = Integer.parseInt(dataSnapshot.child("users").child(refferCode).child("earning")
                            .getValue().toString());
                    mDatabase.child("users").child(refferCode).child("earning").setValue(String.valueOf(coin + 20));


                    Pref.setString("name", deviceId, getApplicationContext());
                    mdatabase2.addValueEventListener(referCountListener);
                    mDatabase.removeEventListener(this);


                    final AlertDialog dialog = new SpotsDialog(SingUpActivity.this);
                    dialog.show();

                    mDatabase.child("users").child(deviceId).setValue(user);
                    showToast("Welcome 10 coin credit to your  account for Sing up bonus");
                    mDatabase.removeEventListener(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intView = new Intent(SingUpActivity.this, MainActivity.class);
                            intView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intView);
                            dialog.dismiss();
                            SingUpActivity.this.finish();
                        }
                    }, 5000);

                } else {

                    showToast("Refrell code is wrong.!.please put correct refer code");
                    mDatabase.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        };

    }

    private void initialize() {
        context = getApplicationContext();
        txtgranted = findViewById(R.id.txtGranted);
        txtgranted = findViewById(R.id.txtdenide);
        LoginNumber = findViewById(R.id.LoginNumber);
        LoginPassword = findViewById(R.id.LoginPassword);
        RefferCode = findViewById(R.id.RefferCode);
        btncreate = findViewById(R.id.btnCreate);
        copy = findViewById(R.id.copy);


        mDatabase = FirebaseDatabase.getInstance().getReference();
        mdatabase2 = FirebaseDatabase.getInstance().getReference();
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RefferCode.setText("123456");

            }


        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        //for external storage permission
        if (ContextCompat.checkSelfPermission(SingUpActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {

            showToast("You have already granted permission!");

        } else {
            requestStoragePermission();
        }

    }

    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
            //Explain here why you need this permission
            new AlertDialog.Builder(this)
                    .setTitle("Permission is needed")
                    .setMessage("This permission is needed becouse of this is Importent in App")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //And finally ask for the permission
                            ActivityCompat.requestPermissions(SingUpActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //And finally ask for the permission
                            ActivityCompat.requestPermissions(SingUpActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORE_PERMISSION_CODE);
                        }
                    })
                    .create()
                    .show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORE_PERMISSION_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORE_PERMISSION_CODE) {
            //Checking the request code of our request
            //If permission is granted

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                showToast("Permisssion GRANTED");
            } else {
                //Displaying another toast if permission is not granted
                showToast("Permission DENIED");
            }
        }
    }


    @SuppressLint("WrongConstant")
    private void showToast(String text) {
        StyleableToast.makeText(getApplicationContext(), text, R.style.mytoast).show();
    }


    public void rajisteruser(View v) {

        if (v.getId() == R.id.btnCreate) {
            phone = LoginNumber.getText().toString().trim();
            password = LoginPassword.getText().toString().trim();
            refferCode = RefferCode.getText().toString().trim();
            earning = "10";


            if (refferCode.equals("")) {
                showToast("Refer code is importent contect your friend and put here frnd refer code");
            } else {
                if (phone.equals("")) {
                    showToast("Number is Required!");
                } else if (phone.length() < 10 || phone.length() > 13) {
                    showToast("Invalid mobile No.");
                } else {
                    if (password.equals("")) {
                        showToast("Password Required!");
                    } else if (password.length() < 6 || password.length() > 15) {
                        showToast("Invalid password, 5 to 15 Character");
                    } else {
                        if (refferCode.length() >= 5 && refferCode.length() <= 22) {
                            user = new user(phone, hash(password, deviceId), deviceId, refferCode, earning);
                            signUp();
                        } else {
                            showToast("Invailid referCode");
                        }
                    }
                }
            }
        }
    }

    // only a salted hash of the password is stored
    private static String hash(String password, String salt) {
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 10000, 256)).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void signUp() {
        mDatabase.addValueEventListener(postListener);
    }

    public void back(View v) {

        showToast("screen not available");
    }



}
