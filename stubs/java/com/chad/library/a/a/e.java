// Stand-in for the list adapter library's view holder: written from the app's calls.
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行的 ViewHolder
 */
public class e extends RecyclerView.ViewHolder {

    public e(View v) {
        super(v);
    }

    /**
     * 该行在 adapter 中的位置
     */
    public int f() {
        return getAdapterPosition();
    }

    public <V extends View> V a(int id) {
        return itemView.findViewById(id);
    }
}
