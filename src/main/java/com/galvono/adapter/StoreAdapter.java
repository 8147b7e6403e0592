/*
 * A ListView adapter over a shop's goods. It holds StoreBean rows and draws each one with
 * SearchAdapter.goodsView, so a StoreBean must be usable as a SearchGoodsBean.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvono.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

//店铺商品
public class StoreAdapter extends BaseAdapter {
    private List<StoreBean> list = new ArrayList<>();
    private Context context;

    public StoreAdapter(Context context) {
        this.context = context;
    }

    public void SetList(List<StoreBean> list) {
        // Keeps the given list itself, so later AddList and clear calls change the caller's list
        // too.
        this.list = list;
        notifyDataSetChanged();
    }

    public void AddList(List<StoreBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<StoreBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StoreBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // goodsView has package access, so this call works only because both adapters share a
        // package.
        return SearchAdapter.goodsView(context, list.get(i), view);
    }
}
