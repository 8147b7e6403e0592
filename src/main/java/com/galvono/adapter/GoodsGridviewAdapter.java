/*
 * Fills a grid with brand tiles, each showing an image loaded by Picasso and the brand name.
 * Tapping the image opens StoreActivity for that brand's store. The bean travels from getView to
 * the click handler as the image view's tag.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.activity.StoreActivity;
import com.galvono.bean.GoodsBrandName;

import java.util.List;

public class GoodsGridviewAdapter extends BaseAdapter {
	private Context context; // 上下文
	private TextView BackItem;
	private RelativeLayout relative_item;
	private List<GoodsBrandName> list;
	private TextView TextChild;
	private int mPosion;

	public GoodsGridviewAdapter(Context context,
			List<GoodsBrandName> titletable) {
		this.context = context;
		this.list = titletable;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public GoodsBrandName getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}


	@SuppressLint("ViewHolder")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		GoodsBrandName bean = list.get(arg0);
		// A fresh view is inflated on every call and arg1 is never reused, which the ViewHolder
		// lint suppression above covers.
		View view = View.inflate(context, R.layout.classify_gridview_item, null);
		ImageView mImage = (ImageView) view
				.findViewById(R.id.image_gridview);
		TextView mTextName = (TextView) view
				.findViewById(R.id.text_gridview);
		// The same image shows both while loading and when loading fails.
		Picasso.with(context).load(bean.getBrand_pic()).placeholder(R.mipmap.yunhegopic).error(R.mipmap.yunhegopic).into(mImage);
		mTextName.setText(list.get(arg0).getBrand_name());
		// BrandOnItemClickListener casts this tag back, so it must stay the GoodsBrandName.
		mImage.setTag(list.get(arg0));
		mImage.setOnClickListener(new BrandOnItemClickListener());
		return view;
	}


	public class BrandOnItemClickListener implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {

			GoodsBrandName brand = (GoodsBrandName) arg0.getTag();
			Intent intent=new Intent(context,StoreActivity.class);
			intent.putExtra("store_id", brand.getStore_id());
			// store_id is passed as the getter returns it, while the name goes through
			// String.valueOf, which turns a null name into the text "null".
			intent.putExtra("store_name", String.valueOf(brand.getBrand_name()));
			context.startActivity(intent);

		}
	}
}
