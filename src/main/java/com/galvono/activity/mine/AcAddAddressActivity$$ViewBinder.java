/*
 * Binds the address form's ten views to the activity's fields by id and clears them on unbind.
 * bind takes each view from source with findRequiredView, which fails when an id is absent, and
 * the quoted text names the field in that error. Each assignment casts to the field's declared
 * type, so tv_address must be an EditText and tv_selected an ImageView, as AcAddAddressActivity
 * declares them, while tv_area_info need only be a TextView.
 */
package com.galvono.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class AcAddAddressActivity$$ViewBinder<T extends AcAddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edt_true_name, "field 'mEdtTrueName'");
    target.mEdtTrueName = finder.castView(view, R.id.edt_true_name, "field 'mEdtTrueName'");
    view = finder.findRequiredView(source, R.id.edt_mob_phone, "field 'mEdtMobPhone'");
    target.mEdtMobPhone = finder.castView(view, R.id.edt_mob_phone, "field 'mEdtMobPhone'");
    view = finder.findRequiredView(source, R.id.tv_area_info, "field 'mTvAreaInfo'");
    target.mTvAreaInfo = finder.castView(view, R.id.tv_area_info, "field 'mTvAreaInfo'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'mTvSelected'");
    target.mTvSelected = finder.castView(view, R.id.tv_selected, "field 'mTvSelected'");
    view = finder.findRequiredView(source, R.id.rl_set_default, "field 'mRlSetDefault'");
    // rl_set_default and rl_select_city are the tappable rows; the activity attaches its toggle
    // and picker listeners to these fields, so both must be bound first.
    target.mRlSetDefault = finder.castView(view, R.id.rl_set_default, "field 'mRlSetDefault'");
    view = finder.findRequiredView(source, R.id.rl_select_city, "field 'mRlselectCity'");
    target.mRlselectCity = finder.castView(view, R.id.rl_select_city, "field 'mRlselectCity'");
    view = finder.findRequiredView(source, R.id.tv_success, "field 'mTvSuccess'");
    target.mTvSuccess = finder.castView(view, R.id.tv_success, "field 'mTvSuccess'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field that bind filled back to null; the activity's click listeners dereference
    // these fields if they run after this.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEdtTrueName = null;
    target.mEdtMobPhone = null;
    target.mTvAreaInfo = null;
    target.mTvAddress = null;
    target.mTvSelected = null;
    target.mRlSetDefault = null;
    target.mRlselectCity = null;
    target.mTvSuccess = null;
  }
}
