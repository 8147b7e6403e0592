/*
 * Fills a four-image layout from a Home5Bean: a square plus three rectangles. Each image gets the
 * shared click listener and a "type,data" tag built from its slot's fields. Picasso then loads its
 * URL.
 */
package com.galvono.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home5Bean;

public class HomeView5 {

    private Context context;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public HomeView5(Context con) {
        context = con;
    }

    /**
     * Unlike the other builders, the inflated view is kept only in a local and returned, so the
     * caller owns the only reference. The listener must be set before this call, because it is
     * attached here; a null type or data concatenates as the text "null" in the tag.
     */
    public View setValue(Home5Bean bean) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.z_home5_layout, null);
        ImageView view1 = (ImageView) view.findViewById(R.id.home5_1);
        ImageView view2 = (ImageView) view.findViewById(R.id.home5_2);
        ImageView view3 = (ImageView) view.findViewById(R.id.home5_3);
        ImageView view4 = (ImageView) view.findViewById(R.id.home5_4);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        view4.setOnClickListener(onClickListener);
        Picasso.with(context).load(bean.getSquare_image()).into(view1);
        view1.setTag(bean.getSquare_type() + "," + bean.getSquare_data());
        Picasso.with(context).load(bean.getRectangle1_image()).into(view2);
        view2.setTag(bean.getRectangle1_type() + "," + bean.getRectangle1_data());
        Picasso.with(context).load(bean.getRectangle2_image()).into(view3);
        view3.setTag(bean.getRectangle2_type() + "," + bean.getRectangle2_data());
        Picasso.with(context).load(bean.getRectangle3_image()).into(view4);
        view4.setTag(bean.getRectangle3_type() + "," + bean.getRectangle3_data());
        return view;
    }

}
