package com.elvevik.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvevik.demo.R;
import com.elvevik.demo.util.StudyResUtil;

/**
 * One lesson page: the "chapter" argument's lesson URL in the current language.
 */
public class StudyLessonFragment extends Fragment {
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_web_view, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        reloadUrl();
        return view;
    }

    /**
     * Does nothing before the view exists; onCreateView then loads the current language.
     */
    public void reloadUrl() {
        if (webView == null) {
            return;
        }
        webView.loadUrl(StudyResUtil.getLessonUrl(getArguments().getString("chapter")));
    }
}
