/*
 * Shows NewsData titles in a RecyclerView, one item_news row per entry. Tapping a row opens
 * NewsInfoActivity with that entry's url in the "url" extra. setList swaps the held list and
 * redraws every row.
 */
package com.elvevik.demo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevik.demo.R;
import com.elvevik.demo.activity.NewsInfoActivity;
import com.elvevik.demo.bmobbean.NewsData;

import java.util.List;

public class NewsDataAdapter extends RecyclerView.Adapter<NewsDataAdapter.ViewHolder> {
    /**
     * getItemCount reads this list's size, so it must not be null.
     */
    private List<NewsData> list;

    public NewsDataAdapter(List<NewsData> list) {
        this.list = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_news_title);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsData newsData = list.get(position);
        holder.tvTitle.setText(newsData.getTitle());
        // The listener is set on each bind, so a recycled row opens the entry now bound to it, not
        // the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NewsInfoActivity.class);
                intent.putExtra("url", newsData.getUrl());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<NewsData> list) {
        this.list = list;
        // Rebinds every row, so a list of any size, including an empty one, is shown correctly.
        notifyDataSetChanged();
    }
}
