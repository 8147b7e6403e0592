/*
 * Member-profile form that, on opening, fetches the signed-in user's current name, real name and
 * mobile number and fills the matching boxes; its save button posts the edited values back. Both
 * requests go through AsyncHttpManager.postString with act set to member_info_all and the key from
 * MyApplication.getLoginUser(), so a logged-in user must exist before this screen opens. The back
 * image closes the screen, and the save button runs getUserContent, which validates before
 * sending.
 */
package com.galvono.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.bean.InfoBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

public class ModifyInfoActivity extends BaseActivity
{
    /**
     * Kept so the anonymous callbacks can show toasts against this activity.
     */
    private Context context;
    private ImageView goods_back;
    private Button mButonprefect;


    //    用户名
    private EditText mEdName;
    //    密码
    private EditText mEdPass;
    //    确认密码
    private EditText mEdPassQueRen;
    //    真实姓名
    private EditText mEdRealName;
    //    手机号码
    private EditText mEdmob_phone;
    //    邮箱
    private EditText mEdEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_data);

        context = this;
        initView();

    }


    private void initView()
    {
        goods_back = (ImageView) findViewById(R.id.goods_back);
        mButonprefect = (Button) findViewById(R.id.text_perfect_user);

        // Passing this requires BaseActivity to be a View.OnClickListener; the onClick override
        // below handles both views.
        mButonprefect.setOnClickListener(this);
        goods_back.setOnClickListener(this);

        mEdName = (EditText) findViewById(R.id.edit_true_name);
        mEdPass = (EditText) findViewById(R.id.edit_pass);
        mEdPassQueRen = (EditText) findViewById(R.id.edit_pass_queren);
        mEdRealName = (EditText) findViewById(R.id.edit_real_name);
        mEdmob_phone = (EditText) findViewById(R.id.edit_mob_phone);
        mEdEmail = (EditText) findViewById(R.id.edit_tel_phone);
        // Called only after every EditText is assigned, since its callback writes into them.
        getIntoName();
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {

            case R.id.goods_back:
                //完善会员信息的返回按钮
                finish();
                break;
            case R.id.text_perfect_user:
                getUserContent();
                break;

        }
    }

    private void getUserContent()
    {
        // The rules are checked in order, and the first failure shows a toast and returns without
        // sending.
        if (mEdName.getText().toString().trim().equals("")) {
            String str = "请填写用户名";
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            return;

        } else if (mEdRealName.getText().toString().trim().equals("")) {
            String str = "请填写真实姓名";
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            return;

        } else if (mEdmob_phone.getText().toString().trim().equals("") || mEdmob_phone.getText().toString().trim().length() != 11) {
            String str = "请填写手机号码";
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            return;

        } else {
            RequestParams params = new RequestParams();
            params.put("act", "member_info_all");
            params.put("op", "fill");
            params.put("key", MyApplication.getLoginUser().getKey());
            // The values sent are read from the boxes as typed, without the trimming the checks
            // above applied.
            params.put("member_name", mEdName.getText().toString());
            params.put("passwd", "");
            params.put("true_name", mEdRealName.getText().toString());
            params.put("mob_phone", mEdmob_phone.getText().toString());
            // Only name, real name and mobile come from the form; the password boxes and the email
            // box are not read here.
            params.put("has_passwd", 1);
            params.put("change_passwd", 0);

            AsyncHttpManager.postString("https://api.example/", params, new StringHttpCallBack(context, true)
            {
                @Override
                public void onSuccess(int arg0, String response)
                {
                    // Parsed before the status is checked; only status 200 goes on to compare the
                    // returned username.
                    JSONObject data = JSON.parseObject(response);
                    if (arg0 == 200) {
                        JSONObject datas = data.getJSONObject("datas");
                        String datas_name = datas.getString("username");
                        Log.i("infolog", "string");
                        // Success is judged by the returned datas.username matching the logged-in
                        // user's name; a mismatch shows the same timeout text used for a network
                        // failure and keeps the screen open.
                        if (datas_name.equals(MyApplication.getLoginUser().getUsername())) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                            finish();

                        } else {
                            Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int arg0, Throwable arg1, String arg3)
                {
                    Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_LONG).show();
                }
            });
        }

    }


    /**
     * 进入显示用户信息
     */

    public void getIntoName()
    {
        RequestParams params1 = new RequestParams();
        params1.put("act", "member_info_all");
        params1.put("op", "back_input_memberinfo");
        // Identifies whose profile to load; the response fills only the three boxes set below.
        params1.put("member_id", MyApplication.getLoginUser().getUserid());
        params1.put("key", MyApplication.getLoginUser().getKey());

        AsyncHttpManager.postString("https://api.example/", params1, new StringHttpCallBack(context, false)
        {
            @Override
            public void onSuccess(int arg0, String arg1)
            {
                JSONObject data = JSON.parseObject(arg1);
                if (arg0 == 200) {
//                    解析数据
                    InfoBean infoBean = JSON.parseObject(data.toString(), InfoBean.class);
                    String mob_phone = infoBean.getDatas().getMember_info().getMember_mobile();
                    String name = infoBean.getDatas().getMember_info().getMember_name();
                    String truename = infoBean.getDatas().getMember_info().getMember_truename();

//                    赋值给各个editText
                    mEdRealName.setText(truename);
                    mEdName.setText(name);
                    mEdmob_phone.setText(mob_phone);

                }
            }

            // A failed load shows nothing and leaves the boxes empty; the user can still fill them
            // in and save.
            @Override
            public void onFailure(int i, Throwable throwable, String s)
            {

            }
        });


    }
}
