/*
 * Shows a two-column grid of goods for one of three size tabs and reloads it from the server.
 * onCreate binds the views, then init configures the grid, the tabs and the listeners and makes
 * the first request. Tab changes and pull-to-refresh call requestList again with the selected
 * tab's position as the type. Each response either refills InnerAdapter or shows the list's empty
 * view, and tapping a row opens GoodsDetailsActivity with that row's goods_id.
 */
package com.galvono.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.activity.GoodsDetailsActivity;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.galvono.view.SpacesItemDecoration;
import com.obvazo.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class Acbotanicalgarden extends BaseActivity {

	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.tabLayout)
	TabLayout mTabLayout;
	@Bind(R.id.dragRecyclerView)
	DragRecyclerView mDragRecyclerView;
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Created once in init and reused for every request; requestList hands each new non-empty list
	 * to it through refresh.
	 */
	InnerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before ButterKnife.bind, which looks the bound ids up in this
		// layout, and init must run after, because it dereferences those fields.
		setContentView(R.layout.activity_acbotanicalgarden);
		ButterKnife.bind(this);
		init();
	}


	private void init() {
		mToolbarTitle.setText("植物园");

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Two cells per row, so row i holds items 2i and 2i+1.
		GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
		mDragRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
		mAdapter=new InnerAdapter();
		mDragRecyclerView.setAdapter(mAdapter);
		mDragRecyclerView.setLayoutManager(gridLayoutManager);

		// Tab positions 0, 1 and 2 become the type values that requestList sends. The first added
		// tab is selected automatically, and because the listener is registered only later, that
		// selection fires no onTabSelected.
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.addTab(mTabLayout.newTab().setText("小型植物"));
		mTabLayout.addTab(mTabLayout.newTab().setText("中型植物"));
		mTabLayout.addTab(mTabLayout.newTab().setText("大型植物"));

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestList(mTabLayout.getSelectedTabPosition());
			}
		});

		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				requestList(mTabLayout.getSelectedTabPosition());

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Explicit first load for the auto-selected first tab (type 0), since adding the tabs
		// never reached the listener.
		requestList(mTabLayout.getSelectedTabPosition());

	}

	/**
	 * Sends type as a string, e.g. tab 2 gives type=2. Every call shows the loading dialog, and
	 * both callbacks dismiss it and the refresh spinner.
	 */
	public void requestList(int type){
		showLoadingDialog();

		HashMap<String, String> params = new HashMap<>();
		params.put("type", String.valueOf(type));

		mGsonRequest.function("https://shop.example/api/goods/goods_Alist", params, BaseBean.class, new CallBack<BaseBean>() {
			@Override
			public void onResponse(BaseBean userBean) {
				disMissLoading();
				mSwipeRefreshLayout.setRefreshing(false);
				// Only a success code with non-null data changes the list; a success with null
				// data just stops the spinners, and any other code shows the server's msg.
				if (userBean.getCode() == Constants.SUCCESSCODE) {
					if(userBean.getData() != null){
						ArrayList<BaseBean.Dada> dadas = userBean.getData();
						if(Tools.isEmpty(dadas)){
							mDragRecyclerView.showEmptyView("暂无商品", R.drawable.not_available);
						}else{
							mAdapter.refresh(dadas);
						}
					}
				} else {
					ToastUtil.showMessage(userBean.getMsg());
				}
			}

			@Override
			public void onFailure(String error) {
				disMissLoading();
				mSwipeRefreshLayout.setRefreshing(false);
				ToastUtil.showMessage(error);
			}
		});

	}

	static class ViewHolder extends RecyclerView.ViewHolder{

		@Bind(R.id.iv_photo)
		ImageView mIvPhoto;
		@Bind(R.id.tv_title)
		TextView mTvTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class InnerAdapter extends CommonAdapter<BaseBean.Dada>{

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// With a null root the item layout's own layout_ attributes are not applied; the grid
			// supplies default layout params instead.
			View view=View.inflate(parent.getContext(), R.layout.item_botanical_garden, null);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder returns only ViewHolder instances.
			ViewHolder viewHolder= (ViewHolder) holder;
			bindPosition(viewHolder, position);
		}

		public void bindPosition(ViewHolder viewHolder, int position){
			// dada is final so the click listener can capture it; the listener is replaced on
			// every bind, so a recycled row opens the goods it now shows.
			final BaseBean.Dada dada = mTList.get(position);
			viewHolder.mTvTitle.setText(dada.getGoods_name());
			// asBitmap loads the image as a still bitmap, and not_available is shown if loading
			// fails.
			Glide.with(Acbotanicalgarden.this).load(dada.getOriginal_img()).asBitmap().error(R.drawable.not_available).into(viewHolder.mIvPhoto);
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Acbotanicalgarden.this, GoodsDetailsActivity.class);
					intent.putExtra("goods_id", dada.getGoods_id());
					startActivity(intent);
				}
			});
		}
	}
}
