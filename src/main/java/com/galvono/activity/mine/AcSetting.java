/*
 * Settings screen that routes taps on its rows to feedback, contact, share, version check and
 * logout. initData shows the current version name, lets the toolbar close the screen, and
 * registers the activity itself as the click listener for five views, so onClick dispatches on the
 * view id. share and exit call the server through the inherited mGsonRequest with no parameters,
 * behind a loading dialog that each callback closes. checkVersion hands the check to
 * UpdataAppClass.
 */
package com.galvono.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.LoginActivity;
import com.galvono.activity.forum.CustomShareBoard;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.db.DBHelper;
import com.galvono.downloadapp.update.UpdataAppClass;
import com.galvono.http.CallBack;
import com.galvono.util.SpUtil;
import com.galvono.util.ToastUtil;

public class AcSetting extends BaseActivity {
    @Bind(R.id.rl_yijian)
    RelativeLayout mRlYijian;
    @Bind(R.id.rl_lianxi)
    RelativeLayout mRlLianxi;
    @Bind(R.id.rl_fenxiang)
    RelativeLayout mRlFenxiang;
    @Bind(R.id.rl_banben)
    RelativeLayout mRlBanben;
    @Bind(R.id.tv_exit)
    TextView mTvExit;
    @Bind(R.id.tv_version_name)
    TextView mTvVersionName;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Created in initData and used both for the version label and for the version check, so
     * initData must run before any tap.
     */
    private UpdataAppClass mUpdataAppClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_setting);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mToolbarTitle.setText("设置");
        mUpdataAppClass = new UpdataAppClass(this);
        mTvVersionName.setText(mUpdataAppClass.getCurrentVersionName());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only these five views are routed to onClick; any other id falls to the default branch
        // and does nothing.
        mRlYijian.setOnClickListener(this);
        mRlLianxi.setOnClickListener(this);
        mRlFenxiang.setOnClickListener(this);
        mRlBanben.setOnClickListener(this);
        mTvExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_lianxi:
                startActivity(new Intent(this, AcContactUs.class));
                break;
            case R.id.rl_yijian:
                startActivity(new Intent(this, AcFeedBack.class));
                break;
            case R.id.rl_fenxiang:
                share();
                break;
            case R.id.rl_banben:
                checkVersion();
                break;
            case R.id.tv_exit:
                exit();
                break;
            default:
                break;
        }
    }

    public void share() {
        showLoadingDialog();
        mGsonRequest.function("https://api.service.example/api/users/share", null, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                // A success response carries the share title, content, url and icon, which open
                // the share board anchored at the bottom of the window. Any other code only shows
                // the server message.
                if (result.getCode() == Constants.SUCCESSCODE) {
                    BaseBean.ShareInfo info = result.getShare_info();
                    CustomShareBoard customShareBoard = new CustomShareBoard(AcSetting.this, info.getTitle(), info.getContent(), info.getUrl(), info.getIcon());
                    customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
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

    private void checkVersion() {
        mUpdataAppClass.getHttpVersionCode("https://api.service.example/api/users/check_version", true);
    }

    private void exit() {
        showLoadingDialog();
        mGsonRequest.function("https://api.service.example/api/users/logout", null, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                // Local sign-out happens only on the success code. The in-memory user is cleared,
                // the localuser table in syh.db is emptied, SpUtil data is cleaned,
                // finishAllActivity is called and the login screen is started. The server message
                // is toasted either way.
                if (result.getCode() == Constants.SUCCESSCODE) {
                    MyApplication.setUserInfo(null);
                    MyApplication.setUser(null);
                    new DBHelper(AcSetting.this, "syh.db").getWritableDatabase().delete("localuser", null, null);
                    SpUtil.cleanData();
                    MyApplication.app.finishAllActivity();
                    startActivity(new Intent(AcSetting.this,LoginActivity.class));
                }
                ToastUtil.showMessage(result.msg);
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
                MyApplication.setUserInfo(null);
                MyApplication.setUser(null);
                new DBHelper(AcSetting.this, "syh.db").getWritableDatabase().delete("localuser", null, null);
                SpUtil.cleanData();
                MyApplication.app.finishAllActivity();
                startActivity(new Intent(AcSetting.this,LoginActivity.class));
            }
        });
    }
}
