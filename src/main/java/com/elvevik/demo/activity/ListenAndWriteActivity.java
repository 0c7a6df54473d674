/*
 * Shows the listen-and-fill-in layout under a fixed title, with no listeners or state set up in
 * this class.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.R;

public class ListenAndWriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_and_write);
        setTitle("听音填空");
    }

}
