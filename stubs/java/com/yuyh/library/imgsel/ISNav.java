// Stand-in for ImageSelector's entry point (library not served): keeps the loader and opens the picker.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader mLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        mLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return mLoader;
    }

    /** Opens the picker; the chosen paths come back in the "result" string-array extra. */
    public void toListActivity(Object activity, ISListConfig config, int requestCode) {
        // Only an Activity works here; the library also accepts a Fragment.
        Activity a = (Activity) activity;
        a.startActivityForResult(new Intent(a, ISListActivity.class).putExtra("config", config), requestCode);
    }
}
