/*
 * Builds a ten-tile home block from a Home9Bean, much like the seven-tile block. Each setValue
 * call inflates a new layout, keeps it in the public laLinearLayout field, wires every tile to one
 * shared click listener and gives each tile an image and a "type,data" tag. Tiles do not follow
 * rectangle order: the first five tiles show the odd-numbered rectangles and the last five show
 * the even-numbered ones. Set the listener before setValue, because it is copied into the tiles
 * during that call.
 */
package com.galvono.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home9Bean;

public class HomeView9 {
	private Context context;
	private View.OnClickListener onClickListener;
	/**
	 * Filled with the simple class name in the constructor.
	 */
	private String TAG;
	/**
	 * Holds only the most recently inflated layout, since each setValue call replaces it.
	 */
	public View laLinearLayout;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public HomeView9(Context context) {
		this.context = context;
		TAG = this.getClass().getSimpleName();
	}

	public View setValue(Home9Bean bean) {
		laLinearLayout = LayoutInflater.from(context).inflate(
				R.layout.z_home9_layout, null);
		Log.e("TAG",
				"laLinearLayout:  Width = " + laLinearLayout.getWidth()
						+ "   Height = " + laLinearLayout.getHeight());
		ImageView view1 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_1);
		ImageView view2 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_2);
		ImageView view3 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_3);
		ImageView view4 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_4);
		ImageView view5 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_5);
		ImageView view6 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_6);
		ImageView view7 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_7);
		ImageView view8 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_8);
		ImageView view9 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_9);
		ImageView view10 = (ImageView) laLinearLayout
				.findViewById(R.id.iv_home9_10);

		// Every tile gets the same listener, which tells them apart by the tag set below.
		view1.setOnClickListener(onClickListener);
		view2.setOnClickListener(onClickListener);
		view3.setOnClickListener(onClickListener);
		view4.setOnClickListener(onClickListener);
		view5.setOnClickListener(onClickListener);
		view6.setOnClickListener(onClickListener);
		view7.setOnClickListener(onClickListener);
		view8.setOnClickListener(onClickListener);
		view9.setOnClickListener(onClickListener);
		view10.setOnClickListener(onClickListener);
		// Slots view1 to view5 take rectangles 1, 3, 5, 7 and 9, and view6 to view10 take 2, 4, 6,
		// 8 and 10. For example, view7 is tagged with rectangle 4's type and data.
		view1.setTag(bean.getRectangle1_type() + "," + bean.getRectangle1_data());
		view2.setTag(bean.getRectangle3_type() + "," + bean.getRectangle3_data());
		view3.setTag(bean.getRectangle5_type() + "," + bean.getRectangle5_data());
		view4.setTag(bean.getRectangle7_type() + "," + bean.getRectangle7_data());
		view5.setTag(bean.getRectangle9_type() + "," + bean.getRectangle9_data());
		view6.setTag(bean.getRectangle2_type() + "," + bean.getRectangle2_data());
		view7.setTag(bean.getRectangle4_type() + "," + bean.getRectangle4_data());
		view8.setTag(bean.getRectangle6_type() + "," + bean.getRectangle6_data());
		view9.setTag(bean.getRectangle8_type() + "," + bean.getRectangle8_data());
		view10.setTag(bean.getRectangle10_type() + "," + bean.getRectangle10_data());

		// Images follow the same slot mapping as the tags above, so a tile's picture and its click
		// target come from one rectangle. Changing one mapping without the other would split them.
		Picasso.with(context).load(bean.getRectangle1_image()).into(view1);
		Picasso.with(context).load(bean.getRectangle3_image()).into(view2);
		Picasso.with(context).load(bean.getRectangle5_image()).into(view3);
		Picasso.with(context).load(bean.getRectangle7_image()).into(view4);
		Picasso.with(context).load(bean.getRectangle9_image()).into(view5);
		Picasso.with(context).load(bean.getRectangle2_image()).into(view6);
		Picasso.with(context).load(bean.getRectangle4_image()).into(view7);
		Picasso.with(context).load(bean.getRectangle6_image()).into(view8);
		Picasso.with(context).load(bean.getRectangle8_image()).into(view9);
		Picasso.with(context).load(bean.getRectangle10_image()).into(view10);
		return laLinearLayout;
	}

}
