/*
 * Inflates a three-image block for a Home2Bean: one square and two rectangles. Each image is
 * tagged with its own type and data joined by a comma, so the one shared click listener can tell
 * them apart through getTag. Picasso then loads the three image URLs into them asynchronously.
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
import com.galvono.bean.Home2Bean;

public class HomeView2 {

    private Context context;

    private OnClickListener onClickListener;

    public View view;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HomeView2(Context context) {
        this.context = context;
    }

    /**
     * Set the listener before calling, since it is attached here. Each call builds a new view and
     * replaces the public field.
     */
    public View setValue(Home2Bean bean) {
        view = LayoutInflater.from(context).inflate(R.layout.z_home2_layout, null);
        ImageView view1 = (ImageView) view.findViewById(R.id.iv_home2_1);
        ImageView view2 = (ImageView) view.findViewById(R.id.iv_home2_2);
        ImageView view3 = (ImageView) view.findViewById(R.id.iv_home2_3);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        view1.setTag(bean.getSquare_type() + "," + bean.getSquare_data());
        view2.setTag(bean.getRectangle1_type() + "," + bean.getRectangle1_data());
        view3.setTag(bean.getRectangle2_type() + "," + bean.getRectangle2_data());
        Log.e("Image_URL", bean.getSquare_image());
        Picasso.with(context).load(bean.getSquare_image()).into(view1);
        Picasso.with(context).load(bean.getRectangle1_image()).into(view2);
        Picasso.with(context).load(bean.getRectangle2_image()).into(view3);
        return view;
    }

}
