/*
 * Shelf fragment that shows a featured list as one TextView row per title inside a LinearLayout.
 * The list may arrive before or after the view exists, so setFeaturedList always stores the list
 * but draws only when the layout is present, and onCreateView replays a stored list.
 * handleBackPressed lets the host consume Back by hiding a visible list.
 */
package com.ralnelin.nxreader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.Featured;

import java.util.List;

/**
 * 书架页，可浮出一个精选列表，返回键先关闭该列表
 */
public class FragmentBookShelf extends Fragment {
    private LinearLayout layoutFeatured;
    /** 页面建好前到达的精选列表，建好后再展示 */
    private List<Featured> featuredList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_shelf, container, false);
        layoutFeatured = (LinearLayout) view.findViewById(R.id.layout_Featured);
        if (featuredList != null) {
            setFeaturedList(featuredList);
        }
        return view;
    }

    /**
     * 展示精选列表（每条一行标题）
     */
    public void setFeaturedList(List<Featured> list) {
        featuredList = list;
        if (layoutFeatured == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking rows from older lists.
        layoutFeatured.removeAllViews();
        for (Featured featured : list) {
            TextView tv = new TextView(getContext());
            tv.setText(featured.title);
            layoutFeatured.addView(tv);
        }
        // An empty list hides the panel, so handleBackPressed then returns false.
        layoutFeatured.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * @return 精选列表正在显示时将其关闭并返回 true
     */
    public boolean handleBackPressed() {
        if (layoutFeatured != null && layoutFeatured.getVisibility() == View.VISIBLE) {
            layoutFeatured.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
