/*
 * Saves two banners and two news rows in reverse order. It then checks the discover screen, both
 * as FindActivity and as home tab 4: only the type-1 banner is shown, the news is sorted by seq,
 * and each tap opens NewsInfoActivity with that row's URL. A news load that fails after the screen
 * is gone must show no toast.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bmob.v3.Bmob;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.bmobbean.BannerData;
import com.elvevik.demo.bmobbean.NewsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "");
        // The hidden banner is saved first and seq 2 before seq 1, so a passing check proves
        // filtering and sorting rather than insertion order.
        banner(2, "隐藏");
        banner(1, "活动");
        news(2, "新闻二");
        news(1, "新闻一");
    }

    private static void banner(int type, String title) {
        BannerData b = new BannerData();
        b.setType(type);
        b.setTitle(title);
        b.setImgUrl("http://img.example/" + type + ".png");
        b.setTargetUrl("http://t.example/" + type);
        UserSeed.save(b);
    }

    private static void news(int seq, String title) {
        NewsData n = new NewsData();
        n.setSeq(seq);
        n.setTitle(title);
        n.setUrl("http://n.example/" + seq);
        UserSeed.save(n);
    }

    private static String opened(Activity a, View v) {
        // Returns the url extra of the started screen; opens fails the test if any other screen
        // starts.
        return UserSeed.opens(a, v, NewsInfoActivity.class).getStringExtra("url");
    }

    // Type-1 banners only, news by seq; a tap on either opens its page.
    private static void check(Activity a) {
        ViewGroup banner = a.findViewById(R.id.banner);
        // The banner widget's first child is its pager and its second is the caption view.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("活动", ((TextView) banner.getChildAt(1)).getText().toString());
        // A tap on the only page must pass the target URL, not the image URL.
        assertEquals("http://t.example/1", opened(a, pager.getChildAt(0)));
        RecyclerView news = a.findViewById(R.id.news_info);
        assertEquals(2, news.getChildCount());
        assertEquals("新闻一", ((TextView) news.getChildAt(0)).getText().toString());
        // The second row is seq 2, so its tap opens the seq-2 URL.
        assertEquals("http://n.example/2", opened(a, news.getChildAt(1)));
    }

    @Test
    public void findActivityShowsBannersAndNews() {
        FindActivity find = Robolectric.setupActivity(FindActivity.class);
        UserSeed.idle();
        check(find);
    }

    @Test
    public void newsErrorAfterLeavingShowsNoWarning() throws Exception {
        // A lone brace is not valid JSON, so the news query fails. It completes only at the idle
        // below, after the screen has been destroyed.
        UserSeed.write("NewsData", "{");
        Robolectric.buildActivity(FindActivity.class).create().start().resume().pause().stop().destroy();
        UserSeed.idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeDiscoverTabShowsBannersAndNews() {
        check(UserSeed.home(4));
    }
}
