package com.elvevik.demo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.R;

/**
 * Only sets up the layout and title. No listeners are attached here.
 */
public class ReadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        setTitle("智能跟读");
    }

}
