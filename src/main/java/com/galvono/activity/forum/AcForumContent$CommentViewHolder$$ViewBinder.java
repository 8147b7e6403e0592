/*
 * Binds the name and comment text views of one nested floor-comment row to a CommentViewHolder,
 * and nulls them in unbind. Both ids must exist in the row view, or bind fails and names the
 * missing field.
 */
package com.galvono.activity.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcForumContent$CommentViewHolder$$ViewBinder<T extends AcForumContent.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvComment = null;
  }
}
