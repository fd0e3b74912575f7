/*
 * Reusable title bar view with a back icon, a title text and a right-hand text action. The one-
 * and two-argument constructors both lead to the three-argument one, which inflates the layout
 * into this view and looks up the three children. Pages then set the text and click handlers
 * through updateTitle and updateTitleRight.
 */
package com.bytedance.ttgame.messi.checker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.messi.checker.R;

public class TitleBar extends FrameLayout {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvTitleRight;

    protected final Context mContext;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so the layout inflated below has to supply the look of the
        // bar.
        this(context, attrs, -1);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitleRight = findViewById(R.id.tv_title_right);
        mIvBack = findViewById(R.id.iv_back);
    }

    /**
     * The listener goes on the back icon, not on the title text, which is why pages pass their
     * finish action here.
     */
    public void updateTitle(String title, OnClickListener listener) {
        mTvTitle.setText(title);
        mIvBack.setOnClickListener(listener);
    }

    /**
     * Text and click listener go to the same right-hand TextView; a later call replaces both.
     */
    public void updateTitleRight(String title, OnClickListener listener) {
        mTvTitleRight.setText(title);
        mTvTitleRight.setOnClickListener(listener);
    }
}
