/*
 * Abstract fragment base that inflates its layout once and hands the same root view back whenever
 * the fragment's view is recreated, detaching it from any old parent first. The first
 * onActivityCreated runs init with that view and then initData, and every call, the first
 * included, ends with everyTimeExec. Helpers report network and login state and show a
 * non-cancelable prompt that offers guests the login screen.
 */
package com.galvono;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvono.Application.MyApplication;
import com.galvono.activity.LoginActivity;
import com.galvono.dialog.AlertDialogFragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BaseFragment";
    /**
     * Cleared on the first onActivityCreated and never set again, so init and initData run once
     * per instance even if the view is torn down and rebuilt.
     */
    private boolean firstEnter = true;
    protected abstract int getLayoutRes();
    protected abstract void initData();
    protected abstract void init(View view);
    /**
     * Assigned from getActivity() in onCreateView, so it is null until the first onCreateView
     * call.
     */
    public Activity context;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            // Inflated with no parent, so inflate does not apply the layout_ attributes of the XML
            // root.
            view = inflater.inflate(getLayoutRes(),null);
        }
        ViewGroup parent = (ViewGroup) view.getParent(); // ViewGroup 必须先被移除，然后再添加
        // A view that still has a parent would make adding it to the new container throw
        // IllegalStateException.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public View getRootView(){
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (firstEnter){
            firstEnter = false;
            init(view);
            initData();
        }
        everyTimeExec();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
    }

    // 判断网络是否连接
    public boolean isNetWorkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null info) gives false, and so does a network that exists but is not
        // connected.
        if (info != null && info.isConnected()){
            return true;
         } else {
            return false;
        }
    }

    public boolean isLogin(){
        if (MyApplication.user == null){
            return false;
        }
        return true;
    }

    protected void everyTimeExec(){}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true and shows the prompt when getUserInfo() is null, and returns false with no UI
     * when a user is present.
     */
    public boolean loginAlert(){
        boolean result = true;
        if (MyApplication.getUserInfo() == null){
            showAlertDialog(false, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }, "温馨提示", "您当前处于游客状态，部分功能无法使用。", "去登录", "取消");
        }else {
            result = false;
        }
        return result;
    }

    public void showAlertDialog(boolean cancelable, AlertDialogFragment.AlertDialogFragmentCallBack dialogCallBack, String... text) {
        AlertDialogFragment newInstance = AlertDialogFragment.newInstance(cancelable, dialogCallBack, text);
        newInstance.show(getActivity().getSupportFragmentManager(), "AlertDialogFragment");
    }
}
