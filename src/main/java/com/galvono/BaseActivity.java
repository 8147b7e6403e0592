/*
 * Base for the app's screens. onCreate builds a GsonRequest for the screen and adds it to
 * MyApplication's activity list, and onDestroy closes any loading dialog and removes the screen
 * from that list, so subclasses must call through to both. A user counts as logged in whenever
 * MyApplication holds user info. loginAlert turns a guest's action into a prompt that can open
 * LoginActivity. The loading dialog is created on first use and reused after that.
 */
package com.galvono;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvono.Application.MyApplication;
import com.galvono.activity.LoginActivity;
import com.galvono.dialog.AlertDialogFragment;
import com.galvono.dialog.LoadingDialog;
import com.galvono.http.GsonRequest;
import com.galvono.util.Tools;

/**
 * Base of the app's screens: the request helper, the loading dialog, the login prompt and alerts.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected GsonRequest mGsonRequest;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the screen is registered, so subclasses can use mGsonRequest right after
        // super.onCreate.
        mGsonRequest = new GsonRequest(this);
        MyApplication.app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so no dialog is left showing on a destroyed
        // activity.
        disMissLoading();
        MyApplication.app.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Left empty so subclasses override it. Because the class implements OnClickListener, screens
     * can pass `this` to setOnClickListener.
     */
    @Override
    public void onClick(View v) {
    }

    public boolean isNetWorkConnected() {
        return Tools.checkNetworkState(this);
    }

    public boolean isLogin() {
        return MyApplication.getUserInfo() != null;
    }

    /**
     * Returns true when the caller should stop. For a guest it shows the prompt, and only the
     * positive button opens LoginActivity. For a logged-in user it shows nothing and returns
     * false.
     */
    public boolean loginAlert() {
        if (isLogin()) {
            return false;
        }
        showAlertDialog(false, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }, "温馨提示", "您当前处于游客状态，部分功能无法使用。", "去登录", "取消");
        return true;
    }

    /**
     * The text values are passed to AlertDialogFragment.newInstance as they are. loginAlert passes
     * the title, message, positive label and negative label in that order.
     */
    public void showAlertDialog(boolean cancelable, AlertDialogFragment.AlertDialogFragmentCallBack dialogCallBack, String... text) {
        AlertDialogFragment.newInstance(cancelable, dialogCallBack, text).show(getSupportFragmentManager(), "AlertDialogFragment");
    }

    public void showLoadingDialog() {
        // Built once and kept, so repeated calls reuse one dialog. The isShowing check below keeps
        // a second show from stacking on the first.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).creates();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so both onDestroy and
     * any request callback may call it.
     */
    public void disMissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** hides the soft keyboard */
    public void hideWindow(View view) {
        // Uses flags 0, and the view supplies only its window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
