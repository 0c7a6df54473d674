package com.elvevik.demo.adapter;

import android.content.Context;

import com.elvevik.demo.activity.SearchListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 17 chapters, shown and opened as SearchListAdapter shows and opens a search's results.
 */
public class ZhangjieGridAdapter extends SearchListAdapter {

    public ZhangjieGridAdapter(Context context) {
        super(context, allChapters());
    }

    private static List<Integer> allChapters() {
        List<Integer> chapters = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            chapters.add(i);
        }
        return chapters;
    }
}
