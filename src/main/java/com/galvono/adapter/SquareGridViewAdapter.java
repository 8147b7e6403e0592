/*
 * Fills a fixed grid of menu cells. Each cell shows the icon from colors and the label from
 * gridSize at the same index, and cells are recycled through a MyViewHodler stored in the view
 * tag.
 */
package com.galvono.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvono.R;

/**
 * gridview 适配器，只负责填充布局控件。
 */

public class SquareGridViewAdapter extends BaseAdapter {

    /*gridView 布局数据源*/
    private String[] gridSize = new String[]{"我的订单", "我的资产", "我的推广", "我的地址"};

    /*gridView 图片数据源*/
    private int colors[] = {

            R.mipmap.ic_order,
            R.mipmap.ic_assets,
            R.mipmap.ic_extension,
            R.mipmap.ic_address,
            R.mipmap.ic_location,
            R.mipmap.ic_more, };

    /*上下文*/
    private Context context;

    /*Hodler*/
    private MyViewHodler hodler;

    public SquareGridViewAdapter(FragmentActivity mainAct) {
        this.context = mainAct;
    }

    @Override
    public int getCount() {
        // The count comes from the four labels, so only the first four of the six icons are ever
        // shown.
        return gridSize.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since there is no item object beyond the two arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Passing parent with false applies the parent's layout params without attaching the
            // view, because the grid attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.mygridview_item, parent, false);
            hodler = new MyViewHodler();
            hodler.imageView = (ImageView) convertView
                    .findViewById(R.id.mygridview_iv_item);
            hodler.textView = (TextView) convertView
                    .findViewById(R.id.mygridview_tv_item);
            convertView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) convertView.getTag();
        }
        // The icon is set as the background, not the image source, and is looked up by the same
        // index as the label.
        hodler.imageView.setBackgroundResource(colors[position]);
        hodler.textView.setText(gridSize[position]);
        return convertView;
    }

    /*内部控件管理类，写入充气后获取的内部控件对象。*/
    class MyViewHodler {

        ImageView imageView;
        TextView textView;
    }


}
