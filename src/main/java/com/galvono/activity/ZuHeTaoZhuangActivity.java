/*
 * Lists combo packages filtered by area and sorted by price. onCreate only calls getData, which
 * fetches the area list and builds areaNames; initView then runs from that callback to fill two
 * spinners, and their selection listeners call initDate, which posts the chosen index and sort
 * order and shows the returned packages through a new YongjinAdapter. The back image closes the
 * screen.
 */
package com.galvono.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.YongjinAdapter;
import com.galvono.adapter.YouHuiJuanAdapter;
import com.galvono.bean.GuiGeBean;
import com.galvono.bean.YouHuiJuanBean;
import com.galvono.bean.ZuHeBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZuHeTaoZhuangActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView mBack;
    private ListView list1;
    private View mView;
    private ArrayAdapter<String> adapter, adapter2;
    private YongjinAdapter mAdapter;
    private YouHuiJuanAdapter listAdapter;
    /**
     * Index chosen in the area spinner: 0 is 全部, and index i means guigelist entry i-1.
     */
    private int pos = 0;
    /**
     * Sort order sent as "order": 1 for ascending, 0 for descending; it starts at 1 to match the
     * first entry of priceSortOptions.
     */
    private int price = 1;
    private String fanquan_id;
    private List<ZuHeBean> mList = new ArrayList<>();
    private List<YouHuiJuanBean.DatasBean.DirectQuanBean> list_fanjuan;
    private List<GuiGeBean.DataBean> guigelist;
    private Spinner spinner1, spinner2;
    private ListView listview;
    /**
     * Filled only by getData, with 全部 at index 0 ahead of the area names.
     */
    private String[] areaNames;
    private static final String[] priceSortOptions = {"按价格升序", "按价格降序"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeng_juan_mingxi);
        context = this;
        // initView is not called here; it waits until getData has areaNames ready.
        getData();
    }

    /**
     * Must run after areaNames is set, since the first ArrayAdapter is built from that array.
     */
    private void initView() {
        mBack = findViewById(R.id.goods_back);
        mBack.setOnClickListener(this);
        list1 = findViewById(R.id.list1);
        spinner1 = (Spinner) findViewById(R.id.Spinner01);
        spinner2 = (Spinner) findViewById(R.id.Spinner02);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, areaNames);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                priceSortOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner2.setAdapter(adapter2);
        // Attaching the listeners also starts the first load, since spinners report their initial
        // selection to them, so initDate can run once per spinner.
        spinner1.setOnItemSelectedListener(new SpinnerSelectedListener());
        spinner2.setOnItemSelectedListener(new SpinnerSelectedListener1());
        spinner1.setVisibility(View.VISIBLE);
        spinner2.setVisibility(View.VISIBLE);
    }

    private void initDate(int pos, int price) {
        RequestParams params = new RequestParams();
        // The spinner index goes out as "id", not a value read from GuiGeBean; for example, with
        // two areas, picking the third row sends id=2.
        params.put("id", pos);
        params.put("order", price);
        AsyncHttpManager.postString("https://shop.example/api/goods/get_package", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // A non-200 HTTP status gets the same message as a body whose code is not 200.
                if (200 == statusCode) {

                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int code = jsonObject.getInteger("code");
                    JSONArray zuhe = jsonObject.getJSONArray("data");
                    // An error answer (code other than 200) has no "data" array.
                    if (code != 200) {
                        Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each response replaces mList and builds a new adapter, so rows from the
                    // previous filter are dropped.
                    mList = JSON.parseArray(zuhe.toJSONString(), ZuHeBean.class);
                    if (mList.size() != 0) {
                        mAdapter = new YongjinAdapter(context, mList);
                        list1.setAdapter(mAdapter);
                    } else {
                        mAdapter = new YongjinAdapter(context, mList);
                        list1.setAdapter(mAdapter);
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
        }
    }

    private void getData() {

        RequestParams params = new RequestParams();
        AsyncHttpManager.postString("https://shop.example/api/goods/get_package_list", params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any other HTTP status ends here with no spinners set up and no message shown.
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    // An error answer (code other than 200) has no "data" array.
                    if (200 == jsonObject.getIntValue("code")) {
                        JSONArray data = JSON.parseObject(content).getJSONArray("data");
                        guigelist = JSON.parseArray(data.toJSONString(), GuiGeBean.DataBean.class);
                        // One slot more than the areas for the leading 全部; with three areas the
                        // array has length 4, and the areas fill indexes 1 to 3.
                        areaNames = new String[guigelist.size() + 1];
                        areaNames[0] = "全部";
                        for (int i = 1; i < guigelist.size() + 1; i++) {
                            areaNames[i] = guigelist.get(i - 1).getArea();
                        }
                        initView();
                    } else {
                        Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            String str = spinner1.getSelectedItem().toString();
            String str2 = spinner2.getSelectedItem().toString();
            // Keeps the row index and reloads with the current price order.
            pos = arg2;
            initDate(pos, price);
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Handles the price spinner; pos stays as last set by the area spinner.
     */
    class SpinnerSelectedListener1 implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            String str = spinner1.getSelectedItem().toString();
            String str2 = spinner2.getSelectedItem().toString();

            // Matches on the option text, so renaming an entry in priceSortOptions without
            // updating these strings leaves price unchanged.
            if (str2.equals("按价格升序")) {
                price = 1;
            } else if (str2.equals("按价格降序")) {
                price = 0;
            }
            initDate(pos, price);
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

}
