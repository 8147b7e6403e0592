/*
 * Backs a shopping-cart list in which each row is a ShopBean, and a row's selection is kept as the
 * string "true" or "false" in its bl_id. list_choose holds one payment-type code per selected row:
 * its size counts the selections, and its first entry is the payment type that every further
 * selection must match. Quantity edits and deletions go to the server and share the isflag guard,
 * which blocks a second request until the callback resets it. Selection and quantity changes are
 * reported to an optional OnAllPrice listener. Balance turns the selected rows into a cart-id list
 * and opens the order screen.
 */
package com.galvono.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.galvono.Application.MyApplication;
import com.galvono.R;
import com.galvono.activity.EdOrderActivty;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.activity.StoreActivity;
import com.galvono.bean.ShopBean;
import com.galvono.http.AsyncHttpManager;
import com.galvono.http.StringHttpCallBack;
import com.galvono.view.ImageViewRect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
    /**
     * The caller's list, used without copying; deletions remove entries from it directly.
     */
    private List<ShopBean> list;
    /**
     * May stay null; every notification checks for null first.
     */
    public OnAllPrice shop;
    private Context context;
    /**
     * Every entry equals the same payment code, so code that deselects a row removes index 0 just
     * to lower the count by one.
     */
    private ArrayList<String> list_choose = new ArrayList<String>();

    /**
     * True when no quantity or delete request is pending. It is set false before a request and
     * back to true in both success and failure callbacks.
     */
    private boolean isflag = true;
    private LinearLayout ll_show;
    /**
     * Filled with cart ids only by setAllChoose and emptied by CancalAllChoose; it is passed to
     * the listener unchanged on every other call.
     */
    private ArrayList<String> list_car = new ArrayList<String>();

    public ShopCarAdapter(Context context, List<ShopBean> list, LinearLayout iv_wushop) {

        this.context = context;
        this.list = list;
        this.ll_show = iv_wushop;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.act_shopcar, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ll_choose = (LinearLayout) convertView
                    .findViewById(R.id.ll_choose);
            holder.iv_picture = (ImageViewRect) convertView
                    .findViewById(R.id.iv_picture);
            holder.tv_introduce = (TextView) convertView
                    .findViewById(R.id.tv_introduce);
            holder.iv_delete = (ImageView) convertView
                    .findViewById(R.id.iv_delete);
            holder.tv_univalence = (TextView) convertView
                    .findViewById(R.id.tv_univalence);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_premium = (TextView) convertView
                    .findViewById(R.id.tv_premium);
            holder.tv_number = (TextView) convertView
                    .findViewById(R.id.tv_number);
            holder.ll_subtract = (LinearLayout) convertView
                    .findViewById(R.id.ll_subtract);
            holder.ll_plush = (LinearLayout) convertView
                    .findViewById(R.id.ll_plush);
            holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.iv_choose = (ImageView) convertView
                    .findViewById(R.id.iv_choose);
            holder.ll_store = (LinearLayout) convertView
                    .findViewById(R.id.ll_store);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopBean shopBean = list.get(position);// 对应当前item的数据bean对象
        // !!!!!!!!头部!!!!!!!!!!
        ItemOnClick item = new ItemOnClick(position, holder);
        holder.tv_name.setText(shopBean.getStore_name());
        // The check icon reflects bl_id, so changing the bean and calling notifyDataSetChanged is
        // enough to redraw the selection.
        if ("true".equals(shopBean.getBl_id())) {
            holder.iv_choose
                    .setImageResource(R.mipmap.table_gouwuche_onclick_ok);
        } else {
            holder.iv_choose
                    .setImageResource(R.mipmap.table_gouwuche_onclick_no);
        }

        // !!!!!!!!!!!中间!!!!!!!!!!
        Picasso.with(context)
                .load(shopBean.getGoods_image())
                // 图片地址
                .placeholder(R.mipmap.yunhegopic)// 图片加载过程中显示的图片
                .error(R.mipmap.yunhegopic).into(holder.iv_picture);// 图片加载出错时显示的图片
        holder.iv_picture.setOnClickListener(item);
        holder.ll_store.setOnClickListener(item);
        holder.tv_introduce.setText(shopBean.getGoods_name());
        holder.tv_univalence.setText(shopBean.getGoods_price());

        // !!!!!!!!!!底部!!!!!!!!!!
        holder.iv_delete.setOnClickListener(item);
        holder.tv_price.setText("总价 : " + shopBean.getGoods_sum());
        holder.tv_premium.setText("运保费 : " + shopBean.getFreight_insure());
        holder.tv_pay.setText(shopBean.getPay_type_code());
        // tv_number is the value that later clicks parse, so goods_num must hold an integer
        // string.
        holder.tv_number.setText(shopBean.getGoods_num());
        holder.ll_choose.setOnClickListener(item);
        holder.ll_subtract.setOnClickListener(item);
        holder.ll_plush.setOnClickListener(item);

        return convertView;
    }


    /**
     * Shared click handler for one row: it tells its views apart by id and acts on the position it
     * was built with.
     */
    private class ItemOnClick implements View.OnClickListener {

        private int position;
        private ViewHolder viewHolder;

        public ItemOnClick(int position, ViewHolder viewHolder) {
            super();
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_subtract:
                    int i = Integer.parseInt(viewHolder.tv_number.getText()
                            .toString());// 数量
                    // A row never goes below 1, and a click at 1 does nothing. For example, 3
                    // sends a request for quantity 2, and the label changes only after the server
                    // answers.
                    if (i >= 2) {// 数量不能为1
                        i = i - 1;
                        if (isflag) {
                            isflag = false;
                            AmendNumber(position, viewHolder, i, false);
                        } else {
                            Toast.makeText(context, "正在处理数据请稍等",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                case R.id.ll_plush:
                    int num = Integer.parseInt(viewHolder.tv_number.getText()
                            .toString());// 数量

                    // Plus has no upper limit; the new quantity is simply sent to the server for
                    // approval.
                    num = num + 1;
                    if (isflag) {
                        isflag = false;

                        AmendNumber(position, viewHolder, num, true);

                    } else {
                        Toast.makeText(context, "正在处理数据请稍等",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_store:
                    ShopBean shopBean1 = list.get(position);
                    final String store_id = shopBean1.getStore_id();
                    final String store_name = shopBean1.getStore_name();
                    Intent intent1 = new Intent(context, StoreActivity.class);
                    // store_id must be numeric, because StoreActivity receives it as an int; a
                    // non-numeric id throws NumberFormatException here.
                    int store_id1 = Integer.parseInt(store_id);// 店铺id
                    intent1.putExtra("store_id", store_id1);
                    intent1.putExtra("store_name", store_name);
                    context.startActivity(intent1);
                    break;
                case R.id.ll_choose:// 选择
                    ChooseGoods(position, viewHolder);
                    break;
                case R.id.iv_picture:// 点击图片
                    ShopBean shopBean = list.get(position);

                    String goodsID = shopBean.getGoods_id();

                    Intent intent = new Intent(context,
                            GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", goodsID);
                    context.startActivity(intent);
                    break;
                case R.id.iv_delete:// 删除
                    if (isflag) {
                        isflag = false;
                        DeleteGoods(position);
                    } else {
                        Toast.makeText(context, "正在处理数据请稍等",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    private class ViewHolder {
        ImageView iv_choose;
        LinearLayout ll_choose;
        ImageViewRect iv_picture;
        TextView tv_introduce;
        ImageView iv_delete;
        TextView tv_pay;
        TextView tv_univalence;
        TextView tv_price;
        TextView tv_premium;
        LinearLayout ll_store;
        LinearLayout ll_subtract;
        LinearLayout ll_plush;
        TextView tv_number;
        TextView tv_name;// 店铺名字
    }


    /**
     * A row that is already selected is always deselected. An unselected row is selected only when
     * nothing is selected yet or its payment code matches list_choose.get(0); otherwise a toast
     * refuses it.
     */
    private void ChooseGoods(final int position, final ViewHolder viewHolder) {
        ShopBean shopBean2 = list.get(position);
        final String bl_id = shopBean2.getBl_id();
        // The payment code is taken from the row's label, which getView fills from
        // getPay_type_code, so it equals the bean value.
        final String pay_type_code = viewHolder.tv_pay.getText().toString();

        if ("true".equals(bl_id)) {// 原来是选中的
            list_choose.remove(0);
            shopBean2.setBl_id("false");
            notifyDataSetChanged();
            if (shop != null) {
                shop.setallprice(position, false, false, list_car);
            }
        } else {// 原来没选中的，要选中
            if (list_choose.size() == 0) {
                // The first selection fixes the payment type that later selections must share.
                list_choose.add(pay_type_code);
                shopBean2.setBl_id("true");

                notifyDataSetChanged();

                if (shop != null) {
                    shop.setallprice(position, true, false, list_car);
                }
            } else {

                if (list_choose.get(0).equals(pay_type_code)) {
                    list_choose.add(pay_type_code);
                    shopBean2.setBl_id("true");

                    notifyDataSetChanged();

                    if (shop != null) {
                        shop.setallprice(position, true, false, list_car);
                    }

                } else {
                    Toast.makeText(context, "请你选择支付方式一样的商品", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    }

    /**
     * The listener hears of the deselection before the row is removed, so the position it receives
     * still points to the deleted bean. When the last row goes, ll_show is hidden. Failure leaves
     * the row in place and only clears the guard.
     */
    private void DeleteGoods(final int position) {
        final ShopBean shopBean = list.get(position);
        RequestParams params = new RequestParams();// PUT
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("cart_id", shopBean.getCart_id());
        Log.i("---++---->>>>",
                "---" + shopBean.getCart_id());

        AsyncHttpManager.postString(
                "https://api.shop.example/op=cart_del&act=member_cart", params,
                new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Only HTTP 200 counts as success; any other status leaves the list as it
                        // is but still clears isflag.
                        if (200 == statusCode) {//删除成功
                            String bl_id = shopBean.getBl_id();
                            if ("true".equals(bl_id)) {//选中状态
                                list_choose.remove(0);
                                if (shop != null) {
                                    shop.setallprice(position, false, false, list_car);
                                }
                            }
                            list.remove(position);
                            notifyDataSetChanged();
                            if (list.size() == 0) {
                                Toast.makeText(context, "购物车没有商品", Toast.LENGTH_SHORT).show();
                                ll_show.setVisibility(View.GONE);
                            }
                        }
                        isflag = true;
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        isflag = true;
                    }
                });
    }

    /**
     * 修改商品数量
     *
     * @param b  加好：true，减号：false
     */
    private void AmendNumber(final int position, final ViewHolder viewHolder,
                             final int quantity, final boolean b) {
        // On success the stored total is recomputed as quantity × unit price: price "12.5" with
        // quantity 3 gives 37.5, shown as "总价 : 37.5". goods_num is updated to match. For a
        // selected row the listener is told selected=true for plus, or false for minus, with
        // select_number=true in both cases.
        final ShopBean shopBean = list.get(position);

        RequestParams params = new RequestParams();// PUT
        // Needs a logged-in user; getLoginUser() is dereferenced without a null check.
        params.put("key", MyApplication.getLoginUser().getKey());
        params.put("cart_id", shopBean.getCart_id());
        params.put("quantity", quantity);
        AsyncHttpManager.postString(
                "https://api.shop.example/act=member_cart&op=cart_edit_quantity",
                params, new StringHttpCallBack(context, true) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        if (200 == statusCode) {//修改成功
                            String bl_id = shopBean.getBl_id();
                            double p = Double.parseDouble(shopBean.getGoods_price());
                            double n = quantity * p;
                            shopBean.setGoods_sum("" + n);// 集合里的总价
                            viewHolder.tv_price.setText("总价 : " + n);

                            shopBean.setGoods_num("" + quantity);// 集合里的数量
                            if ("true".equals(bl_id)) {//选中状态
                                viewHolder.tv_number.setText("" + quantity);// 选中的数量
                                if (b) {//加好
                                    if (shop != null) {
                                        shop.setallprice(position, true, b,
                                                list_car);
                                    }
                                } else {//减号
                                    if (shop != null) {
                                        shop.setallprice(position, false, true,
                                                list_car);
                                    }
                                }
                            } else {
                                viewHolder.tv_number.setText("" + quantity);
                            }
                        }
                        isflag = true;
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String error) {
                        isflag = true;
                    }
                });
    }

    /**
     * Only one listener is kept; a later call replaces the previous one.
     */
    public void SetOnAllPrice(OnAllPrice shop) {
        this.shop = shop;
    }

    public interface OnAllPrice {

        /**
         * position is the changed row; selected means selected or added to; select_number marks a
         * quantity change rather than a selection toggle; list_car is the adapter's cart-id list.
         */
        void setallprice(int position, boolean selected,
                         boolean select_number, ArrayList<String> list_car);
    }

    /**
     * 全选
     */
    public void setAllChoose(TextView tv_all, TextView tv_wuliu2) {
        // With nothing selected, the payment type of the first row is used, so an empty cart
        // throws IndexOutOfBoundsException. Otherwise the existing payment type is kept and
        // list_choose is rebuilt. Every row with that type is selected, its cart id recorded, and
        // its goods_sum and freight_insure added up.
        Double allprice = 0.00;
        Double transportprice = 0.00;

        // Always two decimals: sums of 37.5 and 12 give "49.50".
        DecimalFormat df = new DecimalFormat("######0.00");

        int size = list_choose.size();
        list_car.clear();
        if (size == 0) {// 尚未选中任何商品
            ShopBean shopBean = list.get(0);
            String pay_type_code = shopBean.getPay_type_code();

            for (int i = 0; i < list.size(); i++) {
                ShopBean shopBean2 = list.get(i);
                String pay_type_code1 = shopBean2.getPay_type_code();
                if (pay_type_code.equals(pay_type_code1)) {
                    list_choose.add(pay_type_code1);
                    shopBean2.setBl_id("true");

                    String cart_id2 = shopBean2.getCart_id();
                    list_car.add(cart_id2);

                    String str = shopBean2.getGoods_sum();
                    allprice += Double.parseDouble(str); // 总价
                    transportprice += Double.parseDouble(shopBean2
                            .getFreight_insure()); // 运费
                }
            }
        } else {// 已有选中的商品
            String pay_type_code = list_choose.get(0);
            // Cleared and refilled so that it holds exactly one entry per row of the kept payment
            // type, with no duplicates from earlier selections.
            list_choose.clear();

            for (int i = 0; i < list.size(); i++) {
                ShopBean shopBean2 = list.get(i);
                String pay_type_code2 = shopBean2.getPay_type_code();
                if (pay_type_code.equals(pay_type_code2)) {
                    list_choose.add(pay_type_code);

                    String cart_id2 = shopBean2.getCart_id();
                    list_car.add(cart_id2);

                    shopBean2.setBl_id("true");

                    String str = shopBean2.getGoods_sum();
                    allprice += Double.parseDouble(str); // 总价
                    transportprice += Double.parseDouble(shopBean2
                            .getFreight_insure()); // 运费
                }

            }

        }
        tv_all.setText(df.format(allprice));
        tv_wuliu2.setText("运保费 : " + df.format(transportprice));

        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void CancalAllChoose() {
        // Clears every row's flag and both tracking lists; the listener is not notified, so the
        // caller must reset any totals it shows.
        for (int i = 0; i < list.size(); i++) {
            ShopBean shopBean = list.get(i);
            shopBean.setBl_id("false");
        }
        list_choose.clear();
        list_car.clear();
        notifyDataSetChanged();
    }

    /**
     * 点击结算
     */
    public void Balance() {
        // list_choose decides whether anything is selected, but the cart string is built from each
        // row's bl_id.
        int size = list_choose.size();
        if (size == 0) {
            Toast.makeText(context, "请选择需要结算的商品", Toast.LENGTH_SHORT).show();
        } else {
            String cart_id = null;
            for (int i = 0; i < list.size(); i++) {
                ShopBean shopBean = list.get(i);
                String cart_id1 = shopBean.getCart_id();// 购物车id
                String goods_num = shopBean.getGoods_num();// 选中的数量

                String bl_id = shopBean.getBl_id();// 是否选中
                if (bl_id.equals("true")) {//选中状态
                    // Builds "cartId|quantity" pairs joined by commas. Rows with cart 11 × 2 and
                    // cart 15 × 1 give "11|2,15|1".
                    if (TextUtils.isEmpty(cart_id)) {
                        cart_id = cart_id1 + "|" + goods_num;
                    } else {
                        cart_id = cart_id + "," + cart_id1 + "|" + goods_num;

                    }

                }
            }

            Intent intent = new Intent(context, EdOrderActivty.class);
            Bundle bundle = new Bundle();
            bundle.putString("cart_id", cart_id);
            // Passed with the cart string so that EdOrderActivty knows the order comes from the
            // cart.
            bundle.putString("type", "goodsCart");

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


}
