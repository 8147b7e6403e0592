/*
 * Binds the four views of one deposit row to its ViewHolder: the description, price and status
 * texts and the radio button, each found by ID in the row view passed as source and cast to its
 * field's type. unbind nulls the same four fields.
 */
package com.galvono.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcMineDeposit$ViewHolder$$ViewBinder<T extends AcMineDeposit.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.rb_status, "field 'mRbStatus'");
    target.mRbStatus = finder.castView(view, R.id.rb_status, "field 'mRbStatus'");
  }

  @Override public void unbind(T target) {
    target.mTvDes = null;
    target.mTvPrice = null;
    target.mTvStatus = null;
    target.mRbStatus = null;
  }
}
