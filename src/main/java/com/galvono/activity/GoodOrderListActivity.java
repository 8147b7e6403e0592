/*
 * Lists the goods of one order, passed in the intent as a serializable list, through
 * GoodOrderAdapter. Tapping a row opens GoodsDetailsActivity for that goods, and the back image
 * closes the screen.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.GoodOrderAdapter;
import com.galvono.bean.ExtendOrderGoods;

import java.util.List;

public class GoodOrderListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackImage;
    private android.widget.ListView goodorder_listview;
    /**
     * Public static, and each onCreate overwrites it with the newest instance.
     */
    public static Context context;
    private List<ExtendOrderGoods> lists;
    private GoodOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_good_order_list);
        context = this;
        initView();

    }

    private void initView() {
        // Expects a serializable List<ExtendOrderGoods> under "list"; the cast is unchecked and a missing
        // extras bundle throws here.
        lists = (List<ExtendOrderGoods>) getIntent().getExtras().getSerializable("list");
        mBackImage = (ImageView) findViewById(R.id.goods_back);
        goodorder_listview = (ListView) findViewById(R.id.goodorder_listview);
        mBackImage.setOnClickListener(this);
        adapter = new GoodOrderAdapter(context, lists);
        goodorder_listview.setAdapter(adapter);
        goodorder_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                ExtendOrderGoods goods = (ExtendOrderGoods) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(GoodOrderListActivity.this, GoodsDetailsActivity.class);
                // The id is sent as a String under goods_id, the same key and type
                // FengChaoActivity uses when it opens goods details.
                intent.putExtra("goods_id", String.valueOf(goods.getGoods_id()));
                startActivity(intent);
            }

        });

    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so any click here closes the
        // screen.
        finish();

    }
}
