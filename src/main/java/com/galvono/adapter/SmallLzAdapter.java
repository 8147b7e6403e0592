/*
 * Lists goods rows, each with a name, a lease number, an image loaded by Glide and a count with
 * minus and plus buttons, inside a XuanZeLvZhiActivity host. A press posts a SmallEvent and asks
 * the activity through getSmall whether the change is allowed. If it is, the adapter sends a cart
 * request with goods_num "1" or "-1" for that goods id and for the package id kept in
 * MyApplication. It then updates the bean and the shown count without waiting for the reply.
 * Requests that fail, or that return a code other than 200, post ResumeBean(true) on EventBus.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.activity.XuanZeLvZhiActivity;
import com.galvono.bean.GoodsBean;
import com.galvono.bean.ResumeBean;
import com.galvono.bean.SmallEvent;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmallLzAdapter extends BaseAdapter {
    /**
     * Weak reference to the host activity, read on each click to call getSmall.
     */
    WeakReference<XuanZeLvZhiActivity> weak;
    private Context context;
    private List<GoodsBean.DataBean> list;
    /**
     * Shared between the click handlers and the request methods. Each click sets it just before
     * calling initDate or initDate1, which read it when they build the parameters.
     */
    private String goods_id;
    private XuanZeLvZhiActivity xuanZeLvZhiActivity;
    private int judcood;
    private String smallNum;


    public SmallLzAdapter(Context context, List<GoodsBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // The context must be XuanZeLvZhiActivity, or this cast throws ClassCastException.
        weak = new WeakReference<XuanZeLvZhiActivity>((XuanZeLvZhiActivity) context);
    }


    private SmallLzAdapter.SubClickListener subClickListener;


    // 添加点击时用的接口监听
    public interface SubClickListener {
        void OntopicClickListener(String topic);

    }

    public void setsubClickListener(SmallLzAdapter.SubClickListener topicClickListener) {
        this.subClickListener = topicClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            //实例化布局item
            view = LayoutInflater.from(context).inflate(R.layout.item_small_lz, null);
            //根据ID实例化没组件
            viewHolder.tv_guoqi = (TextView) view.findViewById(R.id.tv_guoqi);
            viewHolder.tv_dingdan_bianhao1 = (TextView) view.findViewById(R.id.tv_dingdan_bianhao1);
            viewHolder.center_fragment_iv_touxiang = (ImageView) view.findViewById(R.id.center_fragment_iv_touxiang);
            viewHolder.ym_jian = view.findViewById(R.id.ym_jian);
            viewHolder.ym_jia = view.findViewById(R.id.ym_jia);
            viewHolder.ym_byeNum = view.findViewById(R.id.ym_byeNum);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //获取每条数据
        final GoodsBean.DataBean bean = getItem(position);
        // Every field is rebound on each call, because a recycled view still shows the previous
        // row's values.
        viewHolder.tv_guoqi.setText(bean.getGoods_name());
        viewHolder.tv_dingdan_bianhao1.setText(String.valueOf(bean.getLease_num()));
        viewHolder.ym_byeNum.setText(String.valueOf(bean.getCart_num()));
        //加载图片
        Glide.with(context).load(bean.getOriginal_img()).into(viewHolder.center_fragment_iv_touxiang);
        // Final copy for the listeners below. New listeners replace the old ones on every bind, so
        // a recycled row's buttons always act on the bean bound last.
        final ViewHolder holder=viewHolder;
        viewHolder.ym_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.ym_jia:
                        // Posted before the activity is consulted, so it is sent even when the
                        // increment is refused.
                        EventBus.getDefault().post(new SmallEvent("small", "jia"));

                        goods_id = String.valueOf(bean.getGoods_id());
                        boolean jud = weak.get().getSmall();
                        // The count comes from the shown text: "2" gives 2, which becomes 3 after
                        // the increment.
                        Integer num = Integer.valueOf(holder.ym_byeNum.getText().toString());
                        if (jud) {
                            //请求更新数据
                            initDate();
                            num++;
                            bean.setCart_num(num);
                            holder.ym_byeNum.setText(String.valueOf(num));
                        } else {
                            Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                        }
                        break;


                }

            }
        });
        viewHolder.ym_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.ym_jian:
                        // A zero count ends the press here with a toast, with no event and no
                        // request.
                        if (Integer.valueOf(holder.ym_byeNum.getText().toString()) > 0) {
                            EventBus.getDefault().post(new SmallEvent("small", "jian"));

                            goods_id = String.valueOf(bean.getGoods_id());
                            XuanZeLvZhiActivity activity = weak.get();
                            boolean jud = activity.getSmall();
                            Integer num = Integer.valueOf(holder.ym_byeNum.getText().toString());
                            if (jud) {
                                //请求更新接口
                                initDate1();
                                num--;
                                bean.setCart_num(num);
                                holder.ym_byeNum.setText(String.valueOf(num));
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

        return view;

    }

    /**
     * Holds a row's views so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_guoqi, tv_dingdan_bianhao1, ym_jia, ym_jian, ym_byeNum;
        ImageView center_fragment_iv_touxiang;
    }

    /**
     * Adds one unit of goods_id to the cart for the current package. user_id is sent only when
     * user info exists. package_id comes from MyApplication, where YongjinAdapter stores it when a
     * package row is tapped.
     */
    private void initDate() {


        MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();
        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }

        params.put("goods_id", goods_id);
        // The quantity is a change of one, not a total; initDate1 sends "-1" to the same URL.
        params.put("goods_num", "1");
        params.put("package_id", taocanID);

        String url = "https://shop.example/api/cart/cart_add";
        AsyncHttpManager.post(url, params,
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String str) {

                        JSONObject object = JSON.parseObject(str);

                        // code is read before the try block, so the try guards only the toast and
                        // event steps.
                        int code = object.getInteger("code");
                        try {
                            // The server's msg is shown in both branches; only a code other than
                            // 200 also posts ResumeBean(true).
                            if (code == 200) {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();

                            } else {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ResumeBean(true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable,
                                          String error) {
                        // A network failure posts the same ResumeBean(true) as a rejected request,
                        // so subscribers handle both cases alike.
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ResumeBean(true));
                    }
                });


    }

    /**
     * Mirror of initDate that removes one unit; any parameter change made to one of the two should
     * be made to the other.
     */
    private void initDate1() {


        MyApplication application = (MyApplication) context.getApplicationContext();
        String taocanID = application.getTaocanID();
        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }

        params.put("goods_id", goods_id);
        params.put("goods_num", "-1");
        params.put("package_id", taocanID);

        String url = "https://shop.example/api/cart/cart_add";
        AsyncHttpManager.post(url, params,
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String str) {

                        JSONObject object = JSON.parseObject(str);

                        int code = object.getInteger("code");
                        try {
                            if (code == 200) {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();

                            } else {
                                String datas = object.getString("msg");
                                Toast.makeText(context, datas, Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ResumeBean(true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable,
                                          String error) {
                        Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ResumeBean(true));
                    }
                });
    }
}
