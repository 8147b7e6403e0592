/*
 * Binds the eight views of one top-level reply row to an AcForumContent.ViewHolder by looking up
 * ids inside the row view passed as source. unbind clears the same eight fields. Every lookup is
 * required, so the row layout must hold each id, including the nested list that shows that reply's
 * floor comments.
 */
package com.galvono.activity.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcForumContent$ViewHolder$$ViewBinder<T extends AcForumContent.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    // The holder's field is mTvreply with a lower-case r. The activity's field on the same id is
    // mTvReply. Lookups are limited to this row's view, so the row's tv_reply and the activity's
    // tv_reply do not clash.
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvreply'");
    target.mTvreply = finder.castView(view, R.id.tv_reply, "field 'mTvreply'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'mIvUser'");
    target.mIvUser = finder.castView(view, R.id.iv_user, "field 'mIvUser'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.iv_jing, "field 'mIvJing'");
    target.mIvJing = finder.castView(view, R.id.iv_jing, "field 'mIvJing'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.commentRecycleView, "field 'mCommentRecycleView'");
    target.mCommentRecycleView = finder.castView(view, R.id.commentRecycleView, "field 'mCommentRecycleView'");
  }

  /**
   * Nulls the same eight fields that bind set; a recycled holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.mTvTop = null;
    target.mTvreply = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mIvJing = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mCommentRecycleView = null;
  }
}
