/*
 * Lists local drafts with their name and edit time, and keeps a set of selected positions
 * alongside the data. Callers turn select mode on or off and toggle, select all or clear. Each of
 * these calls refreshes the whole list. convert ticks a row's box when its layout position is in
 * the set. The selection is held by position, not by item, so it stops matching the items if the
 * data changes without the selection being cleared.
 */
package com.ralnelin.nxreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 草稿目录，多选模式下每行显示勾选框。每次改变选择都刷新列表。
 */
public class MenuAdapter extends c_2<AuthorMenu> {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /** 已选的位置，升序 */
    private final TreeSet<Integer> selected = new TreeSet<>();
    /**
     * Only controls whether the boxes are visible; toggleSelection and selectAll change the set
     * even while it is false.
     */
    private boolean selectMode;

    public MenuAdapter(Context context, List<AuthorMenu> data) {
        super(R.layout.item_menu, data);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, AuthorMenu item) {
        ((TextView) holder.a(R.id.tv_MenuName)).setText(item.getMenuName());
        ((TextView) holder.a(R.id.tv_EditTime)).setText(timeFormat.format(item.getEditTime()));
        CheckBox cbSelect = holder.a(R.id.cb_Select);
        cbSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Uses the holder's layout position, the same index space that toggleSelection and
        // selectAll fill.
        cbSelect.setChecked(selected.contains(holder.getLayoutPosition()));
    }

    public void startSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    /**
     * 退出多选并清空选择
     */
    public void stopSelectMode() {
        selectMode = false;
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // remove returns false when the position was absent, so one call either unselects a
        // selected row or selects an unselected one; toggling 3 twice leaves the set as it was.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < data.size(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<Integer> getSelectedPositions() {
        // A copy in ascending order, so callers can change it without touching the selection.
        return new ArrayList<>(selected);
    }

    public boolean isAllSelected() {
        // False for an empty list, even though a selection size of 0 would equal a data size of 0.
        return !data.isEmpty() && selected.size() == data.size();
    }
}
