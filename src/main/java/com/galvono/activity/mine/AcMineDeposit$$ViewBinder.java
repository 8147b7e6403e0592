/*
 * Looks up each view the deposit screen needs by resource ID in the given source and stores it in
 * the matching field of the target activity, and clears those fields again on unbind. bind must
 * run after the activity's layout is set, because findRequiredView fails when an ID is not in the
 * view tree. The string passed with each lookup names the field, so that failure's message says
 * which field could not be filled.
 */
package com.galvono.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.obvazo.recyclerview.DragRecyclerView;

public class AcMineDeposit$$ViewBinder<T extends AcMineDeposit> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eight fields is filled by a lookup followed by castView, which checks the found
   * view against the field's declared type. A layout whose toolbar is not a Toolbar therefore
   * fails here at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'mTvDeposit'");
    target.mTvDeposit = finder.castView(view, R.id.tv_deposit, "field 'mTvDeposit'");
    view = finder.findRequiredView(source, R.id.tv_deposit_status, "field 'mTvDepositStatus'");
    target.mTvDepositStatus = finder.castView(view, R.id.tv_deposit_status, "field 'mTvDepositStatus'");
    view = finder.findRequiredView(source, R.id.tv_pay_deposit, "field 'mTvPayDeposit'");
    target.mTvPayDeposit = finder.castView(view, R.id.tv_pay_deposit, "field 'mTvPayDeposit'");
    view = finder.findRequiredView(source, R.id.rl_lianxi, "field 'mRlLianxi'");
    target.mRlLianxi = finder.castView(view, R.id.rl_lianxi, "field 'mRlLianxi'");
    view = finder.findRequiredView(source, R.id.dragRecyclerView, "field 'dragRecyclerView'");
    target.dragRecyclerView = finder.castView(view, R.id.dragRecyclerView, "field 'dragRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_return_deposit, "field 'mRlReturnDeposit'");
    target.mRlReturnDeposit = finder.castView(view, R.id.rl_return_deposit, "field 'mRlReturnDeposit'");
  }

  /**
   * Sets every field that bind filled back to null so the activity no longer holds its views. Any
   * code that touches these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvDeposit = null;
    target.mTvDepositStatus = null;
    target.mTvPayDeposit = null;
    target.mRlLianxi = null;
    target.dragRecyclerView = null;
    target.mRlReturnDeposit = null;
  }
}
