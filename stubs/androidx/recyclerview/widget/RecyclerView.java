// Replacement for androidx RecyclerView (served only as an AAR whose resources need attributes
// newer than this build's framework): a scrolling list that creates and binds one row per item
// and rebinds its rows when the adapter's data changes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<? extends ViewHolder> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rows.setOrientation(layoutManager.getOrientation());
    }

    public void setAdapter(Adapter<? extends ViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        rows.removeAllViews();
        holders.clear();
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindRows();
    }

    /** Keeps one row per item, reusing the rows already made, and binds each to its item. */
    @SuppressWarnings("unchecked")
    private <VH extends ViewHolder> void bindRows() {
        Adapter<VH> a = (Adapter<VH>) adapter;
        int count = a.getItemCount();
        while (holders.size() > count) {
            ViewHolder gone = holders.remove(holders.size() - 1);
            rows.removeView(gone.itemView);
        }
        while (holders.size() < count) {
            VH holder = a.onCreateViewHolder(rows, 0);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            a.onBindViewHolder((VH) holders.get(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
