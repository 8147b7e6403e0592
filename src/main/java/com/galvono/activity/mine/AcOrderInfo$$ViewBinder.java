/*
 * Binds the order-detail screen's views to the matching fields of an AcOrderInfo instance. bind
 * looks up each view by resource id in the source through the ButterKnife Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same 25 fields back to null. Each lookup
 * also passes a text naming the target field, so a failed lookup or cast can say which field it
 * was for. bind must run before the activity reads any of these fields, and after unbind every one
 * of them is null again.
 */
package com.galvono.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;
import com.obvazo.recyclerview.DragRecyclerView;

/**
 * T is bounded by AcOrderInfo so the binder can assign its fields directly; this works only
 * because those fields have package access and the binder is in the same package.
 */
public class AcOrderInfo$$ViewBinder<T extends com.galvono.activity.mine.AcOrderInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // every id listed here.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
    target.mIvStatus = finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_status_des, "field 'mTvStatusDes'");
    target.mTvStatusDes = finder.castView(view, R.id.tv_status_des, "field 'mTvStatusDes'");
    view = finder.findRequiredView(source, R.id.tv_button1, "field 'mTvButton1'");
    target.mTvButton1 = finder.castView(view, R.id.tv_button1, "field 'mTvButton1'");
    view = finder.findRequiredView(source, R.id.tv_button2, "field 'mTvButton2'");
    target.mTvButton2 = finder.castView(view, R.id.tv_button2, "field 'mTvButton2'");
    view = finder.findRequiredView(source, R.id.tv_button3, "field 'mTvButton3'");
    target.mTvButton3 = finder.castView(view, R.id.tv_button3, "field 'mTvButton3'");
    view = finder.findRequiredView(source, R.id.rl_button, "field 'mRlButton'");
    target.mRlButton = finder.castView(view, R.id.rl_button, "field 'mRlButton'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'mIvAddress'");
    target.mIvAddress = finder.castView(view, R.id.iv_address, "field 'mIvAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_address_info, "field 'mTvAddressInfo'");
    target.mTvAddressInfo = finder.castView(view, R.id.tv_address_info, "field 'mTvAddressInfo'");
    // The cast target is the field's own type, so the view with this id must be a DragRecyclerView
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.shopRecyclerView, "field 'mShopRecyclerView'");
    target.mShopRecyclerView = finder.castView(view, R.id.shopRecyclerView, "field 'mShopRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_all_shop, "field 'mTvAllShop'");
    target.mTvAllShop = finder.castView(view, R.id.tv_all_shop, "field 'mTvAllShop'");
    view = finder.findRequiredView(source, R.id.ll_shop_detail, "field 'mLlShopDetail'");
    target.mLlShopDetail = finder.castView(view, R.id.ll_shop_detail, "field 'mLlShopDetail'");
    view = finder.findRequiredView(source, R.id.ll_flowerpot_detail, "field 'mLlFlowerpotDetail'");
    target.mLlFlowerpotDetail = finder.castView(view, R.id.ll_flowerpot_detail, "field 'mLlFlowerpotDetail'");
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'mTvShopPrice'");
    target.mTvShopPrice = finder.castView(view, R.id.tv_shop_price, "field 'mTvShopPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
    target.mTvOrderId = finder.castView(view, R.id.tv_order_id, "field 'mTvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.rl_customer_service, "field 'mRlCustomerService'");
    target.mRlCustomerService = finder.castView(view, R.id.rl_customer_service, "field 'mRlCustomerService'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so no bound view stays
   * reachable through the target.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mTvStatusDes = null;
    target.mTvButton1 = null;
    target.mTvButton2 = null;
    target.mTvButton3 = null;
    target.mRlButton = null;
    target.mIvAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mTvAddressInfo = null;
    target.mShopRecyclerView = null;
    target.mTvAllShop = null;
    target.mLlShopDetail = null;
    target.mLlFlowerpotDetail = null;
    target.mTvShopPrice = null;
    target.mTvPay = null;
    target.mTvRemark = null;
    target.mTvOrderId = null;
    target.mTvOrderTime = null;
    target.mRlCustomerService = null;
  }
}
