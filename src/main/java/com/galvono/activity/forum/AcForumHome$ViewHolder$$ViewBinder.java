/*
 * Binds the fourteen views of a row in the main forum list to the holder's fields, and clears them
 * on unbind. Each id is looked up in the row view passed as source and cast to the field's
 * declared type. Every lookup is required, so the row layout must contain all fourteen ids, or
 * binding stops at the first one that is missing.
 */
package com.galvono.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.galvono.view.CircularImageView;

public class AcForumHome$ViewHolder$$ViewBinder<T extends AcForumHome.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set on its own, so the order of lookups does not change the result. The casts
   * follow the holder's declared types, such as the circular image view for the avatar, so a
   * layout view of another type fails here and not when the row is filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The three image slots are bound apart from their container; the adapter fills them from a
    // comma-separated path list and hides the container when that list is empty.
    view = finder.findRequiredView(source, R.id.iv_1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv_1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv_2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.iv_3, "field 'mIv3'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'mLlImage'");
    target.mLlImage = finder.castView(view, R.id.ll_image, "field 'mLlImage'");
    view = finder.findRequiredView(source, R.id.tv_liulan, "field 'mTvLiulan'");
    target.mTvLiulan = finder.castView(view, R.id.tv_liulan, "field 'mTvLiulan'");
    view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'mTvDianzan'");
    target.mTvDianzan = finder.castView(view, R.id.tv_dianzan, "field 'mTvDianzan'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'mTvPinglun'");
    target.mTvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'mTvPinglun'");
  }

  /**
   * Drops all fourteen references, so a discarded row view can no longer be reached through the
   * holder.
   */
  @Override public void unbind(T target) {
    target.mTvTop = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.mIvJing = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mLlImage = null;
    target.mTvLiulan = null;
    target.mTvDianzan = null;
    target.mTvPinglun = null;
  }
}
