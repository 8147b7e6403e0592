/*
 * Backs the left-hand category list, where each row shows a GoodsTypeBean name. The row whose
 * index equals the chosen position is drawn highlighted. The host sets the choice with setChoose,
 * and rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvono.R;
import com.galvono.bean.GoodsTypeBean;

import java.util.List;

public class GoodsLeftAdapter extends BaseAdapter {
	private Context context; // 上下文
	private TextView BackItem;
	private RelativeLayout relative_item;
	private List<GoodsTypeBean> list;// 左边标题分类表
	private TextView TextChild;
	private LayoutInflater inflater;
	private int mPosion;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setChoose is called.
	 */
	private int isChoose = 0;


	public GoodsLeftAdapter(Context context, List<GoodsTypeBean> titletable) {
		this.context = context;
		this.list = titletable;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public GoodsTypeBean getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void setChoose(int mPosion) {
		// Stores the index only; views change on the next getView call, such as after
		// notifyDataSetChanged.
		this.isChoose = mPosion;
	}
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.classify_brand_list_lift, null);
			viewHolder.BackItem = (TextView) view
					.findViewById(R.id.text_item_lin);
			viewHolder.relative_item = (RelativeLayout) view
					.findViewById(R.id.relative_item);
			// tv_brank_one_child and TextChild are looked up from the same id, so both point to
			// one TextView.
			viewHolder.tv_brank_one_child = (TextView) view
					.findViewById(R.id.tv_brank_one_child);
			viewHolder.TextChild = (TextView) view
					.findViewById(R.id.tv_brank_one_child);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		GoodsTypeBean bean = getItem(i);


		// Both branches set the text colour and both backgrounds, so a recycled view never keeps
		// the previous row's highlight.
		if (isChoose == i) {
			viewHolder.TextChild.setTextColor(context.getResources().getColor(R.color.black_3C3C3C));
			viewHolder.relative_item.setBackground(context.getResources()
					.getDrawable(R.color.white));
			viewHolder.BackItem.setBackground(context.getResources()
					.getDrawable(R.color.green_yimu));
		} else {
			viewHolder.TextChild.setTextColor(context.getResources().getColor(R.color.black_4c5861));

			viewHolder.relative_item
					.setBackground(context.getResources().getDrawable(
							R.color.white_F7F7F7));

			viewHolder.BackItem.setBackground(context.getResources().getDrawable(R.color.white));
		}
		viewHolder.TextChild.setText(list.get(i).getGc_name());
		// Tags the name view with its row index.
		viewHolder.TextChild.setTag(i);
		return view;

	}


	private class ViewHolder {
		TextView tv_brank_one_child;
		TextView BackItem;
		RelativeLayout relative_item;
		TextView TextChild;

	}
}
