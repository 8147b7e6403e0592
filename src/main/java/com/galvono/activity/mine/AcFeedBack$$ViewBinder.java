/*
 * Binds the feedback screen's six views to the fields of the target activity and clears them
 * again. bind looks up each view by id in source, casts it to the field's type and stores it;
 * unbind sets the same six fields back to null.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcFeedBack$$ViewBinder<T extends com.galvono.activity.mine.AcFeedBack> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view stops binding here.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
    target.mEtFeedback = finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
    view = finder.findRequiredView(source, R.id.add_image, "field 'mAddImage'");
    target.mAddImage = finder.castView(view, R.id.add_image, "field 'mAddImage'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtFeedback = null;
    target.mAddImage = null;
    target.mTvSubmit = null;
    target.mEtPhone = null;
  }
}
