/*
 * Connects the order-list activity's layout views to its bound fields and clears them again. bind
 * finds each id in the given source, casts the view to the field's declared type and stores it.
 * unbind nulls the same seven fields, so the activity no longer holds its views.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcMineOrderList$$ViewBinder<T extends AcMineOrderList> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing, ButterKnife's finder throws with the quoted
   * field description instead of leaving a null field. Each find/cast pair writes only its own
   * field, so the order of the pairs does not change the result.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    target.mDragRecyclerView = finder.castView(view, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulls exactly the seven fields that bind assigns. Nothing else on the target is touched.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mToolbarTitle = null;
    target.mIvEmpty = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mDragRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
