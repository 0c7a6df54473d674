/*
 * Filters 17 fixed chapter titles as the user types, keeping the index of each title that contains
 * the trimmed text. SearchListAdapter shares the list of indices and renders one row per match.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    private EditText edt_key;
    private ListView lv_search_result;
    /**
     * The same instance is handed to the adapter; search() clears and refills it in place.
     */
    private List<Integer> chapterIndexList=new ArrayList<Integer>();
    private  SearchListAdapter adapter;
    /**
     * The order must match the adapter's image and title arrays, because only indices are passed
     * along.
     */
    String[] zhangjieTitle = {"交往", "就餐", "购物", "娱乐", "看病", "便民", "过节", "学校", "家庭", "社会", "在农村", "到城市", "交通", "住宿", "旅游", "灾害", "事故"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("搜索课程");
        edt_key = findViewById(R.id.edt_key);
        edt_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // An empty or all-space key skips the search, so the previous results stay on
                // screen.
                if (key.length() > 0) {
                    search(key);
                }
            }
        });
        lv_search_result = findViewById(R.id.lv_search_result);
        this.adapter = new SearchListAdapter(this,chapterIndexList);
        lv_search_result.setAdapter(this.adapter);
    }

    private void search(String key) {
        chapterIndexList.clear();
        for(int i=0;i<zhangjieTitle.length;i++) {
            // A plain substring match. For example, the key "城" matches only "到城市", which adds
            // index 11.
            if (zhangjieTitle[i].contains(key)) {
                chapterIndexList.add(i);
            }
        }
        // The list passed here is the same one the adapter already holds, so this call mainly
        // triggers the redraw.
        adapter.changeData(chapterIndexList);
    }
}
