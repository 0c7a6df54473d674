/*
 * Fills a grid with Weike titles laid out from item_weike. Tapping an item hands its video address
 * and title to VideoUtil.play. Row views are reused through convertView, and changeData replaces
 * the list and refreshes the views.
 */
package com.elvevik.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.activity.VideoUtil;
import com.elvevik.demo.bmobbean.Weike;

import java.util.List;

public class WeikeGridAdapter extends BaseAdapter {
    private Context context;
    private List<Weike> weikeList;

    public WeikeGridAdapter(Context context, List<Weike> weikeList) {
        this.context = context;
        this.weikeList = weikeList;
    }

    @Override
    public int getCount() {
        return weikeList.size();
    }

    @Override
    public Object getItem(int position) {
        return weikeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever changeData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated; a reused one has its title and listener overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weike, parent, false);
        }
        Weike weike = weikeList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_weike_title)).setText(weike.getTilte());
        // The listener is replaced on every call, so a reused view plays the video of its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUtil.play(context, weike.getVideoUrl(), weike.getTilte());
            }
        });
        return convertView;
    }

    public void changeData(List<Weike> weikeList) {
        this.weikeList = weikeList;
        notifyDataSetChanged();
    }
}
