/*
 * Builds the home banner carousel: setValue inflates a pager with a row of indicator dots, one per
 * advert item, and attaches an adapter that pages through the item images. The adapter runs a
 * background timer that advances its own page counter every three seconds and hands the change to
 * a Handler, which calls setCurrentItem. This class, as the pager's page-change listener, then
 * highlights the selected dot and resets the previous one. The timer shuts down and restarts with
 * the pager's window attachment.
 */
package com.galvono.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.galvono.R;
import com.galvono.bean.HomeBeanAdv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * home 轮播
 */
public class HomeViewPager implements ViewPager.OnPageChangeListener {
	private Context context;
	public View view;
	/**
	 * The dot currently highlighted, remembered so the next page change can reset it. It is null
	 * until the first selection.
	 */
	private ImageView iv;
	private LinearLayout point_layout;
	private boolean IsCenterCrop = false;
	private viewPageAdapter adapter;
	
	private View.OnClickListener onClickListener;
	
	public void setOnClickListener(View.OnClickListener l){
		this.onClickListener = l;
	}
	
	public interface OnItemClickListener {
		public void onItemClick(HomeBeanAdv.Item item, int index);
	}

	public HomeViewPager(Context context) {
		this.context = context;
	}

	public void setImgIsCrop(boolean IsCenterCrop) {

	}

	public View setValue(HomeBeanAdv bean, OnItemClickListener listener) {

		List<ImageView> list = new ArrayList<>();
		view = LayoutInflater.from(context).inflate(R.layout.z_home_viewpage,
				null);
		WrapHeightViewPager viewPager = (WrapHeightViewPager) view
				.findViewById(R.id.vp_title);
		point_layout = (LinearLayout) view.findViewById(R.id.point_layout);
		viewPager.setOnPageChangeListener(this);
		// Dots are built in item order, so child n of point_layout is the dot for page n, which
		// onPageSelected relies on.
		for (int i = 0; i < bean.getItems().size(); i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setPadding(5, 0, 5, 10);
			// With a single item the dot row is hidden and the lone dot gets no image.
			if (bean.getItems().size() == 1) {
				point_layout.setVisibility(View.GONE);
			} else {
				iv.setImageResource(R.mipmap.iv_baiseyuan);
			}
			point_layout.addView(iv);
			list.add(iv);
		}
		adapter = new viewPageAdapter(context, bean.getItems(), list, viewPager);
		adapter.setListener(listener);
		viewPager.setAdapter(adapter);

		return view;
	}

	private class viewPageAdapter extends PagerAdapter {
		private Context context;
		private List<HomeBeanAdv.Item> iamges;
		private List<ImageView> list;
		/**
		 * The timer's own page counter. Only ScrollTask advances it, so a page reached by swiping
		 * does not update it, and the next tick moves on from the counter's value.
		 */
		private int currentItem = 0;
		private ScheduledExecutorService scheduledExecutorService;
		private ViewPager adViewPager;
		private OnItemClickListener listener;

		public void setListener(OnItemClickListener listener) {
			this.listener = listener;
		}

		public viewPageAdapter(Context context, List<HomeBeanAdv.Item> iamges,
				List<ImageView> list, ViewPager pager) {
			this.context = context;
			this.iamges = iamges;
			this.adViewPager = pager;
			this.list = list;
			setListener(listener);
			startTask();
			// The timer stops when the pager leaves the window (its screen closed or the view
			// replaced) and starts again if the pager comes back.
			pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					if (scheduledExecutorService.isShutdown()) {
						startTask();
					}
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					scheduledExecutorService.shutdown();
				}
			});
		}

		@Override
		public int getCount() {
			return iamges.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}


		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;
			// IsCenterCrop picks which item layout is inflated, and both layouts must contain an
			// ImageView with id adv_img.
			if (!IsCenterCrop) {
				view = LayoutInflater.from(context).inflate(
						R.layout.viewpage_item_1, null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.viewpage_item, null);
			}

			ImageView imageView = (ImageView) view.findViewById(R.id.adv_img);
			Picasso.with(context).load(iamges.get(position).getImage())
					.into(imageView);

			container.addView(view);

			// position is captured as final, so the click reports the item this page was built
			// for.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onItemClick(iamges.get(position), position);
					}
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the page's view here balances the addView in instantiateItem.
			container.removeView((View) object);
		}

		/**
		 * 开启轮播任务
		 */
		private void startTask() {
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// The first step runs after one second, then every three seconds at a fixed rate. A
			// new executor is made on each start because a shut-down executor cannot be reused.
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					3, TimeUnit.SECONDS);
		}

		/**
		 * 轮播任务
		 */
		private class ScrollTask implements Runnable {
			@Override
			public void run() {
				synchronized (adViewPager) {
					// Wraps around the page count, so with three items the counter goes 0, 1, 2,
					// 0. list holds one dot per item, so its size equals the page count.
					currentItem = (currentItem + 1) % list.size();
					// setCurrentItem is not called from the timer thread. The message goes to the
					// Handler, which was built without a Looper argument and so runs on the thread
					// that constructed the adapter.
					handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
				}
			}
		}

		/**
		 * Handler 异步UI
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				adViewPager.setCurrentItem(currentItem);
			}
		};

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		if (iv != null) {
			iv.setImageResource(R.mipmap.iv_baiseyuan);
		}
		// Relies on the dot sharing the page's index, so selecting page 2 highlights child 2 of
		// point_layout.
		ImageView imageView = (ImageView) point_layout.getChildAt(index);
		imageView.setImageResource(R.mipmap.iv_lanseyuan);
		iv = imageView;
		adapter.notifyDataSetChanged();
	}
}
