package com.galvono.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the RecyclerView adapters: the rows are kept in mTList.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is never reassigned. getDataList callers and subclasses share it, so changes made
     * through them need a notify call.
     */
    protected List<T> mTList = new ArrayList<>();

    /** replaces the rows */
    public void refresh(List<T> list) {
        mTList.clear();
        // A null list throws here, from addAll.
        mTList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mTList;
    }

    public void clearData() {
        mTList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTList.size();
    }
}
