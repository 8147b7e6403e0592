/*
 * Binds a grid row's photo ImageView and title TextView to the holder's fields by id, taking both
 * views from source (the row's itemView when the holder binds itself), and clears both fields on
 * unbind; a missing id makes findRequiredView fail.
 */
package com.galvono.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class Acbotanicalgarden$ViewHolder$$ViewBinder<T extends Acbotanicalgarden.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvTitle = null;
  }
}
