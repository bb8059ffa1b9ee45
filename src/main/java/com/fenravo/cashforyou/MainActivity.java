/*
 * Home screen that shows its layout and opens either the task screen or the invite screen from two
 * click handlers.
 */
package com.fenravo.cashforyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The View parameter lets a layout click bind to this method; it is not read.
     */
    public void task(View v) {

        startActivity(new Intent(this, TaskActivity.class));
    }

    public void invite(View v) {

        startActivity(new Intent(this, InviteActivity.class));
    }

}
