/*
 * Shows a goods classification as an expandable list. Each group is one GoodsClassifyGridBean
 * headed by its name, and its value items are laid out three to a child row. getChildrenCount
 * turns the item count into a row count. getChildView maps row r back to item indexes 3r, 3r+1 and
 * 3r+2 and hides any cell past the end. Tapping a visible cell opens SearchGoodsActivity with that
 * item's gc_id. The group list is held by reference and can be replaced with setData.
 */
package com.galvono.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvono.R;
import com.galvono.activity.SearchGoodsActivity;
import com.galvono.bean.GoodsClassifyGridBean;

import java.util.List;

public class GoodsDetailClassifyAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Row count last computed by getChildrenCount. It is static, so every instance of this adapter
     * shares it, and each call for any group overwrites it.
     */
    public static int imageNum;
    /**
     * Group list, used by reference; every index in the view methods is read from it at call time.
     */
    public List<GoodsClassifyGridBean> mData = null;

    public GoodsDetailClassifyAdapter(Context ctx, List<GoodsClassifyGridBean> list) {
        mContext = ctx;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = list;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged is not called here.
     */
    public void setData(List<GoodsClassifyGridBean> list) {
        mData = list;
    }


    public int getGroupCount() {
        // size() is never negative, so this returns the number of groups.
        return mData.size() < 0 ? 0 : mData.size();
    }

    /**
     * Gives the number of rows needed at three items per row, rounded up, with a floor of one. For
     * example, 7 items gives 7 / 3 + 1 = 3 rows, 6 gives 2, and 2 or 0 items give 1.
     */
    public int getChildrenCount(int groupPosition) {
        imageNum = mData.get(groupPosition).getValueItems().size();
        if (imageNum < 3) {
            imageNum = 1;
        } else {
            int count;
            if (imageNum % 3 == 0) {
                count = imageNum / 3 ;
            }else {
                count = imageNum / 3 + 1;
            }
            imageNum =  count;
        }
        return imageNum;
    }

    public GoodsClassifyGridBean getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    public String getChild(int groupPosition, int childPosition) {
        // Here childPosition indexes the value items directly, not the three-per-row rows that
        // getChildView uses.
        return mData.get(groupPosition).getValueItems().get(childPosition).getGc_name();
    }


    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates the group header only when convertView is null and reuses it otherwise; a new
     * holder is built on every call and only the name is set.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classify_group_item_layout, null);
        }
        RelativeLayout mTypeGoods = (RelativeLayout) convertView.findViewById(R.id.goods_type_into_search);
        GroupViewHolder holder = new GroupViewHolder();
        holder.mGroupName = (TextView) convertView.findViewById(R.id.group_name);
        holder.mGroupName.setText(mData.get(groupPosition).getGc_name());
        mTypeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        return convertView;
    }

    /**
     * Row childPosition shows value items 3*childPosition through 3*childPosition+2, and each cell
     * is shown only when its index is at most size - 1. With 7 items, row 2 shows item 6 in the
     * first cell and hides the second and third.
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classify_child_item_layout, null);
        }
        ChildViewHolder holder = new ChildViewHolder();
        holder.mChildName1 = (TextView) convertView.findViewById(R.id.item_name1);
        holder.mChildName2 = (TextView) convertView.findViewById(R.id.item_name2);
        holder.mChildName3 = (TextView) convertView.findViewById(R.id.item_name3);
        if ((childPosition * 3) <= mData.get(groupPosition).getValueItems().size() - 1) {
            holder.mChildName1.setVisibility(View.VISIBLE);
            holder.mChildName1.setText(mData.get(groupPosition).getValueItems().get(childPosition * 3).getGc_name());
            // Only unselected items get a white background here; a selected item keeps whatever
            // background the view already has.
            if (!mData.get(groupPosition).getValueItems().get(childPosition * 3).isSelecte()) {
                holder.mChildName1.setBackgroundColor(Color.WHITE);
            }
            holder.mChildName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures groupPosition and childPosition and re-reads mData
                    // when tapped, so it opens whatever item sits at that index in the current
                    // list.
                    Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                    intent.putExtra("gc_id", String.valueOf(mData.get(groupPosition).getValueItems().get(childPosition * 3).getGc_id()));
                    // The transition call that follows casts mContext to Activity, so the adapter
                    // must be built with an Activity context or the tap throws ClassCastException.
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        }else {
            // INVISIBLE rather than GONE keeps the cell's space in the layout.
            holder.mChildName1.setVisibility(View.INVISIBLE);
        }
        if ((childPosition * 3 + 1) <= mData.get(groupPosition).getValueItems().size() - 1) {
            holder.mChildName2.setVisibility(View.VISIBLE);
            holder.mChildName2.setText(mData.get(groupPosition).getValueItems().get(childPosition * 3 + 1).getGc_name());
            if (!mData.get(groupPosition).getValueItems().get(childPosition * 3 + 1).isSelecte()) {
                holder.mChildName2.setBackgroundColor(Color.WHITE);
            }
            holder.mChildName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                    intent.putExtra("gc_id", String.valueOf(mData.get(groupPosition).getValueItems().get(childPosition * 3 + 1).getGc_id()));
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });
        }else {
            holder.mChildName2.setVisibility(View.INVISIBLE);
        }
        if ((childPosition * 3 + 2) <= mData.get(groupPosition).getValueItems().size() - 1) {
            holder.mChildName3.setVisibility(View.VISIBLE);
            holder.mChildName3.setText(mData.get(groupPosition).getValueItems().get(childPosition * 3 + 2).getGc_name());
            // When its item is selected, the third cell alone also shows a short toast with the
            // item's name.
            if (mData.get(groupPosition).getValueItems().get(childPosition * 3 + 2).isSelecte()) {
                Toast.makeText(mContext, mData.get(groupPosition).getValueItems().get(childPosition * 3 + 2).getGc_name(), Toast.LENGTH_SHORT).show();
            }else {
                holder.mChildName3.setBackgroundColor(Color.WHITE);
            }
            holder.mChildName3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                    intent.putExtra("gc_id", String.valueOf(mData.get(groupPosition).getValueItems().get(childPosition * 3 + 2).getGc_id()));
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });
        }else {
            holder.mChildName3.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView mGroupName;
        TextView mGroupCount;
    }

    private class ChildViewHolder {
        TextView mChildName1;
        TextView mChildName2;
        TextView mChildName3;
    }
}
