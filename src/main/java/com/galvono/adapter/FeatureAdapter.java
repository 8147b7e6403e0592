/*
 * Backs a list of feature entries. SetList swaps in a new list reference, while AddList appends to
 * whichever list is current, which is how further pages extend the data. Each row is inflated once
 * from its layout, and its image and text views are cached in a holder kept in the view's tag.
 * Neither list method tells the list view to redraw.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.bean.FeatureBean;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends BaseAdapter {
    /**
     * The list starts as an empty ArrayList, so getCount returns 0 until SetList or AddList
     * supplies items.
     */
    private List<FeatureBean> list = new ArrayList<>();
    private Context context;

    public FeatureAdapter(Context context) {
        this.context = context;
    }

    public void SetList(List<FeatureBean> list) {
        this.list = list;
    }

    public void AddList(List<FeatureBean> list) {
        // After SetList this appends into the caller's own list object, so the caller sees the new
        // items too. An unmodifiable list passed to SetList would make this addAll throw.
        this.list.addAll(list);
    }

    public List<FeatureBean> getList() {
        return list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FeatureBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            ViewHolder holder = new ViewHolder();
            // The row is inflated only when no recycled view is offered, and with no parent, so
            // the layout's root params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_feature,null);
            holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            holder.tv_nume = (TextView) view.findViewById(R.id.tv_nume);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            view.setTag(holder);

        } else {
            // A recycled row already carries its holder in the tag from when it was first
            // inflated.
            ViewHolder holder = (ViewHolder) view.getTag();

        }

        return view;
    }

    private class ViewHolder {
        ImageView iv_picture; //图片

        TextView tv_nume; //名字

        TextView tv_address; //地址

        TextView tv_introduce; //服务

        TextView tv_distance; //距离

    }
}
