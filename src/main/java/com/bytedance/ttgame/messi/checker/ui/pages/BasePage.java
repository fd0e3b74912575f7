/*
 * Base view for the checker's pages: each page is a FrameLayout that keeps the shared PageManager
 * and Context, and moves between pages by asking that manager to pop pages in or out.
 */
package com.bytedance.ttgame.messi.checker.ui.pages;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.messi.checker.ui.PageManager;

public class BasePage extends FrameLayout {

    protected PageManager mPageManager;
    protected final Context mContext;

    public BasePage(@NonNull Context context, PageManager pageManager) {
        super(context, null);
        mPageManager = pageManager;
        mContext = context;
    }

    protected void finish() {
        mPageManager.popOutPage();
    }

    protected void startNewPage(BasePage page) {
        mPageManager.popInPage(page);
    }

    /**
     * Does nothing by default; subclasses override it to re-read their data into their views.
     */
    public void refreshUi() {

    }
}
