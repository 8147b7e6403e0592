/*
 * Screen that lists the user's saved addresses, opens the add-address screen and, when started
 * with type "order", hands the tapped address back to the caller. GetAddress posts a list request
 * through AsyncHttpManager and either fills the AddressesAdapter or shows the empty view. The
 * adapter's callback clears its data and calls GetAddress again. A result code of 3 with non-null
 * data from any started activity also triggers a reload.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.mine.AcAddAddressActivity;
import com.galvono.adapter.AddressesAdapter;
import com.galvono.bean.UserAddress;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.List;

public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private ImageView mBackImage;
    /**
     * Static, assigned this activity in onCreate, and used for the adapter and the logged-out
     * toast.
     */
    public static Context context;
    private TextView mNewAddress, tv_empty;
    private AddressesAdapter adapter;
    /**
     * After onCreate this is either "order" or an empty string, never null, so onItemClick can
     * call equals on it.
     */
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address);
        context = this;
        // Only the exact value "order" is kept, and a missing or different extra becomes "".
        if (getIntent().getStringExtra("type") != null
                && getIntent().getStringExtra("type").equals("order")) {
            type = getIntent().getStringExtra("type");
        } else {
            type = "";
        }
        initView();
        // Created after initView has already started GetAddress, and the adapter is first used
        // inside that request's response callback.
        adapter = new AddressesAdapter(context);
        adapter.setcallback(new AddressesAdapter.callback() {

            @Override
            public void callback() {
                // Empties what getdatas returns and notifies, and the fresh list arrives later
                // through GetAddress's callback.
                adapter.getdatas().clear();
                GetAddress();
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        mBackImage = (ImageView) findViewById(R.id.goods_back);
        mBackImage.setOnClickListener(this);
        mNewAddress = (TextView) findViewById(R.id.textView_xinjianaddress);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        mNewAddress.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list_address_add);
        mListView.setOnItemClickListener(this);
        GetAddress();
    }

    public void GetAddress() {
        // With no logged-in user only a toast is shown, and the current list is left as it is.
        if (MyApplication.getLoginUser() == null) {
            Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("act", "member_address");
            params.put("op", "address_list");
            params.put("key", MyApplication.getLoginUser().getKey());
            AsyncHttpManager.postString("https://shop.example/", params,
                    new StringHttpCallBack(this, true) {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            // This is the HTTP status, not a code field in the body; a body
                            // without "address_list" shows its error instead of a list.
                            if (statusCode == 200) {
                                JSONObject json = JSON.parseObject(response);
                                JSONObject datas = json.getJSONObject("datas");
                                JSONArray address_list = datas == null ? null : datas.getJSONArray("address_list");
                                if (address_list == null) {
                                    // A body with no datas object gets the generic timeout text
                                    // rather than a server message.
                                    Toast.makeText(AddressActivity.this, datas == null ? "网络连接超时，请稍候再试" : datas.getString("error"),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // fastjson maps each array element onto a UserAddress by field
                                // name.
                                List<UserAddress> list = JSON.parseArray(address_list.toJSONString(), UserAddress.class);
                                if (list.size() == 0) {
                                    // An empty result hides the list but leaves the adapter's
                                    // previous data in place.
                                    tv_empty.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    tv_empty.setVisibility(View.GONE);
                                    adapter.setdatas(list);
                                    // The adapter is set again on every successful load.
                                    mListView.setAdapter(adapter);
                                }
                            } else {
                                Toast.makeText(AddressActivity.this, "网络连接超时，请稍候再试",
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error,
                                              String msg) {
                            Toast.makeText(AddressActivity.this, "网络连接超时，请稍候再试",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.textView_xinjianaddress:
                Intent intent = new Intent(this, AcAddAddressActivity.class);
                intent.putExtra("Title","添加新地址");
                // Request code 3, but onActivityResult ignores the request code and reacts only to
                // the result code.
                startActivityForResult(intent, 3);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Keyed on resultCode, so a result of 3 reloads the list only when data is non-null. A
            // child that returns 3 with no intent causes no refresh.
            switch (resultCode) {
                case 3:
                    GetAddress();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UserAddress uaddress = (UserAddress) parent.getAdapter().getItem(position);
        // Outside order mode a tap does nothing. In order mode the address goes back under the key
        // address with result code 3.
        if (type.equals("order")) {
            Intent intent = new Intent();
            // This putExtra overload needs UserAddress to be Serializable or Parcelable.
            intent.putExtra("address", uaddress);
            setResult(3, intent);
            finish();
        }

    }
}
