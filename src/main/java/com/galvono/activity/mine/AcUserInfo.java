/*
 * Shows the signed-in user's profile (avatar, nickname, sex and phone) and lets the user change
 * the avatar, nickname and sex. onCreate binds the views, and initData sets up the image-picker
 * loader, the toolbar and the sex dialog. onResume calls refresh, which redraws from the user
 * cached in MyApplication, so changes made on other screens show up on return. A tap on the avatar
 * row opens the image selector; its result reaches onActivityResult and is sent by uploadFile,
 * while the sex dialog's callback goes to changeGender. Both network paths show a loading dialog
 * first, dismiss it in their callbacks and, on success, write the new value back to MyApplication.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.bean.UserBean;
import com.galvono.constant.Constants;
import com.galvono.dialog.LiveSelectDialog;
import com.galvono.http.CallBack;
import com.galvono.http.FileRequest;
import com.galvono.http.ProgressListener;
import com.galvono.listener.CustomOnClick;
import com.galvono.util.ToastUtil;
import com.galvono.view.CircularImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AcUserInfo extends BaseActivity {
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.information_image)
    CircularImageView mInformationImage;
    @Bind(R.id.ll_image)
    LinearLayout mLlImage;
    @Bind(R.id.information_nickname)
    TextView mInformationNickname;
    @Bind(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @Bind(R.id.information_sex)
    TextView mInformationSex;
    @Bind(R.id.ll_sex)
    LinearLayout mLlSex;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.ll_phone)
    LinearLayout mLlPhone;
    /**
     * Snapshot of MyApplication.getUserInfo(), fetched again in initData and on every refresh
     * rather than kept in sync by the edit methods.
     */
    UserBean.Result mUser;
    private LiveSelectDialog liveSelectDialog;//弹层
    /**
     * Ties the image selector's result to onActivityResult, which ignores results that carry any
     * other request code.
     */
    private static final int REQUEST_CODE = 0x179;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_user_info);
        // Must run after setContentView, because the fields are looked up in the inflated layout,
        // and before initData, which uses them.
        ButterKnife.bind(this);
        initData();
    }

    private FileRequest mFileRequest;
    private void initData() {
        mFileRequest = new FileRequest(this);
        // Registers a Glide-backed loader that the image selector uses to draw thumbnails; it is
        // set before toListActivity can open the selector.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        mToolbarTitle.setText("个人资料");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mUser is used straight away, so getUserInfo must return a non-null user here, and the
        // dialog opens with the current sex already chosen.
        mUser = MyApplication.getUserInfo();
        liveSelectDialog = new LiveSelectDialog(this,null,mUser.getSex()
                ,new CustomOnClick() {
            @Override
            public void click(View v, int sex) {
                if (!String.valueOf(mUser.getSex()).equals(sex)) {
                    changeGender(sex);
                }
            }
        });
        liveSelectDialog.setTitle("请选择性别");
    }

    /**
     * Each field is overwritten only when the cached value is non-empty, so a blank nickname or
     * phone keeps the text that was already shown. Sex code 1 shows 男, 2 shows 女, and any other
     * value, such as 0, shows 保密.
     */
    public void refresh(){
        mUser = MyApplication.getUserInfo();
        if (!TextUtils.isEmpty(mUser.getHead_pic())){
            Glide.with(this)
                    .load(mUser.getHead_pic())
                    .into(mInformationImage);
        }
        if(!TextUtils.isEmpty(mUser.getNickname())){
            mInformationNickname.setText(mUser.getNickname());
        }
        if (!TextUtils.isEmpty(mUser.getMobile())){
            mTvPhone.setText(mUser.getMobile());
        }
        if (mUser.getSex() == 1) {
            mInformationSex.setText("男");
        } else if (mUser.getSex() == 2) {
            mInformationSex.setText("女");
        }else{
            mInformationSex.setText("保密");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, picks up changes made while another
        // screen such as AcChangenickName was on top.
        refresh();
    }

    @Override
    @OnClick({R.id.ll_image, R.id.ll_nickname, R.id.ll_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image:

                // Single selection with at most one image, cropped square (1:1 at 200 by 200),
                // with a camera entry offered first.
                ISListConfig config=new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 确定按钮文字
                        .btnText("Confirm")
                        // 确定按钮文字颜色
                        .btnTextColor(Color.WHITE)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#45a54c"))
                        .backResId(R.mipmap.back_write)
                        // 标题
                        .title("选择图片")
                        // 标题文字颜色
                        .titleColor(Color.WHITE)
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#45a54c"))
                        // 是否裁剪
                        .needCrop(true)
                        // 裁剪大小。needCrop为true的时候配置
                        .cropSize(1, 1, 200, 200)
                        // 第一个是否显示相机
                        .needCamera(true)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this,AcChangenickName.class));
                break;
            case R.id.ll_sex:
                liveSelectDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: a cancelled selection returns a non-OK result, and the
        // Intent may be null. The chosen paths arrive under the "result" extra.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");

            // Because maxNum is 1, the list normally holds one path, so this usually makes a
            // single upload; each path would start its own upload and loading dialog.
            for (String path : pathList) {
                uploadFile(path);
            }
        }
    }
    /**
     * Sends the image as the multipart field head_pic, adding user_id when a user is cached. The
     * UI work in onCallBack is wrapped in runOnUiThread so that the avatar and toasts update on
     * the main thread whichever thread delivers the callback.
     */
    private void uploadFile(String path) {
        HashMap<String,String> params=new HashMap<>();
        if (MyApplication.getUserInfo() !=null){
            // Appending "" turns the numeric id into a string, since params maps strings to
            // strings.
            params.put("user_id",MyApplication.getUserInfo().getUser_id()+"");
        }
        showLoadingDialog();
        mFileRequest.uploadFile("https://server.example//api/users/upload", "head_pic",
                new File(path), params, new ProgressListener() {
                    // The progress callbacks are left empty; only onCallBack reacts to the upload.
                    @Override
                    public void onStart(long currentBytes, long contentLength) {

                    }

                    @Override
                    public void onProgress(long currentBytes, long contentLength) {

                    }

                    @Override
                    public void onFinish(long currentBytes, long contentLength) {

                    }

                    @Override
                    public void onCallBack(final BaseBean entity) {
                        disMissLoading();
                        Log.d("AcUserInfo","entity.getCode():"+entity.getCode());
                        if (entity.getCode()== Constants.SUCCESSCODE){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A Glide failure is caught so that the toast and the
                                        // cache update below still run.
                                        Glide.with(AcUserInfo.this).load(entity.getHead_pic()).into(mInformationImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtil.showMessage("头像设置成功！");
                                    // Saving the returned URL in MyApplication stops the next
                                    // refresh from showing the old avatar.
                                    MyApplication.setUserHeadPic(entity.getHead_pic());
                                }
                            });

                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showMessage("照片提交失败，请重选照片！");
                                }
                            });
                        }
                    }
                });
    }
    /**
     * Sends the chosen code as "sex". Only a SUCCESSCODE reply updates the cache and the label,
     * using the same 1/2/other mapping as refresh, and any other reply just closes the loading
     * dialog without a message. For example, position 2 sends "2", stores 2 through setUserSex and
     * shows 女.
     */
    private void changeGender(final int position) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", position + "");
        mGsonRequest.function("https://server.example/api/users/editSex", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                if (result.getCode()==Constants.SUCCESSCODE) {
                    MyApplication.setUserSex(position);
                    if (position==1){
                        mInformationSex.setText("男");
                    }else if(position==2){
                        mInformationSex.setText("女");
                    }else{
                        mInformationSex.setText("保密");
                    }
                    ToastUtil.showMessage(result.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);

            }
        });
    }
}
