/*
 * Shows check sessions in a RecyclerView, one numbered row per session with its id as creation
 * time, its passed-case percentage, and a background color for passed or not. The first row is
 * labeled as current, matching PageManager.getHistorySessionList, which puts the running session
 * first. A tap anywhere on a row is forwarded to the ItemClickListener with that session and its
 * position.
 */
package com.bytedance.ttgame.messi.checker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.messi.checker.CheckSession;
import com.bytedance.ttgame.messi.checker.R;

import java.util.List;

public class HistoryTestListAdapter extends RecyclerView.Adapter<HistoryTestListAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<CheckSession> mList;
    private ItemClickListener mItemClickListener;

    // data is passed into the constructor
    public HistoryTestListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    // allows clicks events to be caught
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public HistoryTestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_test_list, parent, false);
        return new HistoryTestListAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(HistoryTestListAdapter.ViewHolder holder, final int position) {
        final CheckSession checkSession = mList.get(position);
        // Row numbers start at 1, so position 0 shows 1.
        holder.tvTestNo.setText(String.format("%s", position + 1));
        holder.tvTestName.setText(String.format("创建时间：%s", checkSession.getSessionId()));
        holder.tvTestPercent.setText(String.format("测试用例通过率：%s", checkSession.getPassedCasesPercent()));
        // The label is set on every bind and cleared for other rows, so a recycled holder never
        // keeps a stale label.
        holder.tvTestStatus.setText(position == 0 ? "当前" : "");
        // Passed sessions use the passed color and all others the pending color.
        holder.llContent.setBackgroundColor(checkSession.isPassed() ? mContext.getResources().getColor(R.color.color_case_passed) : mContext.getResources().getColor(R.color.color_case_pending));
        // The listener is read when tapped, so one set after binding still applies; the position
        // given is the one at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(checkSession, position);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list yields zero rows until setList is called.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<CheckSession> list) {
        mList = list;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTestNo;
        TextView tvTestName;
        TextView tvTestPercent;
        TextView tvTestStatus;
        LinearLayout llContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTestNo = itemView.findViewById(R.id.tv_test_no);
            tvTestName = itemView.findViewById(R.id.tv_test_name);
            tvTestPercent = itemView.findViewById(R.id.tv_test_percent);
            tvTestStatus = itemView.findViewById(R.id.tv_test_status);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }

    // receives the click event of a row
    public interface ItemClickListener {
        void onItemClick(CheckSession checkSession, int position);
    }
}
