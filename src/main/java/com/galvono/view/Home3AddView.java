/*
 * Builds one two-image row from a pair of items. It inflates a fresh layout and tags each image
 * with the item's type and data joined by a comma, for example "2,15". It then wires the shared
 * click listener and loads the image URLs through Picasso.
 */
package com.galvono.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.Home3Bean;

public class Home3AddView {

    private Context context;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public Home3AddView(Context context) {
        this.context = context;
    }

    /**
     * Expects an array of at least two entries with the first non-null. A null second entry makes
     * that slot invisible, so it still keeps its space in the row. Call setOnClickListener first,
     * because the listener is read here.
     */
    public View setValue(Home3Bean.ItemBean[] data) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.z_home3add_layut, null);
        ImageView home3_1 = (ImageView) view.findViewById(R.id.home3_1);
        ImageView home3_2 = (ImageView) view.findViewById(R.id.home3_2);
        home3_1.setTag(data[0].getType() + "," + data[0].getData());
        home3_1.setOnClickListener(onClickListener);
        Picasso.with(context).load(data[0].getImage()).into(home3_1);
        if (data[1] != null) {
            Picasso.with(context).load(data[1].getImage()).into(home3_2);
            home3_2.setTag(data[1].getType() + "," + data[1].getData());
            home3_2.setOnClickListener(onClickListener);
        } else {
            home3_2.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
