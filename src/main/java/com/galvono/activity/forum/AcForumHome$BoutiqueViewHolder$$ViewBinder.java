/*
 * Binds and clears the single title view of a hot-post row, looking it up by id in the row view; a
 * row layout without that id fails at bind.
 */
package com.galvono.activity.forum;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcForumHome$BoutiqueViewHolder$$ViewBinder<T extends AcForumHome.BoutiqueViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
  }
}
