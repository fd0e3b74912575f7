/*
 * Shows a list of check cases in a RecyclerView, one row per case with its name, a background
 * color taken from the case status, and a status text that adds priority and failure reason for
 * failed cases. The mIsTest flag fixed at construction decides whether rows show their start and
 * detail buttons, and taps on them are forwarded to the ItemClickListener with the case and its
 * row position. setList supplies the list and redraws every row.
 */
package com.bytedance.ttgame.messi.checker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.messi.checker.R;
import com.bytedance.ttgame.messi.checker.testcase.AbsCheckCase;

import java.util.List;

public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<AbsCheckCase> mList;
    private ItemClickListener mItemClickListener;
    /**
     * True when rows offer test actions; false hides both buttons in every row.
     */
    private final boolean mIsTest;

    // data is passed into the constructor
    public CaseListAdapter(Context context, boolean isTest) {
        mContext = context;
        mIsTest = isTest;
        mInflater = LayoutInflater.from(context);
    }

    // allows clicks events to be caught
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public CaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_case_list, parent, false);
        return new CaseListAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(CaseListAdapter.ViewHolder holder, final int position) {
        // Click listeners are set again on each bind because holders are reused, so each captures
        // this row's case and its bind-time position; the null check runs at tap time, so a
        // listener set after binding still receives taps.
        final AbsCheckCase absCheckCase = mList.get(position);
        holder.tvCaseName.setText(absCheckCase.getName());
        // The case's status color is used as a color resource id and resolved here.
        holder.llContent.setBackgroundColor(mContext.getResources().getColor(absCheckCase.getStatusColor()));
        holder.tvTestStart.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onStartClick(absCheckCase, position);
            }
        });
        holder.tvTestDetail.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onDetailClick(absCheckCase, position);
            }
        });
        // Both branches set both buttons, since a recycled holder keeps the visibility of its
        // previous row; in test mode a passed case hides start but keeps detail, while a case not
        // passed shows both.
        if (mIsTest) {
            holder.tvTestDetail.setVisibility(View.VISIBLE);
            holder.tvTestStart.setVisibility(absCheckCase.isPassed() ? View.GONE : View.VISIBLE);
        } else {
            holder.tvTestDetail.setVisibility(View.GONE);
            holder.tvTestStart.setVisibility(View.GONE);
        }
        // Failed cases get three lines with status, priority and failure reason; all others show
        // only the status description.
        if (absCheckCase.isFailed()) {
            String status = String.format("测试结果：%s\n风险级别：%s\n失败原因：%s", absCheckCase.getStatus().getDes(), absCheckCase.getPriority(), absCheckCase.getFailureReason());
            holder.tvCaseStatus.setText(status);
        } else {
            holder.tvCaseStatus.setText(String.format("测试结果：%s", absCheckCase.getStatus().getDes()));
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<AbsCheckCase> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear only
        // after another notify.
        mList = list;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCaseName;
        TextView tvCaseStatus;
        TextView tvTestDetail;
        TextView tvTestStart;
        LinearLayout llContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvCaseName = itemView.findViewById(R.id.tv_case_name);
            tvCaseStatus = itemView.findViewById(R.id.tv_case_status);
            tvTestDetail = itemView.findViewById(R.id.tv_test_detail);
            tvTestStart = itemView.findViewById(R.id.tv_test_start);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }

    // receives the start and detail click events of a row
    public interface ItemClickListener {
        void onStartClick(AbsCheckCase absCheckCase, int position);

        void onDetailClick(AbsCheckCase absCheckCase, int position);
    }
}
