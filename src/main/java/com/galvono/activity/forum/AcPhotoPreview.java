/*
 * Shows one picture, loaded with Glide from the url extra of the launching intent.
 */
package com.galvono.activity.forum;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvono.BaseActivity;
import com.galvono.R;

/**
 * Description:查看图片
 */
public class AcPhotoPreview extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_photo_preview);
        // The cast requires iv_photo in this layout to be an ImageView.
        Glide.with(this).load(getIntent().getStringExtra("url")).into((ImageView) findViewById(R.id.iv_photo));
    }
}
