package com.galvono.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home7Bean;

/**
 * Renders a Home7Bean item list as a grid of four or eight images. getViews returns a bare
 * inflated layout with no data or listeners, while setValue fills it. Each filled image carries a
 * "type,data" tag for the shared click listener and is loaded through Picasso.
 */
public class HomeView7 {

    private Context context;

    private OnClickListener onClickListener;

    public View laLinearLayout;

    private String TAG;

    public HomeView7(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Inflates a fresh copy each call and does not store it in laLinearLayout.
     */
    public View getViews() {
        return LayoutInflater.from(context).inflate(R.layout.z_home7_layout, null);
    }

    /**
     * Items 0 to 3 are read unconditionally, so the list needs at least four entries. The listener
     * stored at call time is attached, so set it first.
     */
    public View setValue(Home7Bean bean) {
        laLinearLayout = LayoutInflater.from(context).inflate(R.layout.z_home7_layout, null);
        Log.e("TAG", "laLinearLayout:  Width = " + laLinearLayout.getWidth() + "   Height = "
                        + laLinearLayout.getHeight());
        LinearLayout ll = (LinearLayout) laLinearLayout.findViewById(R.id.ll_home7);
        ImageView view1 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_1);
        ImageView view2 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_2);
        ImageView view3 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_3);
        ImageView view4 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_4);
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        view4.setOnClickListener(onClickListener);
        view1.setTag(bean.getItem().get(0).getType() + "," + bean.getItem().get(0).getData());
        view2.setTag(bean.getItem().get(1).getType() + "," + bean.getItem().get(1).getData());
        view3.setTag(bean.getItem().get(2).getType() + "," + bean.getItem().get(2).getData());
        view4.setTag(bean.getItem().get(3).getType() + "," + bean.getItem().get(3).getData());
        Log.e("Image_URL", bean.getItem().get(0).getImage());
        Picasso.with(context).load(bean.getItem().get(0).getImage()).into(view1);
        Picasso.with(context).load(bean.getItem().get(1).getImage()).into(view2);
        Picasso.with(context).load(bean.getItem().get(2).getImage()).into(view3);
        Picasso.with(context).load(bean.getItem().get(3).getImage()).into(view4);
        // The second row is filled only when the list holds exactly eight items. For example, size
        // 8 shows ll and tags images 5 to 8 from indexes 4 to 7. Sizes 5 to 7, or above 8, skip
        // this block, so ll stays as the layout defines it and those extra items are not shown.
        if (bean.getItem().size() != 4) {
            if (bean.getItem().size() == 8) {
                ll.setVisibility(View.VISIBLE);

                ImageView view5 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_5);
                ImageView view6 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_6);
                ImageView view7 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_7);
                ImageView view8 = (ImageView) laLinearLayout.findViewById(R.id.iv_home7_8);
                view5.setOnClickListener(onClickListener);
                view6.setOnClickListener(onClickListener);
                view7.setOnClickListener(onClickListener);
                view8.setOnClickListener(onClickListener);
                view5.setTag(bean.getItem().get(4).getType() + "," + bean.getItem().get(4).getData());
                view6.setTag(bean.getItem().get(5).getType() + "," + bean.getItem().get(5).getData());
                view7.setTag(bean.getItem().get(6).getType() + "," + bean.getItem().get(6).getData());
                view8.setTag(bean.getItem().get(7).getType() + "," + bean.getItem().get(7).getData());
                Picasso.with(context).load(bean.getItem().get(4).getImage()).into(view5);
                Picasso.with(context).load(bean.getItem().get(5).getImage()).into(view6);
                Picasso.with(context).load(bean.getItem().get(6).getImage()).into(view7);
                Picasso.with(context).load(bean.getItem().get(7).getImage()).into(view8);

            }
        }
        return laLinearLayout;
    }

}
