/*
 * Binds a grid tile's picture view and delete button from the tile's layout into its holder, and
 * clears both in unbind.
 */
package com.galvono.activity.forum;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcForumInput$ViewHolder$$ViewBinder<T extends AcForumInput.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.delete_image, "field 'mDeleteImage'");
    target.mDeleteImage = finder.castView(view, R.id.delete_image, "field 'mDeleteImage'");
  }

  /**
   * Needs no source; it only drops the two view references.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mDeleteImage = null;
  }
}
