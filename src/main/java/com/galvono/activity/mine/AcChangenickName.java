/*
 * Edits the signed-in user's nickname. The field is prefilled from MyApplication's user info, and
 * the save view posts the trimmed text to editNickname. On a success code, the same text is
 * written into the in-memory user info and saved through SpUtil before the screen closes.
 */
package com.galvono.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.SpUtil;
import com.galvono.util.ToastUtil;

import java.util.HashMap;

/**
 * 修改昵称：服务器保存后更新本地的用户信息
 */
public class AcChangenickName extends BaseActivity {
    private EditText mEtNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_changenick_name);
        ((TextView) findViewById(R.id.toolbar_title)).setText("修改昵称");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mEtNickname.setText(MyApplication.getUserInfo().getNickname());
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    /**
     * This handler is registered only on tv_save. The nickname is sent as typed after trimming,
     * with no check, so an empty value is also posted.
     */
    @Override
    public void onClick(View v) {
        final String nickname = mEtNickname.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        showLoadingDialog();
        mGsonRequest.function("https://server.example/api/users/editNickname", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                disMissLoading();
                if (result.getCode() == Constants.SUCCESSCODE) {
                    // Memory is updated first and then the whole user info is persisted, so the
                    // stored copy matches what the app now shows; on a failure code neither is
                    // touched.
                    MyApplication.getUserInfo().setNickname(nickname);
                    SpUtil.putEntityPreferences(MyApplication.getUserInfo());
                    finish();
                }
                // This runs after finish() too, because finish only schedules the closing, so the
                // server's msg is shown on success and failure alike.
                ToastUtil.showMessage(result.msg);
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }
}
