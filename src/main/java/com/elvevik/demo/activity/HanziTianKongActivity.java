/*
 * Runs a handwriting fill-in-the-blank quiz: question records are fetched from Bmob, shuffled, and
 * shown one at a time, with up to four boxes that each take one handwritten character. Recognised
 * characters arrive as broadcasts and go into the selected box; 1.5 seconds later the next box is
 * selected, and once the boxes the answer needs are full, the joined text is compared with the
 * answer. The fields answerIndex, timuIndex, answer and hasSubmit carry the quiz state between the
 * click listeners and the receiver. In challenge mode, one wrong answer ends the run and saves the
 * count of correct answers.
 */
package com.elvevik.demo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.AnswerAudioPlayer;
import com.elvevik.demo.R;
import com.elvevik.demo.bmobbean.HanziTiankongTimu;
import com.elvevik.demo.util.SentenceAudioPlayer;
import com.elvevik.demo.util.StudyRecordUtil;
import com.elvevik.demo.view.HanziRecgView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HanziTianKongActivity extends AppCompatActivity {

    private ImageView iv_back;
    private HanziRecgView hanziRecgView;
    private TextView txtQuestion, txtInput1, txtInput2, txtInput3, txtInput4,tv_result;

    private Button btnClear, btnSubmit, btnNext;
    private ImageView ivLaba;

    /**
     * Index (0 to 3) of the box that the next recognised character is written into; it can pass 3
     * after the last box is filled.
     */
    private int answerIndex = 0;
    private int timuIndex = 0;
    /**
     * Replaced in full by the query callback; timuIndex indexes into it.
     */
    private List<HanziTiankongTimu> writeWordTimuList = new ArrayList<>();
    private String answer;
    /**
     * Starts true and is never changed in this class, so the challenge paths always run.
     */
    private boolean isTiaoZhan =true;
    private int rightCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_hanzi);
        setTitle("汉字填空");
        initReceiver();
        initViews();
        // Called after initViews because the query callback reaches generateQuestion, which uses
        // the views.
        getData();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getData() {
        BmobQuery<HanziTiankongTimu> query = new BmobQuery<>();
        // In challenge mode the query takes up to 500 records after a random offset of 0 to 1499.
        // If the offset passes the end of the table, the list comes back empty and
        // generateQuestion shows the network warning.
        if (isTiaoZhan) {
            //最多查询500条数据
            query.setLimit(500);
            //随机跳过一部分数据
            query.setSkip(new Random().nextInt(1500));
        }
        query.findObjects(new FindListener<HanziTiankongTimu>() {
            @Override
            public void done(List<HanziTiankongTimu> object, BmobException e) {
                if (e == null) {
                    // timuIndex is not reset here; getData is only called from onCreate, so it is
                    // still 0.
                    writeWordTimuList = object;
                    Collections.shuffle(writeWordTimuList);
                    generateQuestion();
                } else {
                    Toasty.warning(HanziTianKongActivity.this, "获取题目失败，请检查网络").show();
                }
            }
        });
    }

    /**
     * Clears the drawing and all four boxes, selects box 0, then loads the record at timuIndex.
     * The Next and Submit listeners are set again for each question; they read fields, so the
     * latest values apply.
     */
    private void generateQuestion() {
        hanziRecgView.clean();
        if (writeWordTimuList == null || writeWordTimuList.size() == 0) {
            Toasty.warning(this, "获取题目失败，请检查网络").show();
            return;
        }
        answerIndex = 0;
        setTianZiQuYuBackground(0);
        txtInput1.setText("");
        txtInput2.setText("");
        txtInput3.setText("");
        txtInput4.setText("");
        HanziTiankongTimu timu = writeWordTimuList.get(timuIndex);
        answer = timu.getAnswer();
        String question = timu.getQuestion();
        setTextInputVisible(answer.length());
        txtQuestion.setText(question);
        ivLaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SentenceAudioPlayer.playSentence(v, answer);
            }
        });
        // Plays the answer aloud as soon as the question shows; the speaker icon replays it.
        SentenceAudioPlayer.playSentence(ivLaba, answer);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last record rather than wrapping, so timuIndex never goes past
                // the list.
                if ( timuIndex== writeWordTimuList.size()-1){
                    Toasty.warning(HanziTianKongActivity.this,"已经到最后一题啦").show();
                    return;
                }
                timuIndex++;
                generateQuestion();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated submits until the recognition broadcast arrives and clears the
                // flag. After a challenge has ended, the flag stays set.
                if (!hasSubmit) {
                    hanziRecgView.submit();
                    hasSubmit =true;
                }
            }
        });

    }

    /**
     * Shows the first min(length, 4) boxes. For example, an answer of length 2 shows boxes 1 and 2
     * and hides 3 and 4. A length of 0 or less leaves visibility as it was.
     */
    private void setTextInputVisible(int length) {
        if (length == 1) {
            txtInput1.setVisibility(View.VISIBLE);
            txtInput2.setVisibility(View.GONE);
            txtInput3.setVisibility(View.GONE);
            txtInput4.setVisibility(View.GONE);
        } else if (length == 2) {
            txtInput1.setVisibility(View.VISIBLE);
            txtInput2.setVisibility(View.VISIBLE);
            txtInput3.setVisibility(View.GONE);
            txtInput4.setVisibility(View.GONE);
        } else if (length == 3) {
            txtInput1.setVisibility(View.VISIBLE);
            txtInput2.setVisibility(View.VISIBLE);
            txtInput3.setVisibility(View.VISIBLE);
            txtInput4.setVisibility(View.GONE);
        } else if (length > 3) {
            txtInput1.setVisibility(View.VISIBLE);
            txtInput2.setVisibility(View.VISIBLE);
            txtInput3.setVisibility(View.VISIBLE);
            txtInput4.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        iv_back = findViewById(R.id.iv_back);
        hanziRecgView = findViewById(R.id.hanzirecgview);
        txtQuestion = findViewById(R.id.txt_question);
        txtInput1 = findViewById(R.id.input_write_first);
        txtInput2 = findViewById(R.id.input_write_second);
        txtInput3 = findViewById(R.id.input_write_three);
        txtInput4 = findViewById(R.id.input_write_four);
        tv_result =findViewById(R.id.tv_result);
        tv_result.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HanziTianKongActivity.this.finish();
            }
        });
        // Tapping a box selects it, so a correction can be written into any box, not only the next
        // one.
        txtInput1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerIndex = 0;
                setTianZiQuYuBackground(answerIndex);
            }
        });
        txtInput2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerIndex = 1;
                setTianZiQuYuBackground(answerIndex);
            }
        });
        txtInput3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerIndex = 2;
                setTianZiQuYuBackground(answerIndex);
            }
        });
        txtInput4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerIndex = 3;
                setTianZiQuYuBackground(answerIndex);
            }
        });
        btnClear = findViewById(R.id.btna);
        btnSubmit = findViewById(R.id.iv_tijiao);
        btnNext = findViewById(R.id.ivNext);
        btnNext.setVisibility(View.VISIBLE);
        ivLaba = findViewById(R.id.iv_laba);
        setTianZiQuYuBackground(answerIndex);
        // Clear wipes the drawing and the selected box only; once answerIndex is past 3, only the
        // drawing is cleared.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hanziRecgView.clean();
                switch (answerIndex) {
                    case 0:
                        txtInput1.setText("");
                        break;
                    case 1:
                        txtInput2.setText("");
                        break;
                    case 2:
                        txtInput3.setText("");
                        break;
                    case 3:
                        txtInput4.setText("");
                        break;
                    default:
                }
            }
        });

    }

    /**
     * Results come as broadcasts with this action and a "word" string extra. The receiver is
     * registered here and unregistered in onDestroy.
     */
    private void initReceiver() {
        writeResultReceiver = new WriteResultReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.broadcasttest.writeword");
        registerReceiver(writeResultReceiver, intentFilter);
    }

    /**
     * Last recognised string, set by the receiver and read by setTextResult.
     */
    private String result;
    private WriteResultReceiver writeResultReceiver;

    private IntentFilter intentFilter;

    @Override
    protected void onDestroy() {
        unregisterReceiver(writeResultReceiver);
        super.onDestroy();

    }

    /**
     * Writes result into the box at answerIndex. Any other index writes nothing, so a fifth
     * character is dropped.
     */
    private void setTextResult() {
        Log.e("result", "setTextResult  " + result);
        switch (answerIndex) {
            case 0:
                txtInput1.setText(result);
                break;
            case 1:
                txtInput2.setText(result);
                break;
            case 2:
                txtInput3.setText(result);
                break;
            case 3:
                txtInput4.setText(result);
                break;
            default:
        }
    }

    /**
     * 接收手写识别结果的广播
     */
    class WriteResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A registered receiver runs on the main thread, so the view updates below run on the
            // UI thread.
            result = intent.getStringExtra("word");
            Log.e("result", "结果:" + result);
            setTextResult();
            // The delay leaves the character on screen before the pad is cleared and the selection
            // moves on. hasSubmit is only cleared inside this delayed block.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasSubmit = false;
                    hanziRecgView.clean();
                    //自动到下一个田字格
                    answerIndex++;
                    // After the fourth box answerIndex becomes 4, which matches no branch, so the
                    // highlights stay as they were.
                    setTianZiQuYuBackground(answerIndex);
                    // An answer of two or more characters is judged once every box that it shows
                    // holds a character. A one-character answer is judged at once.
                    TextView[] boxes = {txtInput1, txtInput2, txtInput3, txtInput4};
                    // Only the first min(length, 4) boxes are checked. With answer "你好", the first
                    // character fills box 1 and leaves box 2 empty, so this returns; after the
                    // second character both are full and the check goes on.
                    for (int i = 0; answer.length() > 1 && i < Math.min(answer.length(), boxes.length); i++) {
                        if (boxes[i].getText().length() == 0) {
                            return;
                        }
                    }
                    // Hidden boxes were emptied in generateQuestion, so they add nothing. For
                    // "你好", this gives "你"+"好"+""+"" = "你好".
                    String allResult = txtInput1.getText().toString().concat(txtInput2.getText().toString()).concat(txtInput3.getText().toString()).concat(txtInput4.getText().toString());
                    if (allResult.equals(answer)) {
                        Toasty.success(HanziTianKongActivity.this,"恭喜您答对了").show();
                        AnswerAudioPlayer.play(HanziTianKongActivity.this, R.raw.answer_right, null);
                        rightCount++;
                        // On the last question the correct answer is counted, but the screen stays
                        // on that question.
                        if (timuIndex==writeWordTimuList.size()-1){
                            return;
                        }
                        timuIndex++;
                        generateQuestion();
                    } else {
                        Toasty.error(HanziTianKongActivity.this, "很遗憾答错了").show();
                        AnswerAudioPlayer.play(HanziTianKongActivity.this, R.raw.answer_failed, null);
                        // In challenge mode one wrong answer ends the run. The next button is
                        // hidden, no more answers are taken, and the count of correct answers is
                        // saved.
                        if (isTiaoZhan){//每日挑战规则
                            hasSubmit = true;
                            tv_result.setText("挑战结束，您成功完成了"+ rightCount+"关!");
                            tv_result.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.GONE);
                            StudyRecordUtil.saveTiaoZhan(HanziTianKongActivity.this, StudyRecordUtil.CI_YU_TIAN_KONG,rightCount);
                        }
                    }
                }
            }, 1500);
        }
    }
    /**
     * True while a submit waits for its result, and for good after a challenge ends, so the Submit
     * listener ignores taps in both states.
     */
    boolean hasSubmit =false;

    /**
     * 设置田字格选中样式
     * @param index 选中的田字格序号
     */
    private void setTianZiQuYuBackground(int index) {
        if (index == 0) {
            txtInput1.setBackgroundResource(R.drawable.blank_select);
            txtInput2.setBackgroundResource(R.drawable.blank);
            txtInput3.setBackgroundResource(R.drawable.blank);
            txtInput4.setBackgroundResource(R.drawable.blank);
        }
        if (index == 1) {
            txtInput2.setBackgroundResource(R.drawable.blank_select);
            txtInput1.setBackgroundResource(R.drawable.blank);
            txtInput3.setBackgroundResource(R.drawable.blank);
            txtInput4.setBackgroundResource(R.drawable.blank);
        }
        if (index == 2) {
            txtInput3.setBackgroundResource(R.drawable.blank_select);
            txtInput2.setBackgroundResource(R.drawable.blank);
            txtInput1.setBackgroundResource(R.drawable.blank);
            txtInput4.setBackgroundResource(R.drawable.blank);
        }
        if (index == 3) {
            txtInput4.setBackgroundResource(R.drawable.blank_select);
            txtInput2.setBackgroundResource(R.drawable.blank);
            txtInput3.setBackgroundResource(R.drawable.blank);
            txtInput1.setBackgroundResource(R.drawable.blank);
        }
    }
}
