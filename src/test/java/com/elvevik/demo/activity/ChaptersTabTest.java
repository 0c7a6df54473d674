package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.bmobbean.Weike;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTabTest {

    @Test
    public void chapterTileOpensItsLessons() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "");
        Weike weike = new Weike(); // with no Weike row at all, the home screen refetches forever
        weike.setChapter("1101");
        UserSeed.save(weike);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tl_home)).getTabAt(1).select();
        UserSeed.idle();
        GridView grid = home.findViewById(R.id.handyGridView);
        assertEquals(17, grid.getAdapter().getCount());
        View tile = grid.getChildAt(4);
        assertEquals("看病", ((TextView) tile.findViewById(R.id.tv_lesson_name)).getText().toString());
        tile.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyLesstonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra(StudyLesstonActivity.CHAPTER_ID_INT, -1));
    }
}
