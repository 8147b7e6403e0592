/*
 * Connects AcWebView's toolbar title, toolbar and web view fields to their layout ids through
 * ButterKnife's Finder, and findRequiredView reports any view that is missing. unbind nulls the
 * same three fields, and no click listeners are attached.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcWebView$$ViewBinder<T extends com.galvono.activity.mine.AcWebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The web_view id fills the field named mWvContent, so the layout id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWvContent'");
    target.mWvContent = finder.castView(view, R.id.web_view, "field 'mWvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mWvContent = null;
  }
}
