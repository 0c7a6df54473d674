/*
 * Shows one list row per study record. getView reuses or inflates a row, picks the chapter's
 * picture from zhangjiePng by chapterid, and turns the record's seven completion flags into a
 * 0–100 score. The score is shown both as text and on a progress bar. The adapter holds the list
 * by reference, and changeData swaps in a new list and asks the attached list view to redraw.
 */
package com.elvevik.demo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.StudyLessonRecord;

import java.util.ArrayList;
import java.util.List;

class StudyLessonRecordListViewAdapter extends BaseAdapter {
    private List<StudyLessonRecord> studyLessonRecordList=new ArrayList<>();
    /**
     * Indexed by chapterid, so a record's chapterid must lie between 0 and 16 for these 17
     * entries. The order matches the 17 titles StudyLessonRecordUtil stores as chapterName, so a
     * row's picture and name come from the same index.
     */
    int[] zhangjiePng = {R.drawable.jiaowang,R.drawable.jiucan,R.drawable.gouwu,R.drawable.yule,R.drawable.kanbing,
            R.drawable.bianming,R.drawable.guojie,R.drawable.xuexiao,R.drawable.jiating,R.drawable.shehui,
            R.drawable.nongcun,R.drawable.daochengshi,R.drawable.jiaotong,R.drawable.zhusu,R.drawable.lvyou,R.drawable.zhaihai,R.drawable.shigu};
    private Context context;

    public StudyLessonRecordListViewAdapter(Context context, List<StudyLessonRecord> studyLessonRecordList) {
        this.context = context;
        this.studyLessonRecordList = studyLessonRecordList;
    }

    @Override
    public int getCount() {
        return studyLessonRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return studyLessonRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; getView overwrites all four of its views below, so
        // nothing from the previous record carries over.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_study_lesson_record,parent,false);
        }
        StudyLessonRecord studyLessonRecord = studyLessonRecordList.get(position);
        int chapterid = studyLessonRecord.getChapterid();
        String chapterName = studyLessonRecord.getChapterName();

        // The weights sum to 100: two steps worth 25 points and five worth 10. Example: a record
        // with only the web read and one exercise done gives 25 + 10 = 35, shown in the text and
        // on the bar.
        int progress =0;
        if(studyLessonRecord.isHasReadWeb()){
            progress+=25;
        }
        if(studyLessonRecord.isHasViewWeike()){
            progress+=25;
        }
        if(studyLessonRecord.isHasCiyutianKong()){
            progress+=10;
        }
        if(studyLessonRecord.isHasTiaozhanZuju()){
            progress+=10;
        }
        if(studyLessonRecord.isHasTingyinBiantu()){
            progress+=10;
        }
        if(studyLessonRecord.isHasTingyinXuanci()){
            progress+=10;
        }
        if(studyLessonRecord.isHasZhinengGendu()){
            progress+=10;
        }

        ((ImageView)convertView.findViewById(R.id.iv_study_lesson)).setImageResource(zhangjiePng[chapterid]);
        ((TextView) convertView.findViewById(R.id.tv_lesson_name)).setText(chapterName);
        ((TextView) convertView.findViewById(R.id.tv_progress)).setText("已完成"+progress+" %");
        ((ProgressBar)convertView.findViewById(R.id.pb_progress)).setProgress(progress);
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so getCount and getView read whatever that list
     * holds from now on.
     */
    public void changeData(List<StudyLessonRecord> list){
        this.studyLessonRecordList = list;
        notifyDataSetChanged();
    }
}
