/*
 * Lists the check cases of a session in a vertical RecyclerView. With isTest true the page follows
 * the running session: the title offers a link to the full history list, rows open a case detail
 * page or start that case, and refreshUi fetches the running session from CheckManager on each
 * call. With isTest false the page shows the fixed session it was given, titled by its session id,
 * and no row click handler is set. Inflating first, then initView, then init is needed because
 * init and refreshUi use the views and the adapter created earlier.
 */
package com.bytedance.ttgame.messi.checker.ui.pages;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.messi.checker.CheckManager;
import com.bytedance.ttgame.messi.checker.CheckSession;
import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase;
import com.bytedance.ttgame.messi.checker.ui.PageManager;
import com.bytedance.ttgame.messi.checker.ui.adapter.CaseListAdapter;
import com.bytedance.ttgame.messi.checker.ui.widget.TitleBar;

import java.util.List;

public class CurrentTestPage extends BasePage {

    private TitleBar mTitleBar;
    private RecyclerView mListView;

    private CaseListAdapter mAdapter;
    private CheckSession mCheckSession;

    /**
     * Chooses between live running-session mode and history mode, and is fixed at construction.
     */
    private final boolean mIsTest;

    public CurrentTestPage(@NonNull Context context, PageManager pageManager, CheckSession checkSession, boolean isTest) {
        super(context, pageManager);
        mCheckSession = checkSession;
        mIsTest = isTest;
        LayoutInflater.from(context).inflate(R.layout.page_test_detail, this, true);
        initView();
        init();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mListView = findViewById(R.id.rc_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(layoutManager);
    }

    private void init() {
        final String title;
        if (mIsTest) {
            mTitleBar.updateTitleRight("全部测试记录", v -> startNewPage(new HistoryTestListPage(mContext, mPageManager)));
            title = "当前测试详情";
        } else {
            // In history mode the session id is the only title, and the right-hand title action is
            // left untouched.
            title = mCheckSession.getSessionId();
        }
        mTitleBar.updateTitle(title, v -> finish());

        // The adapter also gets the mode flag, so it can render rows differently in each mode.
        mAdapter = new CaseListAdapter(mContext, mIsTest);
        mListView.setAdapter(mAdapter);
        if (mIsTest) {
            mAdapter.setOnItemClickListener(new CaseListAdapter.ItemClickListener() {
                @Override
                public void onDetailClick(AbsCheckCase acc, int pos) {
                    startNewPage(new CaseDetailPage(mContext, mPageManager, acc));
                }

                @Override
                public void onStartClick(AbsCheckCase acc, int pos) {
                    mPageManager.startTest(acc);
                }
            });
        }
        refreshUi();
    }

    @Override
    public void refreshUi() {
        if (mIsTest) {
            // Replaces the stored session, so the list follows whichever session is running now
            // rather than the one given to the constructor.
            mCheckSession = CheckManager.INSTANCE.getRunningSession();
        }
        List<AbsCheckCase> checkCaseList = mCheckSession.getAllCheckCases();
        mAdapter.setList(checkCaseList);
    }

}
