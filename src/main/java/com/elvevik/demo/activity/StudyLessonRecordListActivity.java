/*
 * Lists the StudyLessonRecord rows whose pthUser is the logged-in PthUser, the most recently
 * updated first. The adapter starts with an empty list so the ListView can be shown at once. The
 * query callback then replaces the data through changeData, or shows a warning on error.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.PthUser;
import com.elvevik.demo.bmobbean.StudyLessonRecord;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's lesson records, the latest first.
 */
public class StudyLessonRecordListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("学习记录");
        ListView listView = findViewById(R.id.list_view);
        StudyLessonRecordListViewAdapter adapter = new StudyLessonRecordListViewAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        BmobQuery<StudyLessonRecord> query = new BmobQuery<>();
        // Rows are matched against the user object BmobUser returns when the screen opens.
        query.addWhereEqualTo("pthUser", BmobUser.getCurrentUser(PthUser.class));
        // The leading minus sorts updatedAt in descending order.
        query.order("-updatedAt");
        query.findObjects(new FindListener<StudyLessonRecord>() {
            @Override
            public void done(List<StudyLessonRecord> list, BmobException e) {
                if (e == null) {
                    adapter.changeData(list);
                } else {
                    Toasty.warning(StudyLessonRecordListActivity.this, "获取数据异常请稍候重试").show();
                }
            }
        });
    }
}
