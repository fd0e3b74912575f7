/*
 * Shows the stored history of check sessions, taken from the PageManager, in a vertical list.
 * Tapping a session pushes a CurrentTestPage for it in history mode. The right-hand title action
 * asks for confirmation and then clears the history. The new-test button starts a new test, closes
 * this page and refreshes all pages. refreshUi re-reads the list from the PageManager, so it must
 * run after any change to that list.
 */
package com.bytedance.ttgame.messi.checker.ui.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.messi.checker.CheckSession;
import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.ui.PageManager;
import com.bytedance.ttgame.messi.checker.ui.adapter.HistoryTestListAdapter;
import com.bytedance.ttgame.messi.checker.ui.widget.TitleBar;
import com.bytedance.ttgame.messi.checker.utils.DialogUtils;

import java.util.List;

public class HistoryTestListPage extends BasePage {

    private final Context mContext;
    private TitleBar mTitleBar;
    private RecyclerView mListView;

    private HistoryTestListAdapter mAdapter;
    private TextView mTvNewTest;

    public HistoryTestListPage(@NonNull Context context, PageManager pageManager) {
        super(context, pageManager);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.page_test_list, this, true);
        initView();
        init();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mListView = findViewById(R.id.rc_content);
        mTvNewTest = findViewById(R.id.tv_new_test);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(lm);
    }

    private void init() {
        mTitleBar.updateTitle("全部测试记录", view -> finish());
        // The confirmation text tells the user that clearing keeps the test now in progress.
        mTitleBar.updateTitleRight("清空测试记录", v ->
                DialogUtils.showConfirmDialog(mContext,
                        "清空测试记录",
                        "清空记录不会清空正在进行的测试记录，确认清空测试记录吗？",
                        (dialog, which) ->{
                            // Closes the dialog before clearing, then refreshUi reloads the
                            // emptied history so the removed sessions disappear at once.
                            dialog.dismiss();
                            mPageManager.clearHistorySessionList();
                            refreshUi();
                        }));
        mTvNewTest.setOnClickListener(view -> {
            // The new test starts before this page is popped, and refreshAllPages runs last, after
            // this page is gone from the PageManager.
            mPageManager.startNewTest();
            finish();
            mPageManager.refreshAllPages();
        });
        mAdapter = new HistoryTestListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((session, i) ->
                startNewPage(new CurrentTestPage(mContext, mPageManager, session, false)));
        refreshUi();
    }


    @Override
    public void refreshUi() {
        List<CheckSession> sessionList = mPageManager.getHistorySessionList();
        mAdapter.setList(sessionList);
    }
}
