/*
 * Types one character into the search box and expects two matching chapters. Tapping the second
 * row, 交通, must open the lesson screen with chapter id 12 in its intent.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keyListsMatchingChaptersAndRowOpensItsLessons() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_key)).setText("交");
        // The search result arrives asynchronously, so the test idles before it reads the list.
        UserSeed.idle();
        ListView list = search.findViewById(R.id.lv_search_result);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("交通", ((TextView) row.findViewById(R.id.tv_lesson_name)).getText().toString());
        // UserSeed.opens returns the intent started by tapping the row, checked against the
        // expected screen.
        Intent intent = UserSeed.opens(search, row, StudyLesstonActivity.class);
        assertEquals(12, intent.getIntExtra(StudyLesstonActivity.CHAPTER_ID_INT, -1));
    }
}
