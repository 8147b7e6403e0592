/*
 * Sort screen with three tabs (nearby, popularity, sales), a back button and a search entry, laid
 * out inside a StickyLayout. Tapping a tab calls resetTabs and then highlights that tab's label
 * and indicator; the tabs change only the look, not the list. The activity also decides touch
 * ownership for the StickyLayout through giveUpTouchEvent, which lets the layout take a drag only
 * while the list sits at its very top. SetRefrsh gives the list a FeatureAdapter and sets the
 * SwipyRefreshLayout's direction to BOTTOM.
 */
package com.galvono.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.FeatureAdapter;
import com.galvono.refresh.SwipyRefreshLayout;
import com.galvono.refresh.SwipyRefreshLayoutDirection;
import com.galvono.util.StickyLayout;

//同城频道下的排序
public class SortFeatureActivity extends BaseActivity implements StickyLayout.OnGiveUpTouchEventListener {
    private ListView lv_list;
    private Context context;
    private SwipyRefreshLayout swipeLayout;
    private TextView tv_nearby, tv_people, tv_number;    //附近,人气,销量
    private View view_nearby, view_people, view_number;    //箭头
    private FeatureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sortfeature);
        context = this;
        initview();

    }

    private void initview() {
        ImageView goods_back = (ImageView) findViewById(R.id.goods_back);    //回退按钮
        goods_back.setOnClickListener(this);
        LinearLayout ll_search = (LinearLayout) findViewById(R.id.ll_search);    //搜索框位置
        ll_search.setOnClickListener(this);

        LinearLayout ll_nearby = (LinearLayout) findViewById(R.id.ll_nearby);
        LinearLayout ll_number = (LinearLayout) findViewById(R.id.ll_number);
        LinearLayout ll_people = (LinearLayout) findViewById(R.id.ll_people);
        ll_number.setOnClickListener(this);    //销量,附近,人气
        ll_nearby.setOnClickListener(this);
        ll_people.setOnClickListener(this);

        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_number = (TextView) findViewById(R.id.tv_number);

        view_nearby = findViewById(R.id.view_nearby);
        view_number = findViewById(R.id.view_number);
        view_people = findViewById(R.id.view_people);

        StickyLayout sticky_layout= (StickyLayout) findViewById(R.id.sticky_layout);
        // Registering this activity lets the StickyLayout consult giveUpTouchEvent before it
        // claims a drag.
        sticky_layout.setOnGiveUpTouchEventListener(this);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.sticky_content);
        lv_list = (ListView)findViewById(R.id.lv_list);
        SetRefrsh();
    }

    private void SetRefrsh() {
        adapter=new FeatureAdapter(context);
        lv_list.setAdapter(adapter);
        swipeLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        swipeLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
            }

            @Override
            public void onLoad(int index) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:    //回退
                finish();
                break;
            case R.id.ll_number:    //点击销量
                // resetTabs runs first so that only one tab is highlighted at a time; no data is
                // reloaded by any tab.
                resetTabs();
                view_number.setVisibility(View.VISIBLE);
                tv_number.setTextColor(getResources().getColor(R.color.orange_ef710a));
                break;
            case R.id.ll_nearby:    //点击附近
                resetTabs();
                view_nearby.setVisibility(View.VISIBLE);
                tv_nearby.setTextColor(getResources().getColor(R.color.orange_ef710a));
                break;
            case R.id.ll_people:    //点击人气
                resetTabs();
                view_people.setVisibility(View.VISIBLE);
                tv_people.setTextColor(getResources().getColor(R.color.orange_ef710a));
                break;
            case R.id.ll_search:    //跳往搜索页面
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Restores the unselected look: labels in black_4c5861 and all three indicators set to GONE,
     * so they take no layout space.
     */
    private void resetTabs() {
        //颜色初始化
        tv_nearby.setTextColor(getResources().getColor(R.color.black_4c5861));
        tv_people.setTextColor(getResources().getColor(R.color.black_4c5861));
        tv_number.setTextColor(getResources().getColor(R.color.black_4c5861));
        //箭头隐藏
        view_nearby.setVisibility(View.GONE);
        view_people.setVisibility(View.GONE);
        view_number.setVisibility(View.GONE);
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when the first row is visible and its top edge is at or below the
        // list's top, meaning the list cannot scroll up any further. Example: a first-child top of
        // 0 gives true, and a top of -12 px after scrolling gives false. An empty list has no
        // child 0, so it returns false.
        if (lv_list.getFirstVisiblePosition() == 0) {
            View view = lv_list.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }
}
