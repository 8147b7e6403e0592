/*
 * Binds the five views of one goods row onto an AcOrderInfo.ViewHolder, and unbind nulls the same
 * five fields. The row layout must contain all of these ids.
 */
package com.galvono.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcOrderInfo$ViewHolder$$ViewBinder<T extends com.galvono.activity.mine.AcOrderInfo.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The divider's field is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'mline'");
    target.mline = view;
    view = finder.findRequiredView(source, R.id.iv_shop, "field 'mIvShop'");
    target.mIvShop = finder.castView(view, R.id.iv_shop, "field 'mIvShop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
  }

  @Override
  public void unbind(T target) {
    target.mline = null;
    target.mIvShop = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvCount = null;
  }
}
