/*
 * Connects the views inside one order row to the row holder's fields. bind resolves seven ids from
 * the row's item view and casts each view to its field type. unbind nulls the same fields.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcMineOrderList$ViewHolder$$ViewBinder<T extends AcMineOrderList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The views are required. A missing id makes ButterKnife throw, and the quoted field name in the
   * message identifies which one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
    target.mTvOrderId = finder.castView(view, R.id.tv_order_id, "field 'mTvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.tv_botany, "field 'mTvBotany'");
    target.mTvBotany = finder.castView(view, R.id.tv_botany, "field 'mTvBotany'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'mButtonLeft'");
    target.mButtonLeft = finder.castView(view, R.id.button_left, "field 'mButtonLeft'");
    // The layout id here is button_right, but the target field is mTvButtonRight. The description
    // string uses the field name.
    view = finder.findRequiredView(source, R.id.button_right, "field 'mTvButtonRight'");
    target.mTvButtonRight = finder.castView(view, R.id.button_right, "field 'mTvButtonRight'");
  }

  /**
   * Clears only the fields that bind set on this holder.
   */
  @Override
  public void unbind(T target) {
    target.mTvOrderId = null;
    target.mTvOrderStatus = null;
    target.mTvArea = null;
    target.mTvBotany = null;
    target.mTvMoney = null;
    target.mButtonLeft = null;
    target.mTvButtonRight = null;
  }
}
