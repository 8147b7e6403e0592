/*
 * Fills a six-image layout from a Home6Bean: one square and five rectangles. Every image gets the
 * shared click listener and a tag of its type and data joined by a comma, such as "3,42", which
 * the listener reads back. Picasso loads each URL. The built view is kept in the public
 * laLinearLayout field and also returned.
 */
package com.galvono.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home6Bean;

public class HomeView6 {

    private Context context;

    private OnClickListener onClickListener;

    public View laLinearLayout;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private String TAG;

    public HomeView6(Context context) {
        this.context = context;
        TAG = getClass().getSimpleName();
    }

    /**
     * The size is logged right after inflation, before the view is attached or laid out.
     */
    public View setValue(Home6Bean bean) {
        laLinearLayout = LayoutInflater.from(context).inflate(R.layout.z_home6_layout, null);
        Log.e("TAG", "laLinearLayout:  Width = " + laLinearLayout.getWidth() + "   Height = "
                        + laLinearLayout.getHeight());
        ImageView view1 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_1);
        ImageView view2 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_2);
        ImageView view3 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_3);
        ImageView view4 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_4);
        ImageView view5 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_5);
        ImageView view6 = (ImageView) laLinearLayout.findViewById(R.id.iv_home6_6);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        view4.setOnClickListener(onClickListener);
        view5.setOnClickListener(onClickListener);
        view6.setOnClickListener(onClickListener);
        // Tags are set before any image load starts, so a click during loading already carries the
        // right tag.
        view1.setTag(bean.getSquare_type() + "," + bean.getSquare_data());
        view2.setTag(bean.getRectangle1_type() + "," + bean.getRectangle1_data());
        view3.setTag(bean.getRectangle2_type() + "," + bean.getRectangle2_data());
        view4.setTag(bean.getRectangle3_type() + "," + bean.getRectangle3_data());
        view5.setTag(bean.getRectangle4_type() + "," + bean.getRectangle4_data());
        view6.setTag(bean.getRectangle5_type() + "," + bean.getRectangle5_data());

        Picasso.with(context).load(bean.getSquare_image()).into(view1);
        Picasso.with(context).load(bean.getRectangle1_image()).into(view2);
        Picasso.with(context).load(bean.getRectangle2_image()).into(view3);
        Picasso.with(context).load(bean.getRectangle3_image()).into(view4);
        Picasso.with(context).load(bean.getRectangle4_image()).into(view5);
        Picasso.with(context).load(bean.getRectangle5_image()).into(view6);

        return laLinearLayout;
    }

}
