/*
 * Turns a list of chapter indices into rows, each with an image and a title taken from two
 * parallel arrays at that index. Tapping a row opens StudyLesstonActivity with the index as the
 * "CHAPTER_ID_INT" extra. changeData swaps the list and redraws.
 */
package com.elvevik.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevik.demo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> chapterIndexList = new ArrayList<Integer>();
    /**
     * The two arrays are parallel, with 17 entries each, and must stay in the same order as
     * SearchActivity's titles. An index of 17 or higher would throw in getView.
     */
    int[] zhangjiePng = {R.drawable.jiaowang, R.drawable.jiucan, R.drawable.gouwu, R.drawable.yule, R.drawable.kanbing, R.drawable.bianming, R.drawable.guojie, R.drawable.xuexiao, R.drawable.jiating, R.drawable.shehui, R.drawable.nongcun, R.drawable.daochengshi, R.drawable.jiaotong, R.drawable.zhusu, R.drawable.lvyou, R.drawable.zhaihai, R.drawable.shigu};
    String[] zhangjieTitle = {"交往", "就餐", "购物", "娱乐", "看病", "便民", "过节", "学校", "家庭", "社会", "在农村", "到城市", "交通", "住宿", "旅游", "灾害", "事故"};


    public SearchListAdapter(Context context, List<Integer> chapterIndexList) {
        this.context = context;
        // The caller's list is kept by reference, so refills made by the caller show up after
        // notifyDataSetChanged.
        this.chapterIndexList = chapterIndexList;
    }

    @Override
    public int getCount() {
        return chapterIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        return chapterIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the chapter index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_lesson, parent, false);
        }
        ImageView iv_study_lesson = convertView.findViewById(R.id.iv_study_lesson);
        TextView tv_lesson_name = convertView.findViewById(R.id.tv_lesson_name);
        // For example, index 11 shows the daochengshi image and the title "到城市".
        int chapterid = chapterIndexList.get(position);
        iv_study_lesson.setImageResource(zhangjiePng[chapterid]);
        tv_lesson_name.setText(zhangjieTitle[chapterid]);
        // The listener is set again on every bind, so a recycled row opens its current chapter
        // rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudyLesstonActivity.class);
                intent.putExtra("CHAPTER_ID_INT", chapterid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void changeData(List<Integer> chapterIndexList) {
        this.chapterIndexList = chapterIndexList;
        notifyDataSetChanged(); //adapter中通知更新的函数
    }


}
