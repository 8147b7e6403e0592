/*
 * Inflates a single-banner layout for a Home1Bean and tags the image with hotmap type and data
 * joined by a comma. It attaches the stored click listener and loads the image with Picasso. The
 * most recently built view stays in the public view field.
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
import com.galvono.bean.Home1Bean;

public class HomeView1 {

    private Context context;

    private OnClickListener onClickListener;

    public View view;

    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public HomeView1(Context context) {
        this.context = context;
    }

    /**
     * The listener is read at this point, so setOnClickListener must come first; each call
     * inflates a new view and overwrites the view field.
     */
    public View setValue(Home1Bean bean) {
        view = LayoutInflater.from(context).inflate(R.layout.z_home1_layout, null);
        ImageView view1 = (ImageView) view.findViewById(R.id.iv_home1_1);
        view1.setOnClickListener(onClickListener);
        view1.setTag(bean.getHotmap_type()+","+bean.getHotmap_data());
        Log.e("Image_URL", bean.getImage());
        Picasso.with(context).load(bean.getImage()).into(view1);
        return view;
    }

}
