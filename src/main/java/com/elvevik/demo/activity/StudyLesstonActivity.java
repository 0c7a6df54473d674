/*
 * Shows one chapter's lessons as swipeable pages, one StudyLessonFragment per lesson code, with
 * buttons for the current page's video, its exercises and the display language. refresh fills
 * chapterList, chapterNameList and fragmentList together, so the ViewPager position kept in
 * fragmentPosition indexes all three. Time on screen is measured from onStart to onStop, and
 * onStop also marks the chapter read through StudyLessonRecordUtil.
 */
package com.elvevik.demo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvevik.demo.R;
import com.elvevik.demo.adapter.StudyLessonFragmentPageAdapter;
import com.elvevik.demo.application.GlobalData;
import com.elvevik.demo.application.SPUtil;
import com.elvevik.demo.fragment.StudyLessonFragment;
import com.elvevik.demo.util.ChapterUtil;
import com.elvevik.demo.util.StudyRecordUtil;
import com.elvevik.demo.util.StudyResUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class StudyLesstonActivity extends AppCompatActivity {
    /**
     * Intent extra key for the chapter index; a missing extra means chapter 0.
     */
    public static final String CHAPTER_ID_INT = "CHAPTER_ID_INT";
    private ViewPager vpContainer;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> chapterList = new ArrayList<>();
    private List<String> chapterNameList = new ArrayList<>();
    private StudyLessonFragmentPageAdapter studyLessonFragmentPageAdapter;
    private LinearLayout llWeike;
    private LinearLayout llExercise;
    private LinearLayout llChoiceLanguage;
    private int chapterId;
    //  当前Fragment
    private int fragmentPosition;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the measured time.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_lesston);
        chapterId = getIntent().getIntExtra(CHAPTER_ID_INT,0);
        // initViews must run before refresh, because refresh hands the fragments to the adapter
        // that initViews creates.
        initViews();
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        // Marks the whole chapter, by chapterId, as read on every stop, not just the lesson page
        // being shown.
        StudyLessonRecordUtil.saveHasViewWeb(this,chapterId);
        SPUtil.saveStudyStatus(this, chapterList.get(fragmentPosition),SPUtil.STATUS_TYPE_STUDY);
        // Counts whole minutes only: 150000 ms gives 2. Any stay under 60000 ms adds nothing, and
        // the leftover seconds are dropped each time.
        int minutes = (int) ((SystemClock.elapsedRealtime() - startTime) / 60000);
        if(minutes>0){
            StudyRecordUtil.addTime(minutes);
        }
        super.onStop();
    }

    private void refresh() {
        // Clearing first keeps the three lists aligned and stops pages from doubling if refresh
        // runs again.
        chapterList.clear();
        chapterNameList.clear();
        fragmentList.clear();

        Intent intent = getIntent();
        chapterId = intent.getIntExtra(CHAPTER_ID_INT,0);
        // One loop pass per lesson of this chapter; i is the lesson index passed to both
        // ChapterUtil and LessonActivity.
        String[] lessons = LessonActivity.lessons[chapterId];

        for(int i=0;i<lessons.length;i++){
            String chapter = ChapterUtil.getChapter(chapterId, i);
            // 5205这一课只在汉语下显示
            if(chapter.equals("5205")&&GlobalData.getLanguage()!=0){
                continue;
            }
            // A lesson gets entries in all three lists or in none, so skipping a lesson drops its
            // code, name and page together, and later positions shift down by one.
            chapterList.add(chapter);
            chapterNameList.add(LessonActivity.getChapterName(chapterId,i));
            StudyLessonFragment studyLessonFragment = new StudyLessonFragment();
            Bundle bundle = new Bundle();
            // The lesson code reaches the fragment under the argument key "chapter".
            bundle.putString("chapter",chapter);
            studyLessonFragment.setArguments(bundle);
            fragmentList.add(studyLessonFragment);
        }
        // The adapter was built with this same fragmentList instance and receives it again here.
        studyLessonFragmentPageAdapter.changeData(fragmentList);
    }

    private void initViews() {
        vpContainer = findViewById(R.id.vp_container);
        llWeike = findViewById(R.id.ll_weike);
        llExercise = findViewById(R.id.ll_exercise);
        llChoiceLanguage = findViewById(R.id.ll_choice_language);
        studyLessonFragmentPageAdapter = new StudyLessonFragmentPageAdapter(this.getSupportFragmentManager(),fragmentList);
        vpContainer.setAdapter(studyLessonFragmentPageAdapter);
        // Pages within 20 positions of the current one are kept alive rather than destroyed when
        // swiped away.
        vpContainer.setOffscreenPageLimit(20);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //确认当前fragment
                fragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llWeike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weikeUrl = StudyResUtil.getWeikeUrl(StudyLesstonActivity.this,chapterList.get(fragmentPosition));
                // A null or empty URL means there is no video, so only a toast is shown; no
                // status, record or flag is saved.
                if(weikeUrl==null||weikeUrl.length()==0){
                    Toasty.info(StudyLesstonActivity.this,"本节微课资源正在开发中，敬请期待",Toast.LENGTH_SHORT).show();
                }else{
                    // 保存学习状态
                    SPUtil.saveStudyStatus(StudyLesstonActivity.this, chapterList.get(fragmentPosition),SPUtil.STATUS_TYPE_WEIKE);
                    // Uses chapterId, the chapter index that zhangjieTitle and the adapter's
                    // pictures are keyed by, while the calls around it use the page's lesson code
                    // or name.
                    StudyLessonRecordUtil.saveHasViewWeike(StudyLesstonActivity.this,chapterId);
                    VideoUtil.play(StudyLesstonActivity.this,weikeUrl,chapterNameList.get(fragmentPosition));
                    StudyRecordUtil.saveStudy(StudyLesstonActivity.this, StudyRecordUtil.VIEW_WEIKE, chapterNameList.get(fragmentPosition));
                }

            }
        });

        llExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyLesstonActivity.this, SelectTixingActivity.class);
                // Passes the page's lesson code together with the chapter index and the lesson
                // name.
                intent.putExtra("CHAPTER",chapterList.get(fragmentPosition));
                intent.putExtra("CHAPTER_ID",chapterId);
                intent.putExtra("CHAPTER_NAME",chapterNameList.get(fragmentPosition));
                startActivity(intent);
            }
        });

        llChoiceLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry's position in this array is its language number: index 0 is 汉语, which
                // matches the GlobalData.getLanguage() != 0 test in refresh.
                final String[] langs = {"汉语","俄语","西班牙语","日语","英语","法语","阿拉伯语","德语","韩语","泰语"};
                new AlertDialog.Builder(StudyLesstonActivity.this)
                        .setTitle("请选择语言")
                        .setItems(langs, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int preLanguage = GlobalData.getLanguage();
                                // Picking the language already in use does nothing.
                                if(which==preLanguage){
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra(CHAPTER_ID_INT,chapterId);
                                intent.setClass(StudyLesstonActivity.this,StudyLesstonActivity.class);
                                // 在汉语与其他语言间切换时重新打开页面，以增减章节
                                if(chapterId==16&&preLanguage==0&&which!=0){
                                    // The new instance's onCreate runs after this handler returns,
                                    // so it reads the language set below.
                                    startActivity(intent);
                                    finish();
                                }
                                if(chapterId==16&&preLanguage!=0&&which==0){
                                    startActivity(intent);
                                    finish();
                                }

                                // Stores the choice, then every fragment reloads its page for the
                                // new language. In the restart case this also runs on the instance
                                // that is finishing.
                                GlobalData.setLanguage(StudyLesstonActivity.this,which);
                                for(int i=0;i<fragmentList.size();i++){
                                    ((StudyLessonFragment)fragmentList.get(i)).reloadUrl();
                                }
                            }
                        }).show();
            }
        });
    }
}
