/*
 * Binds the five views of one deposit list row into an AcputDeposit.ViewHolder, and clears the
 * same fields again in unbind. Each lookup is required, so the row layout must contain every id
 * used here.
 */
package com.galvono.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcputDeposit$ViewHolder$$ViewBinder<T extends AcputDeposit.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        // mLine is declared as a plain View, so the found view is assigned directly without a
        // cast.
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_deposit_info, "field 'mTvDepositInfo'");
        target.mTvDepositInfo = finder.castView(view, R.id.tv_deposit_info, "field 'mTvDepositInfo'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.rb_status, "field 'mRbStatus'");
        target.mRbStatus = finder.castView(view, R.id.rb_status, "field 'mRbStatus'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so the holder drops its references to the row
        // views.
        target.mLine = null;
        target.mTvPrice = null;
        target.mTvDepositInfo = null;
        target.mTvStatus = null;
        target.mRbStatus = null;
    }
}
