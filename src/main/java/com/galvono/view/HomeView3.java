/*
 * Builds a grid of up to six images from a Home3Bean item list, two per row. The first row is
 * filled from items 0 and 1. A second row and an extra layout are shown and filled once the list
 * grows past two and four entries. Every image is tagged "type,data" for the shared click listener
 * and loaded through Picasso.
 */
package com.galvono.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home3Bean;

public class HomeView3 {

    private Context context;

    private OnClickListener onClickListener;

    public View view;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HomeView3(Context context) {
        this.context = context;
    }

    /**
     * Reads items 0 and 1 unconditionally, so the list needs at least two entries; the listener
     * must be set before this call.
     */
    public View setValue(Home3Bean bean) {
        view = LayoutInflater.from(context).inflate(R.layout.z_home3_layout, null);
        LinearLayout home3add_layout = (LinearLayout) view.findViewById(R.id.home3add_layout);
        LinearLayout ll_home3 = (LinearLayout) view.findViewById(R.id.ll_home3);
        ImageView view1 = (ImageView) view.findViewById(R.id.iv_home3_1);
        ImageView view2 = (ImageView) view.findViewById(R.id.iv_home3_2);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view1.setTag(bean.getItem().get(0).getType() + "," + bean.getItem().get(0).getData());
        view2.setTag(bean.getItem().get(1).getType() + "," + bean.getItem().get(1).getData());
        Picasso.with(context).load(bean.getItem().get(0).getImage()).into(view1);
        Picasso.with(context).load(bean.getItem().get(1).getImage()).into(view2);

        // A size above 2 reads indexes 2 and 3, so this branch needs at least four items. For
        // example, a list of 4 fills rows one and two and leaves home3add_layout as the layout
        // defines it.
        if (bean.getItem().size() > 2) {
            ll_home3.setVisibility(View.VISIBLE);
            ImageView view3 = (ImageView) view.findViewById(R.id.iv_home3_3);
            ImageView view4 = (ImageView) view.findViewById(R.id.iv_home3_4);
            view3.setOnClickListener(onClickListener);
            view4.setOnClickListener(onClickListener);
            view3.setTag(bean.getItem().get(2).getType() + "," + bean.getItem().get(2).getData());
            view4.setTag(bean.getItem().get(3).getType() + "," + bean.getItem().get(3).getData());
            Picasso.with(context).load(bean.getItem().get(2).getImage()).into(view3);
            Picasso.with(context).load(bean.getItem().get(3).getImage()).into(view4);

        }
        // A size above 4 reads indexes 4 and 5, so this branch needs six items; entries past the
        // sixth are not read.
        if (bean.getItem().size() > 4) {
            home3add_layout.setVisibility(View.VISIBLE);
            ImageView view5 = (ImageView) view.findViewById(R.id.iv_home3_5);
            ImageView view6 = (ImageView) view.findViewById(R.id.iv_home3_6);
            view5.setOnClickListener(onClickListener);
            view6.setOnClickListener(onClickListener);
            view5.setTag(bean.getItem().get(4).getType() + "," + bean.getItem().get(4).getData());
            view6.setTag(bean.getItem().get(5).getType() + "," + bean.getItem().get(5).getData());
            Picasso.with(context).load(bean.getItem().get(4).getImage()).into(view5);
            Picasso.with(context).load(bean.getItem().get(5).getImage()).into(view6);
        }
        return view;
    }

}
