/*
 * Popup window listing cart packages for the current user over a dimmed activity. The constructor
 * inflates the layout, wires three controls that each dismiss the popup, sets its size and focus,
 * and dims the host window to half opacity. It then requests the cart for the stored user id and,
 * on a valid reply, builds a PopGouWuCheAdapter over the parsed package list. The dimming is
 * undone by backgroundAlpha with 1f, both from the controls and from the dismiss listener.
 */
package com.galvono.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.adapter.PopGouWuCheAdapter;
import com.galvono.bean.GoodsBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class GouWuChePopWindow extends PopupWindow{
    private String cart_id;
    private int ifcart;
    private String address_id;
    private Context context;
    private View mView;
    private ListView gouwuche_list;
    /**
     * Replaced by the parsed list on each successful load.
     */
    private List<GoodsBean.DataBean> mList = new ArrayList<GoodsBean.DataBean>();
    private PopGouWuCheAdapter mAdapter;
    public RelativeLayout zhonghe,yue;
    public TextView zy_zonghe,tv_yue,ye_yue,tv_zengjuan,tv_miaoshu,tv_xu_zhifu;
    public ImageView zf_tuijian,youjian;
    public Button queren_zhifu,weixin_zhifu,bn_Yuezhifu,bn_dxzhifu;

    /**
     * initView runs first so the list view and layout exist before initDate's callback fills them.
     */
    public GouWuChePopWindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        initView(context, itemsOnClick);
        initDate();
    }

    private void initView(final Activity context, View.OnClickListener itemsOnClick) {
        // Inflated with no parent, so the root gets no layout params from a container; the popup's
        // own size is set below.
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gouwuchepopwindow, null);
        gouwuche_list = (ListView) mView.findViewById(R.id.gouwuche_list);

        // The bar, the back text and the back icon each dismiss the popup and restore full
        // opacity.
        RelativeLayout rl_ym_shopcar = (RelativeLayout) mView.findViewById(R.id.rl_ym_shopcar);
        rl_ym_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GouWuChePopWindow.this.dismiss();
                backgroundAlpha(context, 1f);
            }
        });

        TextView fanhui = (TextView) mView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GouWuChePopWindow.this.dismiss();
                backgroundAlpha(context, 1f);

            }
        });


        ImageView bcak = (ImageView) mView.findViewById(R.id.back);
        bcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GouWuChePopWindow.this.dismiss();
                backgroundAlpha(context, 1f);
            }
        });
        this.setContentView(mView);
        // Full screen width, and height as tall as the content.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Restores opacity for any dismissal, including ones not made through the three controls
        // above.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // Dims the host as soon as the popup is constructed, not when it is shown.
        backgroundAlpha(context, 0.5f);

    }

    /**
     * Sets the alpha of the whole activity window: 0.5f makes it half transparent and 1f restores
     * it; FLAG_DIM_BEHIND is added on each call and not cleared here.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void initDate() {
        RequestParams params = new RequestParams();
        String url= "www.cartshop.example/api/cart/cart_query";
        // user_id is sent only when user info is stored; otherwise the request goes out without
        // it.
        if (MyApplication.getUserInfo() != null) {
            params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
        }
        AsyncHttpManager.postString(url, params, new StringHttpCallBack(context, true) {
            @Override
            public void onSuccess(int arg0, String arg1) {

                // Three checks must pass: HTTP status 200, body code 200 and a non-null result
                // object; failing any of them shows the same data-error toast.
                if (200 == arg0) {

                    JSONObject jsonObject = JSONObject.parseObject(arg1);

                    int code =jsonObject.getIntValue("code");
                    String error =jsonObject.getString("error");
                    JSONObject jobject = jsonObject.getJSONObject("result");
                    if (code != 200 || jobject == null) {
                        Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // result.package is converted to a list of GoodsBean.DataBean through a JSON
                    // string round trip.
                    JSONArray jsonArray = jobject.getJSONArray("package");
                    mList = JSON.parseArray(jsonArray.toJSONString(), GoodsBean.DataBean.class);
                    // Both branches set a new adapter, so an empty list still clears the view; the
                    // empty case also shows a toast.
                    if (mList.size() == 0) {
                        mAdapter = new PopGouWuCheAdapter(context, mList);
                        gouwuche_list.setAdapter(mAdapter);
                        Toast.makeText(context, "没有返券明细", Toast.LENGTH_SHORT).show();
                    } else {
                        mAdapter = new PopGouWuCheAdapter(context, mList);
                        gouwuche_list.setAdapter(mAdapter);

                    }
                } else {
                    Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
