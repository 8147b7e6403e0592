/*
 * Builds one home-screen block of seven image tiles from a Home8Bean. Each setValue call inflates
 * a fresh layout, loads each rectangle's image into its tile with Picasso and tags the tile with
 * that rectangle's type and data. All tiles share one click listener. It must be set through
 * setOnClickListener before setValue, because setValue copies the listener reference into the
 * tiles when it runs.
 */
package com.galvono.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home8Bean;

public class HomeView8 {

	private Context context;
	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener l) {
		this.onClickListener = l;
	}

	public HomeView8(Context con) {
		this.context = con;
	}

	public View setValue(Home8Bean bean) {
		// With a null root, the layout's root parameters are not applied until the caller adds the
		// returned view to a parent.
		View view = LayoutInflater.from(context).inflate(
				R.layout.z_home8_layout, null);
		ImageView iv1 = (ImageView) view.findViewById(R.id.home8_image_1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.home8_image_2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.home8_image_3);
		ImageView iv4 = (ImageView) view.findViewById(R.id.home8_image_4);
		ImageView iv5 = (ImageView) view.findViewById(R.id.home8_image_5);
		ImageView iv6 = (ImageView) view.findViewById(R.id.home8_image_6);
		ImageView iv7 = (ImageView) view.findViewById(R.id.home8_image_7);

		// A listener set after this point does not reach these tiles, and a null listener leaves
		// them with no click handler.
		iv1.setOnClickListener(onClickListener);
		iv2.setOnClickListener(onClickListener);
		iv3.setOnClickListener(onClickListener);
		iv4.setOnClickListener(onClickListener);
		iv5.setOnClickListener(onClickListener);
		iv6.setOnClickListener(onClickListener);
		iv7.setOnClickListener(onClickListener);

		Picasso.with(context).load(bean.getRectangle1_image()).into(iv1);
		// The tag is how the shared listener tells tiles apart. It joins type and data with a
		// comma, so type 2 and data 15 give "2,15", and a null part appears as the text "null".
		iv1.setTag(bean.getRectangle1_type() + "," + bean.getRectangle1_data());
		Picasso.with(context).load(bean.getRectangle2_image()).into(iv2);
		iv2.setTag(bean.getRectangle2_type() + "," + bean.getRectangle2_data());
		Picasso.with(context).load(bean.getRectangle3_image()).into(iv3);
		iv3.setTag(bean.getRectangle3_type() + "," + bean.getRectangle3_data());
		Picasso.with(context).load(bean.getRectangle4_image()).into(iv4);
		iv4.setTag(bean.getRectangle4_type() + "," + bean.getRectangle4_data());
		Picasso.with(context).load(bean.getRectangle5_image()).into(iv5);
		iv5.setTag(bean.getRectangle5_type() + "," + bean.getRectangle5_data());
		Picasso.with(context).load(bean.getRectangle6_image()).into(iv6);
		iv6.setTag(bean.getRectangle6_type() + "," + bean.getRectangle6_data());
		Picasso.with(context).load(bean.getRectangle7_image()).into(iv7);
		iv7.setTag(bean.getRectangle7_type() + "," + bean.getRectangle7_data());

		return view;
	}
}
