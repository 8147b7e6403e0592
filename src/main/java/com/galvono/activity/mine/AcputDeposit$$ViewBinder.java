/*
 * Wires the deposit-payment screen's views into an AcputDeposit instance. bind looks up each
 * required view by its layout id in the source and casts it to the type of the matching field.
 * unbind clears the same ten fields so the target no longer holds those views. The description
 * string passed with each lookup names the field, and ButterKnife uses it in the exception it
 * raises when the lookup or cast fails.
 */
package com.galvono.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.obvazo.recyclerview.DragRecyclerView;

/**
 * The type bound lets one binder serve AcputDeposit and any subclass, because it only writes
 * fields that AcputDeposit declares.
 */
public class AcputDeposit$$ViewBinder<T extends AcputDeposit> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view and then casts it. A missing id or a view whose class does not
        // fit the field stops binding with an exception, so every id here must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
        target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
        target.mDragRecyclerView = finder.castView(view, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_selected_al, "field 'mTvSelectedAl'");
        target.mTvSelectedAl = finder.castView(view, R.id.tv_selected_al, "field 'mTvSelectedAl'");
        view = finder.findRequiredView(source, R.id.rl_pay_al, "field 'mRlPayAl'");
        target.mRlPayAl = finder.castView(view, R.id.rl_pay_al, "field 'mRlPayAl'");
        view = finder.findRequiredView(source, R.id.tv_selected_wx, "field 'mTvSelectedWx'");
        target.mTvSelectedWx = finder.castView(view, R.id.tv_selected_wx, "field 'mTvSelectedWx'");
        view = finder.findRequiredView(source, R.id.rl_pay_wx, "field 'mRlPayWx'");
        target.mRlPayWx = finder.castView(view, R.id.rl_pay_wx, "field 'mRlPayWx'");
        view = finder.findRequiredView(source, R.id.tv_current_deposit, "field 'mTvCurrentDeposit'");
        target.mTvCurrentDeposit = finder.castView(view, R.id.tv_current_deposit, "field 'mTvCurrentDeposit'");
        view = finder.findRequiredView(source, R.id.tv_deposit_rule, "field 'mTvDepositRule'");
        target.mTvDepositRule = finder.castView(view, R.id.tv_deposit_rule, "field 'mTvDepositRule'");
    }

    /**
     * Nulls exactly the fields that bind assigns, so a field added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mToolbarTitle = null;
        target.mTvPay = null;
        target.mToolbar = null;
        target.mDragRecyclerView = null;
        target.mTvSelectedAl = null;
        target.mRlPayAl = null;
        target.mTvSelectedWx = null;
        target.mRlPayWx = null;
        target.mTvCurrentDeposit = null;
        target.mTvDepositRule = null;
    }
}
