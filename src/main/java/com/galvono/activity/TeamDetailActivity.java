/*
 * Shows the details of one downline member, identified by the "myLower_id" intent extra. onCreate
 * inflates the layout and calls initView, which binds the views, reads the id and then calls
 * initDate. initDate posts the id together with the logged-in user's key, and its success callback
 * fills the text views and loads the avatar image. Tapping the back image closes the screen.
 */
package com.galvono.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.util.NormalLoadPictrue;

public class TeamDetailActivity extends BaseActivity {

    private ImageView MyTeamActivity_tuandui_back_iv;
    private String myLower_id;
    private ImageView lower_pic;
    private TextView lower_grd;
    private TextView tv_grdname;
    private TextView tv_relname;
    private TextView tv_tel;
    private TextView tv_fenxiao;
    private TextView tv_email;
    private Context context;
    private TextView tv_fenyong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        // Kept in a field so the anonymous HTTP callback can pass it to the toasts and to
        // StringHttpCallBack.
        context=this;
        initView();
        
    }

    private void initView() {
        MyTeamActivity_tuandui_back_iv = (ImageView) findViewById(R.id.MyTeamActivity_tuandui_back_iv);
        MyTeamActivity_tuandui_back_iv.setOnClickListener(this);
        
        lower_pic = (ImageView) findViewById(R.id.lower_pic);
        lower_grd = (TextView) findViewById(R.id.lower_grd);
        tv_grdname = (TextView) findViewById(R.id.tv_grdname);
        tv_relname = (TextView) findViewById(R.id.tv_relname);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_fenxiao = (TextView) findViewById(R.id.tv_fenxiao);
        tv_fenyong = (TextView) findViewById(R.id.tv_fenyong);
        
        // The id must be read before initDate runs, because the request sends it; if the extra is
        // missing, null is sent.
        myLower_id = getIntent().getStringExtra("myLower_id");
        initDate();
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MyTeamActivity_tuandui_back_iv: 
                // Closing the activity returns to whichever screen opened it.
                TeamDetailActivity.this.finish();
                break;

            default:
                break;
        }
    }

    private void initDate(){
        RequestParams params=new RequestParams();
        params.put("act","member_mylower");
        params.put("op","member_myLower_info");
        params.put("myLower_id",myLower_id);
        // This expects a logged-in user: if getLoginUser() returned null, calling getKey on it
        // would throw before the request is sent.
        params.put("key",MyApplication.getLoginUser().getKey());
        AsyncHttpManager.postString("https://api.example/", params, new StringHttpCallBack(context,true) {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                // onSuccess counts only status 200 as usable; any other code shows the same toast
                // as a failed request.
                if (200 == statusCode) {
                    JSONObject body = JSON.parseObject(responseString);
                    JSONObject datas = body.getJSONObject("datas");
                    // The response is expected to look like {"datas":{"myLower":{...}}}, and every
                    // field below is read from that inner object.
                    com.alibaba.fastjson.JSONObject myLower = datas.getJSONObject("myLower");

                    tv_grdname.setText(myLower.getString("member_name"));
                    tv_relname.setText(myLower.getString("member_truename"));
                    tv_tel.setText(myLower.getString("member_mobile"));
                    tv_fenxiao.setText(myLower.getString("relationship"));

                    
                    NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                    // The avatar comes from the wx_img URL and is loaded into lower_pic by
                    // NormalLoadPictrue.
                    normalLoadPictrue.getPicture(myLower.getString("wx_img"), lower_pic);
                    tv_email.setText(myLower.getString("member_email"));
                    // The commission value gets a fixed currency suffix; in Java, a null value
                    // would be shown as the text "null" followed by that suffix.
                    tv_fenyong.setText(myLower.getString("mycommissions")+"元(累计增加佣金)");

                    
                }else{
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String responseString) {
                // Network and HTTP errors both end here and show the same message as a non-200
                // status.
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
