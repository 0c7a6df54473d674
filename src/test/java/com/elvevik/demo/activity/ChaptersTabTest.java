/*
 * Checks the chapters tab, home tab 1. Its grid is expected to hold 17 tiles, the fifth titled 看病.
 * Tapping that tile should start StudyLesstonActivity with chapter id 4, the tile's zero-based
 * position.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTabTest {

    @Test
    public void chapterTileOpensItsLessons() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "");
        HomeActivity home = UserSeed.home(1);
        GridView grid = home.findViewById(R.id.handyGridView);
        assertEquals(17, grid.getAdapter().getCount());
        // getChildAt only returns tiles the grid has laid out, so this needs at least five tiles
        // to be laid out after setup.
        View tile = grid.getChildAt(4);
        assertEquals("看病", ((TextView) tile.findViewById(R.id.tv_lesson_name)).getText().toString());
        Intent intent = UserSeed.opens(home, tile, StudyLesstonActivity.class);
        assertEquals(4, intent.getIntExtra(StudyLesstonActivity.CHAPTER_ID_INT, -1));
    }
}
