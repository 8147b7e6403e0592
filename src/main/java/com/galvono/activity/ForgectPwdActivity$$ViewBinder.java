/*
 * ButterKnife binder for ForgectPwdActivity. bind looks up each of the seven annotated views by id
 * and casts it into the matching field, and unbind sets all seven back to null.
 */
package com.galvono.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class ForgectPwdActivity$$ViewBinder<T extends ForgectPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the layout, and its description string names
   * the field in that error; castView casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verification_code'");
    target.verification_code = finder.castView(view, R.id.verification_code, "field 'verification_code'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd'");
    target.mTvPwd = finder.castView(view, R.id.tv_pwd, "field 'mTvPwd'");
    view = finder.findRequiredView(source, R.id.tv_yzm, "field 'mTvYzm'");
    target.mTvYzm = finder.castView(view, R.id.tv_yzm, "field 'mTvYzm'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
  }

  /**
   * Drops every view reference the activity holds after binding.
   */
  @Override public void unbind(T target) {
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.verification_code = null;
    target.mTvAccount = null;
    target.mTvPwd = null;
    target.mTvYzm = null;
    target.mTvSubmit = null;
  }
}
