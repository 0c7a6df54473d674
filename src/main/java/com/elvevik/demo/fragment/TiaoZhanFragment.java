/*
 * Shows a menu of challenge modes and opens the matching screen when one of six layout rows is
 * tapped. Five rows start their activity at once with the boolean extra TIAO_ZHAN set to true. The
 * smart-reading row first queries SentenceSort records from Bmob, shuffles them, and hands them to
 * AiReadActivity as a single JSON string, so that screen opens only after the network reply. The
 * fragment keeps no fields, and every listener is wired in onCreateView against the view it has
 * just inflated.
 */
package com.elvevik.demo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.elvevik.demo.R;
import com.elvevik.demo.activity.AiReadActivity;
import com.elvevik.demo.activity.CiYuTianKongActivity;
import com.elvevik.demo.activity.HanziTianKongActivity;
import com.elvevik.demo.activity.TiaoZhanZuJuActivity;
import com.elvevik.demo.activity.TingYinXuanCiActivity;
import com.elvevik.demo.activity.TingyinBiantuAcitivity;
import com.elvevik.demo.bmobbean.SentenceSort;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;

public class TiaoZhanFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_tiaozhan, container, false);
        view.findViewById(R.id.ll_tiaozhanzuju).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TiaoZhanZuJuActivity.class);
                // Every row except smart reading passes this same flag, so a target activity that
                // reads it gets true for a launch from this menu.
                intent.putExtra("TIAO_ZHAN", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_zhinenggendu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up to 500 SentenceSort records are fetched first. AiReadActivity starts only
                // inside the callback, so on a query error the tap shows a warning instead.
                BmobQuery<SentenceSort> query = new BmobQuery<>();
                query.setLimit(500);
                query.findObjects(new FindListener<SentenceSort>() {
                    @Override
                    public void done(List<SentenceSort> list, BmobException e) {
                        // Once the user has left the screen, there is nothing to open.
                        if (!isAdded()) {
                            return;
                        }
                        // A null exception means success, and the list is used as delivered, so an
                        // empty list still opens AiReadActivity with the JSON "[]".
                        if (e == null) {
                            Intent intent = new Intent(getContext(), AiReadActivity.class);
                            Gson gson = new Gson();
                            // Shuffling in place gives a new sentence order on each tap, but only
                            // the at most 500 records the query returned can appear.
                            Collections.shuffle(list);
                            // Gson turns the whole list into one String extra, and the receiver
                            // has to parse it back into SentenceSort objects with matching field
                            // names.
                            intent.putExtra("SentenceSort",gson.toJson(list));
                            startActivity(intent);
                        } else {
                            // getContext() is still non-null here because the isAdded check above
                            // would otherwise have returned early.
                            Toasty.warning(getContext(), "获取数据异常请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.ll_ciyutiankong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CiYuTianKongActivity.class);
                intent.putExtra("TIAO_ZHAN", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_hanzitiankong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HanziTianKongActivity.class);
                intent.putExtra("TIAO_ZHAN", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_tingyinxuanci).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TingYinXuanCiActivity.class);
                intent.putExtra("TIAO_ZHAN", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_tingyinbiantu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TingyinBiantuAcitivity.class);
                intent.putExtra("TIAO_ZHAN", true);
                startActivity(intent);
            }
        });
        return view;
    }
}
