package com.elvevik.demo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.activity.StudyLesstonActivity;

/**
 * The 17 chapters, in the order of SearchListAdapter's arrays.
 */
public class ZhangjieGridAdapter extends BaseAdapter {
    private Context context;
    int[] zhangjiePng = {R.drawable.jiaowang, R.drawable.jiucan, R.drawable.gouwu, R.drawable.yule, R.drawable.kanbing, R.drawable.bianming, R.drawable.guojie, R.drawable.xuexiao, R.drawable.jiating, R.drawable.shehui, R.drawable.nongcun, R.drawable.daochengshi, R.drawable.jiaotong, R.drawable.zhusu, R.drawable.lvyou, R.drawable.zhaihai, R.drawable.shigu};
    String[] zhangjieTitle = {"交往", "就餐", "购物", "娱乐", "看病", "便民", "过节", "学校", "家庭", "社会", "在农村", "到城市", "交通", "住宿", "旅游", "灾害", "事故"};

    public ZhangjieGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return zhangjieTitle.length;
    }

    @Override
    public Object getItem(int position) {
        return zhangjieTitle[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_lesson, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_study_lesson)).setImageResource(zhangjiePng[position]);
        ((TextView) convertView.findViewById(R.id.tv_lesson_name)).setText(zhangjieTitle[position]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudyLesstonActivity.class);
                intent.putExtra(StudyLesstonActivity.CHAPTER_ID_INT, position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
