/*
 * Binds the eight views of the settings screen to the fields of target: the five clickable rows
 * and buttons, the version label, and the toolbar with its title. unbind nulls the same fields.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcSetting$$ViewBinder<T extends com.galvono.activity.mine.AcSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is absent from source, so a
    // layout missing one of these views stops the binding.
    view = finder.findRequiredView(source, R.id.rl_yijian, "field 'mRlYijian'");
    target.mRlYijian = finder.castView(view, R.id.rl_yijian, "field 'mRlYijian'");
    view = finder.findRequiredView(source, R.id.rl_lianxi, "field 'mRlLianxi'");
    target.mRlLianxi = finder.castView(view, R.id.rl_lianxi, "field 'mRlLianxi'");
    view = finder.findRequiredView(source, R.id.rl_fenxiang, "field 'mRlFenxiang'");
    target.mRlFenxiang = finder.castView(view, R.id.rl_fenxiang, "field 'mRlFenxiang'");
    view = finder.findRequiredView(source, R.id.rl_banben, "field 'mRlBanben'");
    target.mRlBanben = finder.castView(view, R.id.rl_banben, "field 'mRlBanben'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'mTvExit'");
    target.mTvExit = finder.castView(view, R.id.tv_exit, "field 'mTvExit'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'mTvVersionName'");
    target.mTvVersionName = finder.castView(view, R.id.tv_version_name, "field 'mTvVersionName'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind set, leaving target without references to the
    // views.
    target.mRlYijian = null;
    target.mRlLianxi = null;
    target.mRlFenxiang = null;
    target.mRlBanben = null;
    target.mTvExit = null;
    target.mTvVersionName = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
