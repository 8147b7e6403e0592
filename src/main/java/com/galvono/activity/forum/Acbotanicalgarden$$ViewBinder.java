/*
 * Wires the activity's toolbar title, toolbar, tab strip, drag list and refresh layout to the
 * target's fields by view id, and clears them again. bind looks up each id in source with
 * findRequiredView, which fails when the id is absent, and assigns the view cast to the field's
 * declared type; the quoted text names the field in that failure message. unbind sets the same
 * five fields back to null.
 */
package com.galvono.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.obvazo.recyclerview.DragRecyclerView;

public class Acbotanicalgarden$$ViewBinder<T extends Acbotanicalgarden> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    target.mDragRecyclerView = finder.castView(view, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this, any code that touches these fields before the next bind dereferences null.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mDragRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
