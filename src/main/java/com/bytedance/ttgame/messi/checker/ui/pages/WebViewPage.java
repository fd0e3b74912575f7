/*
 * Shows a check case's integration document in a WebView. The constructor only sets up the title
 * bar lookup and the WebView settings. update must then be called with a case to set the title and
 * back action and to load that case's URL.
 */
package com.bytedance.ttgame.messi.checker.ui.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase;
import com.bytedance.ttgame.messi.checker.ui.PageManager;
import com.bytedance.ttgame.messi.checker.ui.widget.TitleBar;

public class WebViewPage extends BasePage {
    private TitleBar mTitleBar;
    private WebView mWebView;

    public WebViewPage(@NonNull Context context, PageManager pageManager) {
        super(context, pageManager);
        LayoutInflater.from(context).inflate(R.layout.page_web_view, this, true);
        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Can be called again with another case to reuse the same page; each call resets the title
     * listener and loads that case's getUseUrl.
     */
    public void update(AbsCheckCase acc) {
        mTitleBar.updateTitle("接入文档说明", v -> finish());
        mWebView.loadUrl(acc.getUseUrl());
    }
}
