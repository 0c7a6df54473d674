/*
 * Lists the lesson's five exercises as buttons and opens the chosen one for the lesson given in
 * this activity's extras. CHAPTER_ID is passed on as INDEX, and CHAPTER and CHAPTER_NAME are
 * copied. Four exercises start at once and load their own rows. The read-along screen instead gets
 * its sentences here: they are fetched for the chapter, shuffled and sent as JSON in the
 * "SentenceSort" extra.
 */
package com.elvevik.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.SentenceSort;

import java.util.Collections;
import java.util.List;

/**
 * The lesson's five exercises, each opened for the lesson of the CHAPTER extra.
 */
public class SelectTixingActivity extends AppCompatActivity {
    /**
     * NAMES and SCREENS are paired by position, so button i opens SCREENS[i]; both arrays must
     * stay the same length.
     */
    private static final String[] NAMES = {"听音辨图", "听音选词", "智能跟读", "挑战组句", "词语填空"};
    private static final Class<?>[] SCREENS = {TingyinBiantuAcitivity.class, TingYinXuanCiActivity.class,
            AiReadActivity.class, TiaoZhanZuJuActivity.class, CiYuTianKongActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tixing);
        setTitle(getIntent().getStringExtra("CHAPTER_NAME"));
        LinearLayout llTixing = findViewById(R.id.ll_tixing);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied into a final local because the listener cannot capture the changing loop
            // counter.
            final Class<?> screen = SCREENS[i];
            Button button = new Button(this);
            button.setText(NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(screen);
                }
            });
            llTixing.addView(button);
        }
    }

    private void open(Class<?> screen) {
        final Intent intent = new Intent(this, screen);
        String chapter = getIntent().getStringExtra("CHAPTER");
        intent.putExtra("INDEX", getIntent().getIntExtra("CHAPTER_ID", 0));
        intent.putExtra("CHAPTER", chapter);
        intent.putExtra("CHAPTER_NAME", getIntent().getStringExtra("CHAPTER_NAME"));
        if (screen != AiReadActivity.class) {
            startActivity(intent);
            return;
        }
        BmobQuery<SentenceSort> query = new BmobQuery<>();
        query.addWhereEqualTo("chapter", chapter);
        query.findObjects(new FindListener<SentenceSort>() {
            @Override
            public void done(List<SentenceSort> list, BmobException e) {
                // A query error opens nothing and shows no message. An empty list still opens
                // AiReadActivity as "[]", and that screen then shows its own empty warning.
                if (e == null) {
                    Collections.shuffle(list);
                    intent.putExtra("SentenceSort", new Gson().toJson(list));
                    startActivity(intent);
                }
            }
        });
    }
}
