/*
 * A ListView adapter over goods search results. Each row is built by the static goodsView, which
 * StoreAdapter calls as well, so both lists share one row layout and one binding.
 */
package com.galvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.SearchGoodsBean;

import java.util.ArrayList;
import java.util.List;

//商品搜索结果
public class SearchAdapter extends BaseAdapter {
    private List<SearchGoodsBean> list = new ArrayList<>();
    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchGoodsBean> list) {
        // Keeps the given list itself rather than a copy, so the caller and clearData act on the
        // same list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void AddData(List<SearchGoodsBean> list) {
        this.list.addAll(list);
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<SearchGoodsBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchGoodsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the current order rather than any goods
        // id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return goodsView(context, list.get(i), view);
    }

    /**
     * 商品条目：图片、名称、价格（店铺商品列表也用）
     */
    static View goodsView(Context context, SearchGoodsBean bean, View view) {
        // A recycled row is reused as it is; every field below is set again, so nothing from its
        // earlier item remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mall_goods, null);
        }
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(bean.getGoods_name());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + bean.getGoods_price());
        // The same image is used while loading and on failure, so a missing or bad url still fills
        // the slot.
        Picasso.with(context).load(bean.getGoods_image_url()).placeholder(R.mipmap.yunhegopic)
                .error(R.mipmap.yunhegopic).into((ImageView) view.findViewById(R.id.iv_goods));
        return view;
    }
}
