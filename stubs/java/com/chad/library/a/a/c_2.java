// Stand-in for the list adapter library's base adapter: written from the app's calls.
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表 Adapter 基类: 子类在 convert 中填充每一行; 列表为空时显示 emptyView
 */
public abstract class c_2<T> extends RecyclerView.Adapter<com.chad.library.a.a.e> {

    private static final int EMPTY_VIEW = 0x111;

    protected final List<T> data;
    private final int layoutResId;
    private View emptyView;
    private c childClickListener;
    private d itemClickListener;
    private e itemLongClickListener;

    /**
     * 子 view 点击
     */
    public interface c { void a(c_2 adapter, View view, int position); }

    /**
     * 行点击
     */
    public interface d { void a(View view, int position); }

    /**
     * 行长按
     */
    public interface e { boolean b(View view, int position); }

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    protected abstract void convert(com.chad.library.a.a.e holder, T item);

    public void setEmptyView(View v) {
        emptyView = v;
    }

    public void a(c l) {
        childClickListener = l;
    }

    public void a(d l) {
        itemClickListener = l;
    }

    public void a(e l) {
        itemLongClickListener = l;
    }

    /**
     * 点击该行的子 view 时回调 c 监听
     */
    protected void addOnClickListener(final com.chad.library.a.a.e holder, int viewId) {
        holder.a(viewId).setOnClickListener(v -> {
            if (childClickListener != null) {
                childClickListener.a(this, v, holder.f());
            }
        });
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        // Counts only the data rows or the single empty row; the library's adapter also counts
        // header, footer and load-more rows, which this stub lacks.
        return showEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? EMPTY_VIEW : getDataViewType(position);
    }

    @Override
    public com.chad.library.a.a.e onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new com.chad.library.a.a.e(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final com.chad.library.a.a.e holder = new com.chad.library.a.a.e(view);
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.a(v, holder.f());
            }
        });
        view.setOnLongClickListener(v -> itemLongClickListener != null && itemLongClickListener.b(v, holder.f()));
        return holder;
    }

    @Override
    public void onBindViewHolder(com.chad.library.a.a.e holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
    }
}
