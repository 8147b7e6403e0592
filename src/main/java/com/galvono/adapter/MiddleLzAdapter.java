/*
 * Shows each GoodsBean.DataBean in an item_middle_lz row with name, lease count, cart count and a
 * Glide-loaded image, and lets plus and minus controls change the cart count. A press posts a
 * SmallEvent tagged "middle", then asks the hosting XuanZeLvZhiActivity through getSmall whether
 * to proceed. If so, the item's goods_id is stored in a shared field, initDate or initDate1 starts
 * a cart_add request of +1 or -1, and the row's count and bean change immediately. Replies with a
 * code other than 200, and network failures, show a toast and post ResumeBean(true). It also
 * declares the SubClickListener callback type with a setter.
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

public class MiddleLzAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsBean.DataBean> list;
    /**
     * Weak so the adapter does not hold the activity; the constructor's cast means the context
     * must be a XuanZeLvZhiActivity or a ClassCastException is thrown.
     */
    WeakReference<XuanZeLvZhiActivity> weak;
    private XuanZeLvZhiActivity xuanZeLvZhiActivity;
    /**
     * Holds the callback passed to setsubClickListener and stays null until that is called.
     */
    private SubClickListener subClickListener;
    /**
     * One field for all rows: each handler writes it immediately before initDate or initDate1,
     * which read it synchronously when building the request parameters.
     */
    private String goods_id;

    public MiddleLzAdapter(Context context, List<GoodsBean.DataBean> list) {
        this.context = context;
        this.list = list;
        weak = new WeakReference<XuanZeLvZhiActivity>((XuanZeLvZhiActivity) context);
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setsubClickListener(SubClickListener topicClickListener){
        this. subClickListener = topicClickListener;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and stores a ViewHolder only for a new row; recycled rows reuse the tagged
        // holder, so all views and listeners below are rebound for this position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_middle_lz, null);
            holder.tv_guoqi = (TextView) convertView.findViewById(R.id.tv_guoqi);
            holder.tv_dingdan_bianhao1 = (TextView) convertView.findViewById(R.id.tv_dingdan_bianhao1);
            holder.center_fragment_iv_touxiang = (ImageView) convertView.findViewById(R.id.center_fragment_iv_touxiang);
            holder.ym_jian = (TextView) convertView.findViewById(R.id.ym_jian);
            holder.ym_jia = (TextView) convertView.findViewById(R.id.ym_jia);
            holder.ym_byeNum = (TextView) convertView.findViewById(R.id.ym_byeNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsBean.DataBean bean = getItem(position);
        holder.tv_guoqi.setText(bean.getGoods_name());
        holder.tv_dingdan_bianhao1.setText(String.valueOf(bean.getLease_num()));
        holder.ym_byeNum.setText(String.valueOf(bean.getCart_num()));
        Glide.with(context).load(bean.getOriginal_img()).into(holder.center_fragment_iv_touxiang);
        // Setting the listener on each bind ties it to this position's bean and holder rather than
        // the item a recycled row showed before.
        holder.ym_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_jia) {
                    // Posted before getSmall is consulted, so the event goes out even when the
                    // increase is refused.
                    SmallEvent smallEvent = new SmallEvent("middle","jia");
                    EventBus.getDefault().post(smallEvent);
                    goods_id =String.valueOf(bean.getGoods_id());
                    XuanZeLvZhiActivity activity = weak.get();
                    boolean jud = activity.getSmall();
                    // Parsed from the shown text, which is kept equal to cart_num because both are
                    // updated together.
                    int num = Integer.valueOf(holder.ym_byeNum.getText().toString());
                    if (jud) {
                            // Only starts the request; the count is raised without waiting, so 0
                            // becomes 1 in the text and in cart_num even if the server later
                            // rejects it.
                            initDate();
                            num++;
                            bean.setCart_num(num);
                            holder.ym_byeNum.setText(String.valueOf(num));

                    } else {
                        Toast.makeText(context, "数量已够了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.ym_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ym_jian) {
                    // The shown count must be above 0; at 0 only a toast appears and no event is
                    // posted.
                    if (Integer.valueOf(holder.ym_byeNum.getText().toString()) > 0) {
                        SmallEvent smallEvent = new SmallEvent("middle","jian");
                        EventBus.getDefault().post(smallEvent);
                        goods_id =String.valueOf(bean.getGoods_id());
                        XuanZeLvZhiActivity activity = weak.get();
                        boolean jud = activity.getSmall();
                        int num = Integer.valueOf(holder.ym_byeNum.getText().toString());
                        if (jud) {
                            // Sends -1 and lowers the count at once, for example 2 becomes 1.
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
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views in its tag so lookups run once per inflated row.
     */
    private class ViewHolder {
        TextView tv_guoqi;
        TextView tv_dingdan_bianhao1;
        ImageView center_fragment_iv_touxiang;
        TextView ym_jian;
        TextView ym_jia;
        TextView ym_byeNum;
    }

    /**
     * Set by the initDate callback to the latest reply code; initDate1 keeps its own local.
     */
    private int code;
    /**
     * Posts cart_add with goods_num 1 for the item in goods_id and the package id from
     * MyApplication.
     */
    private void  initDate(){
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        String taocanID = myApplication.getTaocanID();
        RequestParams params = new RequestParams();
        // user_id is included only when user info exists.
        if(MyApplication.getUserInfo()!=null) {
            params.put("user_id",String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }//用户id
        params.put("goods_id",goods_id);//商品id
        params.put("goods_num","1");//商品数量
        params.put("package_id",taocanID);//套餐id
        AsyncHttpManager.post("https://shop.example/api/cart/cart_add",params,
                new StringHttpCallBack(context,true){
                    public  void  onSuccess(int statusCode,String str){
                        JSONObject object = JSON.parseObject(str);
                        // A code of 200 is the only success; every other code shows the msg and
                        // also posts ResumeBean(true).
                        code = object.getInteger("code");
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
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        Toast.makeText(context,"网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ResumeBean(true));
                    }
                });
    }


    /**
     * Same request as initDate with goods_num -1, called only from the minus control.
     */
    private void  initDate1(){
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        String taocanID = myApplication.getTaocanID();
        RequestParams params = new RequestParams();
        if(MyApplication.getUserInfo()!=null) {
            params.put("user_id",String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }//用户id
        params.put("goods_id",goods_id);//商品id
        params.put("goods_num","-1");//商品数量
        params.put("package_id",taocanID);//套餐id
        AsyncHttpManager.post("https://shop.example/api/cart/cart_add",params,
                new StringHttpCallBack(context,true){
                    public  void  onSuccess(int statusCode,String str){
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
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        Toast.makeText(context,"网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ResumeBean(true));
                    }
                });
    }
    /**
     * Callback type with one method taking a String; setsubClickListener stores an implementation.
     */
    public interface SubClickListener {
        public void OntopicClickListener(String topic);
    }
}
