/*
 * Connects AcUserInfo's view fields to its layout through ButterKnife's Finder, and routes taps on
 * three of the row containers to the activity. bind finds each id in the source as a required view
 * and casts it into the matching field. For the image, nickname and sex rows it also installs a
 * listener that calls the target's onClick, and unbind clears the same ten fields. bind has to run
 * before the activity reads these fields, and after unbind they are null again.
 */
package com.galvono.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvono.R;

public class AcUserInfo$$ViewBinder<T extends com.galvono.activity.mine.AcUserInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call lands on the row
    // container found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.information_image, "field 'mInformationImage'");
    target.mInformationImage = finder.castView(view, R.id.information_image, "field 'mInformationImage'");
    // The description names both the field and the method, so a missing ll_image view gives an
    // error that mentions both uses.
    view = finder.findRequiredView(source, R.id.ll_image, "field 'mLlImage' and method 'onClick'");
    target.mLlImage = finder.castView(view, R.id.ll_image, "field 'mLlImage'");
    // A DebouncingOnClickListener is used instead of a plain OnClickListener so that rapid repeat
    // taps are filtered before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_nickname, "field 'mInformationNickname'");
    target.mInformationNickname = finder.castView(view, R.id.information_nickname, "field 'mInformationNickname'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onClick'");
    target.mLlNickname = finder.castView(view, R.id.ll_nickname, "field 'mLlNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.information_sex, "field 'mInformationSex'");
    target.mInformationSex = finder.castView(view, R.id.information_sex, "field 'mInformationSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'mLlSex' and method 'onClick'");
    target.mLlSex = finder.castView(view, R.id.ll_sex, "field 'mLlSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // ll_phone is bound as a field only and gets no listener, so tapping the phone row does
    // nothing.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
    target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target holds no view references after
    // unbinding.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mInformationImage = null;
    target.mLlImage = null;
    target.mInformationNickname = null;
    target.mLlNickname = null;
    target.mInformationSex = null;
    target.mLlSex = null;
    target.mTvPhone = null;
    target.mLlPhone = null;
  }
}
