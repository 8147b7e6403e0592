/*
 * Drives the large-goods rows of a popup list, each with a name, a cart count and plus and minus
 * buttons, and keeps the server cart in step with them. The constructor registers the adapter on
 * the default EventBus, so every JudgeEvent's allowed flag lands in jud, which both click handlers
 * check. A press posts a SecendEvent tagged "large" and records the row's goods id in goods_id. If
 * allowed, it adjusts the bean and the TextView and then has initDate or initDate1 send cart_add
 * with goods_num "1" or "-1". Pressing minus on a row at 1 deletes that row from the list.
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
import com.galvono.bean.XuanZeLvZhiBean.DataBean.BigGoodsBean;
import com.galvono.bean.XuanZeLvZhiBean.DataBean.SmallGoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Pop_my_dapter extends BaseAdapter {
    private List<SmallGoodsBean> mData = new ArrayList<SmallGoodsBean>();
    private Context context;
    private List<BigGoodsBean> list;
    /**
     * Holds the default EventBus registration target's allowed flag; false by default, so presses
     * are refused until a JudgeEvent with true arrives.
     */
    WeakReference<MyPopWindow> weak;
    boolean jud;
    /**
     * One field for all rows: a handler writes the pressed row's id here and then calls initDate
     * or initDate1, which read it when building the request.
     */
    private String goods_id;

    public Pop_my_dapter(Context context, List<BigGoodsBean> list) {
        this.context = context;
        this.list = list;
        // Without this registration onEventMainThread would never receive JudgeEvent posts, and
        // jud would stay false.
        EventBus.getDefault().register(this);
    }

    public void remove(int position){
        // The list is the caller's own object, so the removal is visible to the caller;
        // notifyDataSetChanged rebuilds the rows, and their positions shift down.
        list.remove(position);//首先将数据从集合中删除
        notifyDataSetChanged();//刷新界面
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BigGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a remove the ids of the later rows shift by one.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final BigGoodsBean bean = getItem(position);
        View v = inflater.inflate(R.layout.list_item1, null);

        TextView text_content = (TextView) v.findViewById(R.id.text_content);
        TextView ym_jian = (TextView) v.findViewById(R.id.ym_jian);
        TextView ym_jia = (TextView) v.findViewById(R.id.ym_jia);
        final TextView ym_byeNum = (TextView) v.findViewById(R.id.ym_byeNum);

        text_content.setText(bean.getGoods_name());
        // The row starts from the bean's cart count, which each press keeps up to date.
        ym_byeNum.setText(String.valueOf(bean.getCart_num()));

        ym_jia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.ym_jia:
                        // The event is posted on every plus press before jud is consulted.
                        EventBus.getDefault().post(new SecendEvent("large", "jia"));
                        goods_id = String.valueOf(bean.getGoods_id());
                        int num = Integer.valueOf(ym_byeNum.getText().toString());
                        // The request goes out and the local count rises by one in the same press;
                        // a row at 4 shows 5 before any server reply.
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
                switch (v.getId()) {
                    case R.id.ym_jian:
                        int count = Integer.valueOf(ym_byeNum.getText().toString());
                        // At 0 the press stops here with a toast, so the count never goes negative
                        // and nothing is sent.
                        if (count > 0) {
                            EventBus.getDefault().post(new SecendEvent("large", "jian"));
                            goods_id = String.valueOf(bean.getGoods_id());
                            if (jud) {
                                // A row at 1 is deleted from the list instead of being set to 0. A
                                // row at 2 goes to 1 in both the bean and the view.
                                if(Integer.valueOf(ym_byeNum.getText().toString()) == 1) {

                                        remove(position);

                                }else {
                                    int num = Integer.valueOf(ym_byeNum.getText().toString());
                                    num--;
                                    bean.setCart_num(num);
                                    ym_byeNum.setText(String.valueOf(num));
                                }
                                    // Runs after either branch, so the server is told of the
                                    // decrease even when the row was removed.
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

        return v;
    }

    @Subscribe
    public void onEventMainThread(JudgeEvent event) {
        this.jud = event.isAllowed();
    }

    /**
     * Posts an add-one request to cart_add for goods_id, with the application's package id and,
     * when user info is present, the user id.
     */
    private void initDate() {
        final MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();

        RequestParams params = new RequestParams();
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
                        // The msg is shown for any code; 200 and other codes are treated the same
                        // apart from this check.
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
                        // On failure only a toast appears; the local count already changed by the
                        // click stays as it is.
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same request as initDate, but with goods_num "-1", which asks the server for a decrease of
     * one.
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
