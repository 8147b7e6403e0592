/*
 * Loads an image from a URL into an ImageView with Picasso, using the view's own context.
 */
package com.galvono.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 加载网络图片到 ImageView
 */
public class NormalLoadPictrue {

    public void getPicture(String url, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
