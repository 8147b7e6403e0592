/*
 * Cart popup for the chosen package. The constructor builds three tabs (small, medium, large),
 * registers the popup with EventBus, shows tab 0 while still empty, and queries the cart. The
 * reply fills one adapter per tab and tab 0 is shown again. Plus and minus clicks in the lists
 * arrive as SecendEvent and go through XuanZeLvZhiActivity's shared count, after which a
 * JudgeEvent answers the lists. dismiss undoes the registrations and posts ResumeBean so other
 * screens refresh.
 */
package com.galvono.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.adapter.Pop_middle_adapter;
import com.galvono.adapter.Pop_my_dapter;
import com.galvono.adapter.Pop_small_adapter;
import com.galvono.bean.JudgeEvent;
import com.galvono.bean.ResumeBean;
import com.galvono.bean.SecendEvent;
import com.galvono.bean.SmallEvent;
import com.galvono.bean.XuanZeLvZhiBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车弹窗：按小/中/大列出套餐里已选的绿植，可加减，关闭时通知各界面刷新
 */
public class MyPopWindow extends PopupWindow {
    /**
     * Provides the colour resources and holds the shared plant count that both the popup and the
     * main screen use.
     */
    private XuanZeLvZhiActivity activity;
    private ListView recyclerView;
    private TextView[] tabs = new TextView[3];
    /**
     * Indexed the same way as tabs. An entry stays null until the cart reply arrives, and
     * selecting a tab before then sets a null adapter, which leaves the list empty.
     */
    private BaseAdapter[] adapters = new BaseAdapter[3];

    public MyPopWindow(final Context context, final View.OnClickListener itemsOnClick, XuanZeLvZhiActivity activity,
                       View parent, String cancel, String title) {
        super(context);
        this.activity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shopcar, null);
        recyclerView = (ListView) view.findViewById(R.id.recyclerView);
        tabs[0] = (TextView) view.findViewById(R.id.tv_ym_small);
        tabs[1] = (TextView) view.findViewById(R.id.tv_ym_middle);
        tabs[2] = (TextView) view.findViewById(R.id.tv_ym_large);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab(index);
                }
            });
        }
        view.findViewById(R.id.rl_ym_shopcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ym_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs dismiss before the caller's listener, so by the time the pay action starts
                // the popup is already closed and its subscribers are unregistered.
                dismiss();
                itemsOnClick.onClick(v);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Registered before the lists exist so that their SecendEvent posts are received. dismiss
        // unregisters it.
        EventBus.getDefault().register(this);
        selectedTab(0);

        queryCart(context, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int statusCode, String s) {
                JSONObject data = JSON.parseObject(s).getJSONObject("data");
                adapters[0] = new Pop_small_adapter(context, JSON.parseArray(data.getString("small_goods"), XuanZeLvZhiBean.DataBean.SmallGoodsBean.class));
                adapters[1] = new Pop_middle_adapter(context, JSON.parseArray(data.getString("zhongxing_goods"), XuanZeLvZhiBean.DataBean.MiddleGoodsBean.class));
                adapters[2] = new Pop_my_dapter(context, JSON.parseArray(data.getString("big_goods"), XuanZeLvZhiBean.DataBean.BigGoodsBean.class));
                // Selected again because the adapters were still null when the constructor first
                // showed tab 0.
                selectedTab(0);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String s) {
                Toast.makeText(context, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询当前用户在所选套餐里的购物车
     */
    public static void queryCart(Context context, StringHttpCallBack callBack) {
        // Static so MOrderActivity can load the same cart. user_id is left out for a guest, while
        // package_id always comes from the application's taocanID.
        RequestParams params = new RequestParams();
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        params.put("package_id", ((MyApplication) context.getApplicationContext()).getTaocanID());
        AsyncHttpManager.post("https://cart.example/api/cart/cart_query", params, callBack);
    }

    private void selectedTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets R.color.white with shape_silid_white, and the other tabs get
            // green_yimu with shape_slide_green. For example, index 1 styles tabs[1] as selected
            // and tabs[0] and tabs[2] as unselected.
            tabs[i].setTextColor(activity.getResources().getColor(i == index ? R.color.white : R.color.green_yimu));
            tabs[i].setBackgroundResource(i == index ? R.drawable.shape_silid_white : R.drawable.shape_slide_green);
        }
        recyclerView.setAdapter(adapters[index]);
    }

    /**
     * 弹窗里的加减与主界面共用数量限制：XuanZeLvZhiActivity 先计数，再把是否允许告诉列表
     */
    @Subscribe
    public void onEventMainThread(SecendEvent event) {
        // Wrapped as a SmallEvent so the activity's counting handler runs. activity.getSmall()
        // then returns the result of that count to the lists in a JudgeEvent.
        activity.onEventMainThread(new SmallEvent(event.getImg(), event.getName()));
        EventBus.getDefault().post(new JudgeEvent(activity.getSmall()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // The adapters are unregistered here, which relies on each adapter having registered
        // itself. Tabs whose adapter is still null are skipped.
        for (BaseAdapter adapter : adapters) {
            if (adapter != null) {
                EventBus.getDefault().unregister(adapter);
            }
        }
        // Posted on every dismiss, including the one triggered by the pay button.
        EventBus.getDefault().post(new ResumeBean(true));
    }
}
