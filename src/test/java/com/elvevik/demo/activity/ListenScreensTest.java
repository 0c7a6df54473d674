/*
 * Robolectric checks for two listening screens: on the sentence-choice screen, options A and B
 * must each be refused with a toast and C accepted, and the fill-in screen must open with its
 * expected title.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elvevik.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenScreensTest {

    @Test
    public void listenAndSelectRefusesAAndBAndAcceptsC() {
        Activity a = Robolectric.setupActivity(ListenAndSelectSentenceActivity.class);
        a.findViewById(R.id.btna).performClick();
        a.findViewById(R.id.btnb).performClick();
        // Both wrong taps must each raise a toast, so exactly two have been shown before C is
        // tried.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("很遗憾答错了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnc).performClick();
        assertEquals("恭喜您答对了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenAndWriteOpens() {
        assertEquals("听音填空", Robolectric.setupActivity(ListenAndWriteActivity.class).getTitle().toString());
    }
}
