/*
 * Shows a HandyGridView whose adapter, ZhangjieGridAdapter, is built from the context alone. The
 * fragment passes it no data and keeps no other state, and its view comes from a layout named
 * activity_zhangjie.
 */
package com.elvevik.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huxq17.handygridview.HandyGridView;
import com.elvevik.demo.R;
import com.elvevik.demo.adapter.ZhangjieGridAdapter;

public class ZhangJieFragment extends Fragment {
    private HandyGridView handyGridView;
    private ZhangjieGridAdapter zhangjieGridAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zhangjie, container, false);
        handyGridView = view.findViewById(R.id.handyGridView);
        // A new adapter is made for each new view.
        zhangjieGridAdapter = new ZhangjieGridAdapter(getContext());
        handyGridView.setAdapter(zhangjieGridAdapter);

        return view;
    }
}
