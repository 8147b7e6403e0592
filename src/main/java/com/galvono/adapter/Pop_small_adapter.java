/*
 * Shows a list of goods, each row with its name, a quantity counter and plus and minus buttons.
 * The adapter registers itself with EventBus in its constructor. A JudgeEvent sets the jud flag,
 * and each button click first posts a SecendEvent. Only while jud is true does a click change the
 * count shown and send a cart request adding one unit (plus) or minus one unit (minus). The
 * clicked item's id goes into the shared goods_id field, and the request methods read it from
 * there, so it must be set before they are called.
 */
package com.galvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galvono.bean.XuanZeLvZhiBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Pop_small_adapter extends BaseAdapter {
    /**
     * Written by setData but never read, since the count and the rows both come from list.
     */
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> mData = new ArrayList<>();
    private Context context;
    /**
     * Never assigned, so it stays null.
     */
    WeakReference<MyPopWindow> weak;
    /**
     * The backing list for the rows; the constructor stores the caller's list here rather than a
     * copy, so remove() also shrinks that list.
     */
    private List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> list;
    /**
     * Set by a click handler just before initDate or initDate1 runs; both send whatever id the
     * most recent click left here.
     */
    private String goods_id;

    public Pop_small_adapter(Context context, List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> data) {
        this.context = context;
        this.list = data;
        EventBus.getDefault().register(this);

    }

    /**
     * Both fields point at the same list after this call, and the list is shown again at once.
     */
    public void setData(List<XuanZeLvZhiBean.DataBean.SmallGoodsBean> data) {
        this.mData = data;
        this.list = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public XuanZeLvZhiBean.DataBean.SmallGoodsBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Also called from the minus handler when a row's count would drop from 1 to 0, so the row
     * disappears instead of showing 0.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Ids are row positions, so they change when remove() shifts the rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts false, so both buttons only show a toast until a JudgeEvent arrives with isAllowed()
     * true.
     */
    boolean jud;

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row view is inflated only when no recycled view is given, and it is inflated without a
        // parent. Listeners are set again on every call, so each one uses the bean and position of
        // the current binding.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item1, null);
        }
        final XuanZeLvZhiBean.DataBean.SmallGoodsBean bean = getItem(position);
        TextView text_content = (TextView) convertView.findViewById(R.id.text_content);
        final TextView ym_jian = (TextView) convertView.findViewById(R.id.ym_jian);
        TextView ym_jia = (TextView) convertView.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) convertView.findViewById(R.id.ym_byeNum);
        text_content.setText(bean.getGoods_name());
        ym_byeNum.setText((bean.getCart_num()) + "");

        ym_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ym_jia:
                        EventBus.getDefault().post(new SecendEvent("small", "jia"));
                        goods_id = String.valueOf(bean.getGoods_id());
                        // The current count is read back from the TextView rather than from the
                        // bean, so the label must always hold a plain integer.
                        int num = Integer.valueOf(ym_byeNum.getText().toString());
                        // jud is read after the SecendEvent post, so a JudgeEvent delivered during
                        // that post is already applied here.
                        if (jud) {
                            // The request is asynchronous and always sends +1, so the label is
                            // updated straight away without waiting for the server. For example, 2
                            // becomes 3 while the request is still in flight.
                            initDate();
                            num = num + 1;
                            bean.setCart_num(num);
                            ym_byeNum.setText(String.valueOf(num));
                        } else {
                            Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        ym_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ym_jian:
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // A count of 0 or less posts no event and shows a toast instead.
                        if (count > 0) {
                            EventBus.getDefault().post(new SecendEvent("small", "jian"));
                            goods_id = String.valueOf(bean.getGoods_id());
                            if (jud) {
                                // With a count of 1 the row is removed rather than set to 0. A
                                // count of 3 becomes 2 and is stored in the bean. Either way
                                // initDate1 then sends -1 for the same goods_id.
                                if (Integer.valueOf(ym_byeNum.getText().toString()) == 1) {
                                    remove(position);
                                } else {
                                    int num = Integer.valueOf(ym_byeNum.getText().toString());
                                    num = num - 1;
                                    bean.setCart_num(num);
                                    ym_byeNum.setText(String.valueOf(num));
                                }
                                initDate1();

                            } else {
                                Toast.makeText(context, "已经没有了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "数量已经是0，不能再减了", Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }
        });
        return convertView;
    }


    /**
     * EventBus subscriber; it only stores the permission flag that both click handlers check.
     */
    @Subscribe

    public void onEventMainThread(JudgeEvent judge) {
        this.jud = judge.isAllowed();

    }

    @SuppressWarnings("deprecation")
    private void initDate() {
        // The package id comes from the application object, so the context must belong to the
        // app's own MyApplication.
        MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();
        RequestParams params = new RequestParams();
        // user_id is sent only when a logged-in user exists; otherwise the request goes out
        // without it.
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));// PUT
 
        }
        // 把传过来的值给进去
        params.put("goods_id", goods_id);// PUT 商品id
        params.put("goods_num", "1");// PUT 商品数量
        params.put("package_id", taocanID);// PUT 打包ID

        AsyncHttpManager.post("https://api.shop.example/api/cart/cart_add", params,
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // The response must be JSON with an integer "code" and a "msg" field. Both
                        // branches show the server's msg, so success and error differ only in the
                        // text the server sends.
                        JSONObject object = JSON.parseObject(response);
                        int code = object.getInteger("code");
                        try {
                            if (code == 200) {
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
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        // Any transport failure shows the same fixed toast; the label changed by
                        // the click is not rolled back.
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private void initDate1() {
        MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();
        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));// PUT
           
        }
        // 把传过来的值给进去
        params.put("goods_id", goods_id);// PUT 商品id
        // Same request as initDate, but goods_num is "-1", so the server lowers the cart quantity
        // by one unit instead of adding.
        params.put("goods_num", "-1");// PUT 商品数量
        params.put("package_id", taocanID);// PUT 打包ID

        AsyncHttpManager.post("https://api.shop.example/api/cart/cart_add", params,
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        JSONObject object = JSON.parseObject(response);
                        int code = object.getInteger("code");
                        try {
                            if (code == 200) {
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
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
