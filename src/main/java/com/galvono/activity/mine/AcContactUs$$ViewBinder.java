/*
 * Copies the six views that AcContactUs needs from its layout into the activity's fields, and
 * clears them again. bind looks up each id in source through the finder and casts the view to the
 * field's type. A missing id fails the lookup, and the quoted field name describes the failure.
 * unbind sets those same fields back to null.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcContactUs$$ViewBinder<T extends AcContactUs> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, because each field is set on its own from its id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_address_info, "field 'mTvAddressInfo'");
    target.mTvAddressInfo = finder.castView(view, R.id.tv_address_info, "field 'mTvAddressInfo'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
  }

  /**
   * This releases the activity's references to the views after use.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMapView = null;
    target.mTvAddressInfo = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
  }
}
