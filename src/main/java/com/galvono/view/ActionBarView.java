/*
 * Title bar that inflates a shared header layout into itself and exposes left, title and right
 * slots. Each constructor runs init, which looks up the child views, hides the right text, right
 * image and left text, and makes the left area finish the hosting Activity. Callers then use the
 * setters to swap text or image in a slot, recolour it and attach their own listeners.
 */
package com.galvono.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvono.R;

/**
 * Title bar that inflates its own layout into itself.
 */
public class ActionBarView extends RelativeLayout {

	/**
	 * Clickable containers around the left and right slots; rl_left carries the default back
	 * behaviour set in init.
	 */
	public RelativeLayout rl_left, rl_right;

	public TextView tv_left, tv_title, tv_right;

	public ImageView iv_left, iv_right;
	private LinearLayout ll_body;
	private static final String TAG = "ActionBarView";

	public ActionBarView(Context context) {
		super(context);
		init();
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Passing this as root attaches the inflated layout to this view, so the returned v is this
	 * view and every lookup below searches its new children.
	 */
	protected void init() {

		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.communal_head, this);
		rl_left = (RelativeLayout) v.findViewById(R.id.rl_left);
		rl_right = (RelativeLayout) v.findViewById(R.id.rl_right);
		tv_left = (TextView) v.findViewById(R.id.tv_left);
		tv_right = (TextView) v.findViewById(R.id.tv_right);
		iv_left = (ImageView) v.findViewById(R.id.iv_left);
		iv_right = (ImageView) v.findViewById(R.id.iv_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_body = (LinearLayout) v.findViewById(R.id.ll_body);
		tv_right.setVisibility(View.GONE);
		iv_right.setVisibility(View.GONE);
		tv_left.setVisibility(View.GONE);

		// The default back action casts the context to Activity, so the bar must be inflated with
		// an Activity context; setBackListener replaces this listener.
		rl_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = (Activity) getContext();
				activity.finish();

			}
		});		

	}

	public void setBackListener(OnClickListener listener) {
		rl_left.setOnClickListener(listener);
	}

	/**
	 * The listener goes on the right image only, not on rl_right or on the right text.
	 */
	public void setRightListener(OnClickListener listener) {
		iv_right.setOnClickListener(listener);
	}

	public void setHide() {
		iv_right.setVisibility(View.GONE);
	}

	/**
	 * The size is reset to 17sp on each call, overriding whatever size the layout gives the title.
	 */
	public void setTitle(String title) {
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv_title.setText(title);
	}

	public void setLeftText(String content) {
		iv_left.setVisibility(View.GONE);
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText(content);
	}

	public View getLeftMenu() {
		return rl_left;
	}

	public View getRightText() {
		return tv_right;
	}

	/**
	 * Right text and right image are kept exclusive: showing one hides the other, and setRightImg
	 * does the reverse.
	 */
	public void setRightText(String content) {
		tv_right.setVisibility(View.VISIBLE);
		iv_right.setVisibility(View.GONE);
		tv_right.setText(content);
	}

	public void setRightTextListener(OnClickListener listener) {
		tv_right.setOnClickListener(listener);
	}

	public void setRightImg(int res) {
		tv_right.setVisibility(View.GONE);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(res);
	}

	/**
	 * Mirrors setRightImg on the left side, hiding the left text.
	 */
	public void setLiefImg(int res) {
		iv_left.setVisibility(View.VISIBLE);
		tv_left.setVisibility(View.GONE);
		iv_left.setImageResource(res);
	}

	public ImageView getLeftImg() {
		return iv_left;
	}

	public View getRightMenu() {
		return rl_right;
	}

	public TextView getLeftText() {
		return tv_left;
	}

	/**
	 * The colour goes on the inner body layout, not on this view itself.
	 */
	public void setBackground(int color) {
		ll_body.setBackgroundColor(color);

	}

	/**
	 * Applies to the three text views only; the images keep their drawables.
	 */
	public void setTextColor(int color) {
		tv_title.setTextColor(color);
		tv_left.setTextColor(color);
		tv_right.setTextColor(color);
	}

	/**
	 * Hides only the left image; rl_left stays visible and clickable.
	 */
	public void hideLeft() {
		iv_left.setVisibility(View.GONE);
	}
}
