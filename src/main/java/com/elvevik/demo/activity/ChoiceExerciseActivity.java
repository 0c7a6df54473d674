/*
 * Runs a choice exercise for any ChoiceTimu subclass. The subclass calls initChoice in onCreate
 * and hands its query result to showItems, which shuffles the items and shows the first. showItem
 * builds one option view per entry and binds each one to choose, flagged right when its position
 * equals getAnswer. A right choice advances itemIndex; after the last item it records the practice
 * and closes. A wrong choice only gives feedback, except when it ends a challenge, which hides the
 * options.
 */
package com.elvevik.demo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.bmob.v3.exception.BmobException;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.ChoiceTimu;
import com.elvevik.demo.util.SentenceAudioPlayer;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;

/**
 * What the choice exercises share: their items one at a time, a view per option, the check of a
 * choice and the end of the set. By default the question is a word heard through iv_laba and an
 * option is a button with its word.
 */
public abstract class ChoiceExerciseActivity<T extends ChoiceTimu> extends ExerciseActivity {
    private List<T> items;
    private int itemIndex = 0;
    private LinearLayout llOptions;

    protected void initChoice(String title, int studyType, int statusType) {
        setContentView(R.layout.activity_choice_exercise);
        setTitle(title);
        llOptions = findViewById(R.id.ll_options);
        initExercise(studyType, statusType);
    }

    protected void showItems(List<T> list, BmobException e) {
        // On an error or no rows, items stays unset and no option is built.
        if (e != null || list.size() == 0) {
            Toasty.warning(this, "获取题目失败，请检查网络").show();
            return;
        }
        items = list;
        Collections.shuffle(items);
        showItem();
    }

    private void showItem() {
        T item = items.get(itemIndex);
        showQuestion(item.getQuestion());
        llOptions.removeAllViews();
        List<String> options = item.getOptions();
        for (int i = 0; i < options.size(); i++) {
            View option = createOption(options.get(i));
            // With getAnswer 2, only the third option counts as right.
            boolean right = i == item.getAnswer();
            option.setOnClickListener(v -> choose(v, right));
            llOptions.addView(option);
        }
    }

    private void choose(View v, boolean right) {
        if (!right) {
            if (answerWrong(v)) {
                llOptions.setVisibility(View.GONE);
            }
            return;
        }
        answerRight(v);
        // With four items, right answers at indexes 0 to 2 show the next item, and the fourth ends
        // the set.
        if (++itemIndex < items.size()) {
            showItem();
        } else {
            finishPractice();
            finish();
        }
    }

    protected void showQuestion(String word) {
        View laba = findViewById(R.id.iv_laba);
        laba.setOnClickListener(v -> SentenceAudioPlayer.playSentence(v, word));
        SentenceAudioPlayer.playSentence(laba, word);
    }

    protected View createOption(String option) {
        Button button = new Button(this);
        button.setText(option);
        return button;
    }
}
