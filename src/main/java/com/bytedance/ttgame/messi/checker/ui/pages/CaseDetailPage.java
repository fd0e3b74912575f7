/*
 * Shows one check case: its name in the title bar, its description, how-to-test text and current
 * status, with a button that asks the PageManager to start that case. The constructor inflates the
 * layout, then initView looks up the child views, and init binds text and listeners before calling
 * refreshUi. That order matters, because binding would fail on views that have not been found yet.
 */
package com.bytedance.ttgame.messi.checker.ui.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase;
import com.bytedance.ttgame.messi.checker.ui.PageManager;
import com.bytedance.ttgame.messi.checker.ui.widget.TitleBar;

public class CaseDetailPage extends BasePage {

    private TitleBar mTitleBar;
    private TextView mTvCaseStatus;
    private TextView mTvToTest;
    private final AbsCheckCase mCase;
    private TextView mTvCaseDesc;
    private TextView mTvCaseHow;

    public CaseDetailPage(@NonNull Context context, PageManager pageManager, AbsCheckCase checkCase) {
        super(context, pageManager);
        mCase = checkCase;
        // Inflating with attachToRoot true makes this page the parent of the layout, so
        // findViewById in initView can reach the child views.
        LayoutInflater.from(context).inflate(R.layout.page_case_detail, this, true);
        initView();
        init();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTvCaseStatus = findViewById(R.id.tv_case_status);
        mTvCaseDesc = findViewById(R.id.tv_case_desc);
        mTvCaseHow = findViewById(R.id.tv_case_how);
        mTvToTest = findViewById(R.id.tv_to_test);
    }


    private void init() {
        mTitleBar.updateTitle(mCase.getName(), v -> finish());
        // The right-hand title action ("integration docs") asks the PageManager to open the
        // document page for this case.
        mTitleBar.updateTitleRight("接入文档", v -> mPageManager.startWebViewPage(mCase));
        mTvCaseDesc.setText(mCase.getDes());
        mTvCaseHow.setText(mCase.getHowToTest());
        mTvToTest.setText(mCase.getShouldEnterTestPage() ? "开始测试" : "开始测试");
        mTvToTest.setOnClickListener(v -> {
            mPageManager.startTest(mCase);
        });
        refreshUi();
    }

    @Override
    public void refreshUi() {
        // The status text is rebuilt from the case on every call. For a failed case, the failure
        // reason is appended on a new line.
        String statusDesc = mCase.getStatus().getDes();
        if (mCase.isFailed()) {
            statusDesc += "\n失败原因：" + mCase.getFailureReason();
        }
        mTvCaseStatus.setText(statusDesc);
        // The start button is hidden once the case has passed and shown again for any other
        // status.
        mTvToTest.setVisibility(mCase.isPassed() ? View.GONE : View.VISIBLE);
    }
}
