/*
 * Lists the StudyDetail rows of the logged-in PthUser, newest first by creation time, one line
 * each. A line joins the name StudyRecordUtil.getText gives for the row's study type with its
 * chapter name, separated by a space. The ArrayAdapter starts empty and is filled from the query
 * callback; a failed query leaves it empty and shows a warning.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyDetail;
import com.elvevik.demo.util.StudyRecordUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * The current user's study records, the latest first, each named by its type and lesson.
 */
public class StudyTimeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("学习明细");
        ListView listView = findViewById(R.id.list_view);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        BmobQuery<StudyDetail> query = new BmobQuery<>();
        query.addWhereEqualTo("pthUser", BmobUser.getCurrentUser(PthUser.class));
        // The minus sign sorts createdAt in descending order, so the last record made is on top.
        query.order("-createdAt");
        query.findObjects(new FindListener<StudyDetail>() {
            @Override
            public void done(List<StudyDetail> list, BmobException e) {
                if (e == null) {
                    for (StudyDetail studyDetail : list) {
                        // ArrayAdapter.add notifies the ListView on each call, so each row appears
                        // as soon as it is added.
                        adapter.add(StudyRecordUtil.getText(studyDetail.getStudy_type()) + " " + studyDetail.getChapter_name());
                    }
                } else {
                    Toasty.warning(StudyTimeDetailActivity.this, "获取数据异常请稍候重试").show();
                }
            }
        });
    }
}
