package com.elvevik.demo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.fragment.FindFragment;

/**
 * Hosts FindFragment in the content frame.
 */
public class FindActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发现");
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commit();
        }
    }
}
