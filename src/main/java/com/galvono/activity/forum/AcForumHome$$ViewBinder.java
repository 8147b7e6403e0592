/*
 * Binds the forum home screen's six view fields to views found in the source by resource id, and
 * clears them again on unbind. Each lookup is required, so a layout that lacks one of these ids
 * stops binding with an error that quotes the field description passed here.
 */
package com.galvono.activity.forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.galvono.view.ActionBarView;
import com.obvazo.recyclerview.DragRecyclerView;

public class AcForumHome$$ViewBinder<T extends AcForumHome> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up and then cast to the type declared on the screen, such as the drag
   * list type for both lists. A view of another type fails here instead of later, when the screen
   * first uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_top, "field 'mImageTop'");
    target.mImageTop = finder.castView(view, R.id.image_top, "field 'mImageTop'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.BoutiqueRecyclerView, "field 'mBoutiqueRecyclerView'");
    target.mBoutiqueRecyclerView = finder.castView(view, R.id.BoutiqueRecyclerView, "field 'mBoutiqueRecyclerView'");
    view = finder.findRequiredView(source, R.id.RecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.RecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fb_posted, "field 'mFbPosted'");
    target.mFbPosted = finder.castView(view, R.id.fb_posted, "field 'mFbPosted'");
    view = finder.findRequiredView(source, R.id.actionBarRoot, "field 'mActionBarRoot'");
    target.mActionBarRoot = finder.castView(view, R.id.actionBarRoot, "field 'mActionBarRoot'");
  }

  /**
   * Nulls every field that bind set, so the screen no longer holds its views; the fields must not
   * be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mImageTop = null;
    target.mSwipeRefreshLayout = null;
    target.mBoutiqueRecyclerView = null;
    target.mRecyclerView = null;
    target.mFbPosted = null;
    target.mActionBarRoot = null;
  }
}
