/*
 * Connects an AcForumContent to the views of its layout and later lets them go. bind looks up each
 * id in source through the finder as a required view, casts it to the field's type and stores it
 * on the target. The three picture ids go into one array. unbind sets the same fields back to
 * null, so it belongs after bind, and a field added to one method needs the matching line in the
 * other.
 */
package com.galvono.activity.forum;

import android.view.View;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.galvono.R;

public class AcForumContent$$ViewBinder<T extends AcForumContent> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source holds no view with the id, so the layout set on the
   * activity must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the failure message when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'mIvUser'");
    target.mIvUser = finder.castView(view, R.id.iv_user, "field 'mIvUser'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'mEtReply'");
    target.mEtReply = finder.castView(view, R.id.et_reply, "field 'mEtReply'");
    view = finder.findRequiredView(source, R.id.iv_jing, "field 'mIvJing'");
    target.mIvJing = finder.castView(view, R.id.iv_jing, "field 'mIvJing'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_liulan, "field 'mTvLiulan'");
    target.mTvLiulan = finder.castView(view, R.id.tv_liulan, "field 'mTvLiulan'");
    view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'mTvDianzan'");
    target.mTvDianzan = finder.castView(view, R.id.tv_dianzan, "field 'mTvDianzan'");
    view = finder.findRequiredView(source, R.id.fl_dianzan, "field 'mFldianzan'");
    target.mFldianzan = finder.castView(view, R.id.fl_dianzan, "field 'mFldianzan'");
    view = finder.findRequiredView(source, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    target.mDragRecyclerView = finder.castView(view, R.id.dragRecyclerView, "field 'mDragRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // The array order is iv_1, iv_2, iv_3. setData relies on this order, matching index i to the
    // i-th comma-separated picture path. Each view is typed as a PhotoView by the generic argument
    // instead of a castView call.
    target.mIvs = ButterKnife.Finder.arrayOf(
        finder.<PhotoView>findRequiredView(source, R.id.iv_1, "field 'mIvs'"), 
        finder.<PhotoView>findRequiredView(source, R.id.iv_2, "field 'mIvs'"), 
        finder.<PhotoView>findRequiredView(source, R.id.iv_3, "field 'mIvs'"));
  }

  /**
   * Clears every field that bind assigned, including the picture array. Any later use of these
   * fields on the activity sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mTvReply = null;
    target.mEtReply = null;
    target.mIvJing = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLiulan = null;
    target.mTvDianzan = null;
    target.mFldianzan = null;
    target.mDragRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvs = null;
  }
}
