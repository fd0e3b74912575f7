/*
 * Runs a checker panel shown as a dialog that holds a stack of pages, and stores check sessions as
 * JSON in preferences. init restores the running session into CheckManager, and showPanel builds a
 * fresh dialog and root layout and pushes the current-test page. Later pages are pushed with
 * popInPage and removed by back presses through popOutPage, and emptying the stack closes the
 * dialog. The running session and a newest-first history list are kept under separate preference
 * keys, and startNewTest moves the running session into history before opening a new one. init
 * must run before the panel or the stored sessions are used, since both rely on context.
 */
package com.bytedance.ttgame.messi.checker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ttgame.messi.checker.CheckManager;
import com.bytedance.ttgame.messi.checker.CheckSession;
import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase;
import com.bytedance.ttgame.messi.checker.ui.pages.BasePage;
import com.bytedance.ttgame.messi.checker.ui.pages.CurrentTestPage;
import com.bytedance.ttgame.messi.checker.ui.pages.WebViewPage;
import com.bytedance.ttgame.messi.checker.utils.DialogUtils;
import com.bytedance.ttgame.messi.checker.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PageManager {
    public static String MESSI_CHECKER_RUNNING_SESSION_KEY = "messiCheckerRunningSession";
    public static String MESSI_CHECKER_TEST_HISTORY_KEY = "messiCheckerTestHistory";
    public static String MESSI_CHECKER_TEST_GUIDE_KEY = "messiCheckerTestGuide";

    private WebViewPage webViewPage;
    /**
     * Page stack with the top page last; each entry is also a child of rootView, added in the same
     * order, so the top page is drawn over the others.
     */
    private final List<BasePage> PAGES = new ArrayList<>();
    /**
     * Replaced on each createDialog call, so popInPage, popOutPage and clearAndFinish act on the
     * newest dialog's layout and need showPanel to have run at least once.
     */
    private FrameLayout rootView;
    private Dialog showingDialog;
    public Context context;
    /**
     * One shared params object that fills the parent, used for the root and for every page.
     */
    private final FrameLayout.LayoutParams MATCH_PARAMS =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    public PageManager() {
    }

    public void init(Context context) {
        this.context = context;
        // Hands the persisted session, or a new one when nothing is stored, to CheckManager as the
        // running session.
        CheckManager.INSTANCE.beginCheckSession(getRunningSession());
    }

    public void showPanel() {
        // Closes any open panel before building a new one.
        dismissPanel();
        createDialog();
        // A newly built dialog is not yet showing, so this branch runs on each call.
        if (!showingDialog.isShowing()) {
            CurrentTestPage currentTestPage = new CurrentTestPage(context, this, CheckManager.INSTANCE.getRunningSession(), true);
            popInPage(currentTestPage);
            showingDialog.show();
            // context must be an Activity here, because the cast fails for any other Context.
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Multiplying before dividing keeps integer precision: a 1080 x 1920 display gives a
            // panel 864 wide and 1440 high.
            int height = display.getHeight() * 3 / 4;
            int width = display.getWidth() * 4 / 5;
            showingDialog.getWindow().setLayout(width, height);
        }
    }

    private void dismissPanel() {
        if (showingDialog != null && showingDialog.isShowing()) {
            showingDialog.dismiss();
        }
    }

    private void createDialog() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(MATCH_PARAMS);
        showingDialog = new Dialog(context, R.style.DialogFullscreen);
        showingDialog.setCanceledOnTouchOutside(true);
        showingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            boolean result = false;
            // Back is handled on key release only, so one press pops exactly one page, and
            // returning true consumes the key so the dialog does not also cancel itself.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                popOutPage();
                result = true;
            }
            return result;
        });
        showingDialog.setContentView(rootView);
        // However the dialog closes, including an outside touch, its pages are let go and the
        // page stack is emptied, unless a newer panel has replaced it (dismissal arrives later).
        final FrameLayout root = rootView;
        showingDialog.setOnDismissListener(dialogInterface -> {
            root.removeAllViews();
            if (dialogInterface == showingDialog) PAGES.clear();
        });
    }

    /**
     * Pushes a page onto the stack and shows it above the current ones; rootView must exist, so
     * showPanel must have run.
     */
    public void popInPage(BasePage page) {
        PAGES.add(page);
        rootView.addView(page, MATCH_PARAMS);
    }

    /**
     * Removes the top page, and when none remain, including when the stack was already empty,
     * closes the panel, so backing out of the last page ends it.
     */
    public void popOutPage() {
        if (PAGES.size() > 0) {
            BasePage currentPage = PAGES.get(PAGES.size() - 1);
            PAGES.remove(currentPage);
            rootView.removeView(currentPage);
        }
        if (PAGES.size() == 0) {
            dismissPanel();
        }
    }

    /**
     * Closes the panel and drops every page at once, unlike popOutPage; startTest uses it when a
     * case must be run outside the panel.
     */
    public void clearAndFinish() {
        dismissPanel();
        PAGES.clear();
        rootView.removeAllViews();
    }

    /**
     * Asks each stacked page, bottom to top, to redraw, so covered pages are current when they
     * come back to the top.
     */
    public void refreshAllPages() {
        for (BasePage page : PAGES) {
            page.refreshUi();
        }
    }

    /**
     * A single WebViewPage is created lazily and reused; each call loads the given case into it
     * before pushing it.
     */
    public void startWebViewPage(AbsCheckCase absCheckCase) {
        if (webViewPage == null) {
            webViewPage = new WebViewPage(context, this);
        }
        webViewPage.update(absCheckCase);
        popInPage(webViewPage);
    }

    public void update() {
        // Saves the running session as JSON so getRunningSession can restore it after a restart;
        // call it after the session changes.
        PreferenceUtils.put(context, MESSI_CHECKER_RUNNING_SESSION_KEY, new Gson().toJson(CheckManager.INSTANCE.getRunningSession()));
    }

    public CheckSession getRunningSession() {
        String json = (String) PreferenceUtils.get(context, MESSI_CHECKER_RUNNING_SESSION_KEY, "");
        // With nothing stored, a new session is stamped with the current time in milliseconds.
        if (TextUtils.isEmpty(json)) {
            return new CheckSession(System.currentTimeMillis());
        }
        return new Gson().fromJson(json, CheckSession.class);
    }

    /**
     * Returns the running session first, then the stored sessions in stored order; since
     * saveHistorySessionList prepends, stored [B, A] and running C give [C, B, A], and the history
     * adapter labels position 0 as current.
     */
    public List<CheckSession> getHistorySessionList() {
        List<CheckSession> data = new ArrayList<>();
        data.add(CheckManager.INSTANCE.getRunningSession());
        String json = (String) PreferenceUtils.get(context, MESSI_CHECKER_TEST_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            List<CheckSession> checkSessionList = new Gson().fromJson(json, new TypeToken<List<CheckSession>>() {
            }.getType());
            data.addAll(checkSessionList);
        }
        return data;
    }

    /**
     * Read, prepend, write: the stored list is decoded, the given session inserted at index 0 and
     * the whole list written back, so the newest archived session comes first.
     */
    public void saveHistorySessionList(CheckSession checkSession) {
        List<CheckSession> data = new ArrayList<>();
        String json = (String) PreferenceUtils.get(context, MESSI_CHECKER_TEST_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            List<CheckSession> checkSessionList = new Gson().fromJson(json, new TypeToken<List<CheckSession>>() {
            }.getType());
            data.addAll(checkSessionList);
        }
        data.add(0, checkSession);
        PreferenceUtils.put(context, MESSI_CHECKER_TEST_HISTORY_KEY, new Gson().toJson(data));
    }

    public void clearHistorySessionList() {
        // An empty value makes both history readers above skip decoding and report no stored
        // sessions.
        PreferenceUtils.put(context, MESSI_CHECKER_TEST_HISTORY_KEY, "");
    }

    /**
     * Order matters: the running session is archived before CheckManager replaces it, and update
     * then persists the new one so a restart resumes it rather than the archived one.
     */
    public void startNewTest() {
        saveHistorySessionList(CheckManager.INSTANCE.getRunningSession());
        CheckManager.INSTANCE.beginCheckSession(new CheckSession(System.currentTimeMillis()));
        update();
    }

    public void startTest(AbsCheckCase absCheckCase) {
        // Cases that open their own page are handed this manager; all others need the panel closed
        // so the user can trigger them in the app.
        if (absCheckCase.getShouldEnterTestPage()) {
            absCheckCase.enterTestPage(this);
        } else {
            String guideString = (String) PreferenceUtils.get(context, MESSI_CHECKER_TEST_GUIDE_KEY, "");
            // The guide dialog appears only while nothing is stored under the guide key; its first
            // button stores a value so later calls close the panel directly, and both buttons
            // close the dialog and the panel.
            if (TextUtils.isEmpty(guideString)) {
                DialogUtils.showConfirmDialog(context, "提示", "该测试用例会关闭测试面板，需要您手动去触发，确认后再重新打开测试面板查看测试结果。", true,
                        "不再提示", (dialog, which) -> {
                            PreferenceUtils.put(context, MESSI_CHECKER_TEST_GUIDE_KEY, "No longer prompt");
                            dialog.dismiss();
                            clearAndFinish();
                        }, "好的", (dialog, which) -> {
                            dialog.dismiss();
                            clearAndFinish();
                        });
            } else {
                clearAndFinish();
            }
        }
    }
}
