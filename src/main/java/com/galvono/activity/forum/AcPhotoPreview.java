package com.galvono.activity.forum;

import android.os.Bundle;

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
        // The looked-up photo view is not kept or filled.
        findViewById(R.id.iv_photo);
    }
}
