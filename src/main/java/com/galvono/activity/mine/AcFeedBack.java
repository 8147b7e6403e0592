/*
 * Feedback form screen: the user types feedback and a phone number, may attach one picture, and
 * submits it all as a file upload. initData wires the toolbar, the submit button and the image
 * button. The image button opens the picker, whose result comes back through onActivityResult into
 * setPath, which keeps the chosen path in mPic. The submit handler validates the input and calls
 * submitData, which sends mPic as a file when it is set and closes the screen on the success code.
 */
package com.galvono.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.FileRequest;
import com.galvono.http.ProgressListener;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AcFeedBack extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_feedback)
    EditText mEtFeedback;
    @Bind(R.id.add_image)
    ImageView mAddImage;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    /**
     * Tags the picker request so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE = 0X179;
    private FileRequest mFileRequest;
    /**
     * Path of the chosen picture; it stays null until setPath succeeds, and while null submitData
     * sends no file.
     */
    private String mPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_feed_back);
        // Binding must come before initData, which uses the bound views at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mToolbarTitle.setText("意见反馈");
        // The picker draws its thumbnails through this loader, so it is set before the picker can
        // be opened.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        mToolbar.setNavigationOnClickListener(v -> finish());
        // The checks run in order, and the first failure shows a toast and returns. For example,
        // feedback of only spaces trims to empty and stops at the first check, before the phone is
        // read.
        mTvSubmit.setOnClickListener(view -> {
            String s = mEtFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMessage("请填写反馈意见");
                return;
            }
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMessage("请填写电话号码");
                return;
            }
            if (!Tools.isMobile(phone)) {
                ToastUtil.showMessage("请填写正确的电话号码");
                return;
            }
            submitData(s, phone);
        });

        mFileRequest = new FileRequest(this);
        mAddImage.setOnClickListener(view -> {
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)// 是否多选
                    .btnText("Confirm")// 确定按钮文字
                    .btnTextColor(Color.WHITE)// 确定按钮文字颜色
                    .statusBarColor(Color.parseColor("#45a54c"))// 状态栏颜色
                    .backResId(R.mipmap.back_write)// 返回图标ResId
                    .title("选择图片")// 标题
                    .titleColor(Color.WHITE)// 标题文字颜色
                    .titleBgColor(Color.parseColor("#45a54c"))// 标题背景色
                    .needCrop(false)// 是否需要剪切
                    .needCamera(true)// 第一个是否是相机
                    .maxNum(1)
                    .build();
            // The picker is asked for a single image without cropping; its result returns to
            // onActivityResult under REQUEST_CODE.
            ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored. Each returned path goes to
        // setPath, so with several paths the last one wins.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                setPath(path);
            }
        }
    }

    private void setPath(String mPath) {
        try {
            // mPic is assigned only after the load call returns without throwing.
            Glide.with(this).load(new File(mPath)).into(mAddImage);
            mPic = mPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clicks are disabled even when loading failed, so a picture can be picked only once per
        // screen.
        mAddImage.setClickable(false);
    }

    public void submitData(String s, String phone) {

        HashMap<String, String> params = new HashMap<>();
        params.put("feedback", s);
        params.put("phone", phone);
        File file = null;
        // Without a picked image, file stays null and the upload carries only the text parameters.
        if (!TextUtils.isEmpty(mPic)) {
            file = new File(mPic);
            Log.d("AcFeedBack", "mPic" + mPic);
        }
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        showLoadingDialog();
        mFileRequest.uploadFile("https://api.service.example/api/users/feedback", "feedback_path", file, params, new ProgressListener() {
            @Override
            public void onStart(long currentBytes, long contentLength) {}

            @Override
            public void onProgress(long currentBytes, long contentLength) {}

            @Override
            public void onFinish(long currentBytes, long contentLength) {}

            @Override
            public void onCallBack(BaseBean entity) {
                // The loading dialog closes for every response. The screen finishes only on the
                // success code, and the server message is toasted in both cases.
                disMissLoading();
                if (entity.getCode() == Constants.SUCCESSCODE) {
                    finish();
                }
                runOnUiThread(() -> ToastUtil.showMessage(entity.getMsg()));
            }
        });

    }
}
