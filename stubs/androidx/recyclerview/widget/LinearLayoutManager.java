// Replacement for androidx LinearLayoutManager: gives the replacement RecyclerView the direction
// its rows are laid out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    private int orientation = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    int getOrientation() {
        return orientation;
    }
}
