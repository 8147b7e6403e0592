/*
 * Drives the middle-goods rows of a popup list, each with a name, a cart count and plus and minus
 * buttons. The constructor registers the adapter on the default EventBus, and onEventMainThread
 * copies each JudgeEvent's allowed flag into jud. A press posts a SecendEvent tagged "middle" and
 * stores the row's goods id in the shared goods_id field. If jud is true, it changes the local
 * count and calls initDate or initDate1, which post to the cart_add endpoint with goods_num "1" or
 * "-1". The server's msg is shown as a toast. Pressing minus at a count of 1 removes the row.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.activity.MyPopWindow;
import com.galvono.bean.JudgeEvent;
import com.galvono.bean.SecendEvent;
import com.galvono.bean.XuanZeLvZhiBean.DataBean.MiddleGoodsBean;
import com.galvono.bean.XuanZeLvZhiBean.DataBean.SmallGoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Pop_middle_adapter extends BaseAdapter {
    private List<SmallGoodsBean> mData = new ArrayList<SmallGoodsBean>();
    private Context context;
    private List<MiddleGoodsBean> list;
    /**
     * Shared by all rows. Each click handler sets it just before calling initDate or initDate1,
     * which read it to build the request, so it must be set first.
     */
    private String goods_id;
    /**
     * Holds the allowed flag from the latest JudgeEvent. It starts false, so every press is
     * refused with a toast until a JudgeEvent with true arrives.
     */
    boolean jud;
    WeakReference<MyPopWindow> weak;

    public Pop_middle_adapter(Context context, List<MiddleGoodsBean> list) {
        this.context = context;
        this.list = list;
        // Registration is what lets onEventMainThread receive JudgeEvent posts; the shown code
        // never unregisters it.
        EventBus.getDefault().register(this);

    }

    /**
     * Stores the list in mData only; rows are still built from list, and no redraw is requested.
     */
    public void setData(List<SmallGoodsBean> data) {
        this.mData = data;
    }

    /**
     * Removes from the same list object the constructor received, so the caller's list shrinks
     * too. The redraw then rebuilds every row with its new position.
     */
    public void remove(int position){
        list.remove(position);//首先将数据从集合中删除
        notifyDataSetChanged();//刷新界面
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MiddleGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final MiddleGoodsBean bean = getItem(position);
        View v = inflater.inflate(R.layout.list_item1, null);

        TextView text_content = (TextView) v.findViewById(R.id.text_content);
        TextView ym_jian = (TextView) v.findViewById(R.id.ym_jian);
        TextView ym_jia = (TextView) v.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) v.findViewById(R.id.ym_byeNum);

        text_content.setText(bean.getGoods_name());
        // The row starts from the cart count in the bean, which each press keeps up to date.
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));

        ym_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.ym_jia:
                        // Posted on every plus press, before jud is checked, so the event goes out
                        // even when the increase is then refused.
                        EventBus.getDefault().post(new SecendEvent("middle", "jia"));
                        goods_id = String.valueOf(bean.getGoods_id());
                        int num = Integer.valueOf(ym_byeNum.getText().toString());
                        // The request is sent first, but the local count changes right away,
                        // without waiting for the server's answer.
                        if (jud) {
                            initDate();
                            num++;
                            bean.setCart_num(num);
                            ym_byeNum.setText(String.valueOf(num));
                        } else {
                            Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        ym_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ym_jian:
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // At 0 the press only shows a toast; no event, no goods_id change and no
                        // request.
                        if(count > 0){
                            EventBus.getDefault().post(new SecendEvent("middle", "jian"));
                            goods_id = String.valueOf(bean.getGoods_id());
                            if(jud){
                                // With the row at 1, the bean is dropped from the list instead of
                                // going to 0. With the row at 3, the bean and the view both become
                                // 2. In both cases initDate1 then sends goods_num "-1".
                                if(Integer.valueOf(ym_byeNum.getText().toString()) == 1) {

                                    remove(position);

                                }else {
                                    int num = Integer.valueOf(ym_byeNum.getText().toString());
                                    num--;
                                    bean.setCart_num(num);
                                    ym_byeNum.setText(String.valueOf(num));
                                }
                                    // Runs for both branches above, so removing the last item also
                                    // sends the decrease to the server.
                                    initDate1();
                            }else {
                                Toast.makeText(context, "已经没有了",Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(context, "数量已经是0，不能再减了", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }

            }
        });

        return v;
    }

    @Subscribe
    public void onEventMainThread(JudgeEvent event) {
        this.jud = event.isAllowed();
    }

    /**
     * Builds and posts an add-one request to cart_add for the item in goods_id. The package id
     * comes from the application object.
     */
    private void initDate() {
        final MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();

        RequestParams params = new RequestParams();
        // The user_id parameter is added only when user info is present; otherwise the request
        // goes without it.
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("goods_id", goods_id);
        params.put("goods_num", "1");
        params.put("package_id", taocanID);

        AsyncHttpManager.post("https://shop.example/api/cart/cart_add",
                params, new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        JSONObject object = JSON.parseObject(response);
                        int returnid = object.getInteger("code");
                        try {
                            // Both branches show the server's msg, so a 200 code and any other
                            // code look the same to the user.
                            if (returnid == 200) {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                            } else {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String errorMsg) {
                        // A failed request only shows a toast; the count already changed in the
                        // row stays as it is.
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The same cart_add request as initDate, but with goods_num "-1", so the server gets a
     * decrease of one for goods_id.
     */
    private void initDate1() {
        final MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();

        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("goods_id", goods_id);
        params.put("goods_num", "-1");
        params.put("package_id", taocanID);

        AsyncHttpManager.post("https://shop.example/api/cart/cart_add",
                params, new StringHttpCallBack(context, true) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        JSONObject object = JSON.parseObject(response);
                        int returnid = object.getInteger("code");
                        try {
                            if (returnid == 200) {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                            } else {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String errorMsg) {
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
