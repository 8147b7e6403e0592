/*
 * Screen that loads the logged-in user's balance log from the server and lists it. onCreate sets
 * the layout, prepares a progress dialog and calls initView, which binds the back button and the
 * list and then starts initDate at once. initDate posts act, op and the user's key. When the body
 * code is 200 it turns each pd_details entry into an AccountDetailBean, appends it to mList and
 * then attaches one AccountDetailAdapter over the whole list. The progress dialog is shown before
 * the request and dismissed in onFinish and in both failure callbacks.
 */
package com.galvono.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.AccountDetailAdapter;
import com.galvono.bean.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDetailsActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AccountDetailsActivity";
    /**
     * Holds this activity for the response callbacks, where this would refer to the handler.
     */
    private Context context;
    private ListView mListView;
    private ImageView mBack;
    private AccountDetailAdapter mAdapter;
    /**
     * Filled only by initDate, which appends without clearing, and onCreate calls it once.
     */
    private List<AccountDetailBean> mList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        context = this;
        progressDialog = new ProgressDialog(this);
        // Touches outside the dialog do not close it while loading.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示ʾ");
        progressDialog.setMessage("正在加载中");
        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.goods_back);
        mBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_account_mingxi);
        // The list view must be bound before this call, because the success callback sets its
        // adapter.
        initDate();
    }
    /**
     * Loads the balance detail list; requires a logged-in user, since getLoginUser() is dereferenced
     * without a null check.
     */
    private void initDate() {
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("act", "member_mycommissions");
        params.put("op", "available_predeposit_details");
        params.put("key", MyApplication.getLoginUser().getKey());
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so 5000 is five seconds.
        asyncHttpClient.setTimeout(5000);
        asyncHttpClient.post("https://shop.example/", params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONObject obj = response;
                Log.i(TAG, "obj = "+obj.toString());
                // Any exception here, such as a missing key, ends processing with no message.
                // Entries already appended stay in mList, but no adapter is set, so nothing
                // appears.
                try {
                    // This is the code field of the JSON body, not the HTTP status, and any value
                    // other than 200 shows the timeout toast.
                    int code = obj.getInt("code");
                    if (code == 200){
                        JSONObject datas = obj.getJSONObject("datas");
                        JSONArray pd_details = datas.getJSONArray("pd_details");
                        // An empty array shows a toast and leaves the list without an adapter.
                        if (pd_details.length() <=0){
                            Toast.makeText(context, "暂无明细", Toast.LENGTH_LONG).show();
                        }else{
                            for (int i = 0;i<pd_details.length();i++){
                                JSONObject member_info = pd_details.getJSONObject(i);
                                AccountDetailBean AdBean = new AccountDetailBean();
                                // Each field follows one pattern. get throws when the key is
                                // absent, and a JSON null arrives as JSONObject.NULL, whose
                                // toString() is "null" and which maps to 0 or an empty string.
                                // Typed getters coerce numeric strings, so "lg_av_amount": "12.5"
                                // becomes 12.5 and "lg_av_amount": null becomes 0.
                                AdBean.setLg_id(member_info.get("lg_id")!=null && !member_info.get("lg_id").toString().equals("null")?member_info.getInt("lg_id"):0);
                                AdBean.setLg_member_id(member_info.get("lg_member_id")!=null && !member_info.get("lg_member_id").toString().equals("null")?member_info.getInt("lg_member_id"):0);
                                AdBean.setLg_member_name(member_info.get("lg_member_name")!=null && !member_info.get("lg_member_name").toString().equals("null")?member_info.getString("lg_member_name"):"");
                                AdBean.setLg_admin_name(member_info.get("lg_admin_name")!=null && !member_info.get("lg_admin_name").toString().equals("null")?member_info.getString("lg_admin_name"):"");
                                AdBean.setLg_type(member_info.get("lg_type")!=null && !member_info.get("lg_type").toString().equals("null")?member_info.getString("lg_type"):"");
                                AdBean.setLg_add_time(member_info.get("lg_add_time")!=null && !member_info.get("lg_add_time").toString().equals("null")?member_info.getString("lg_add_time"):"");
                                AdBean.setLg_desc(member_info.get("lg_desc")!=null && !member_info.get("lg_desc").toString().equals("null")?member_info.getString("lg_desc"):"");
                                AdBean.setLg_av_amount(member_info.get("lg_av_amount")!=null && !member_info.get("lg_av_amount").toString().equals("null")?member_info.getDouble("lg_av_amount"):0);
                                AdBean.setLg_freeze_amount(member_info.get("lg_freeze_amount")!=null && !member_info.get("lg_freeze_amount").toString().equals("null")?member_info.getDouble("lg_freeze_amount"):0);
                                mList.add(AdBean);
                            }
                            // The adapter is created once, after the loop, over the full list.
                            mAdapter = new AccountDetailAdapter(context,mList);
                            mListView.setAdapter(mAdapter);
                        }
                    }else{
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both failure overloads dismiss and show a toast. onFinish dismisses again, which
                // has no effect on a dialog that is no longer showing.
                progressDialog.dismiss();
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled.
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
        }
    }
}
