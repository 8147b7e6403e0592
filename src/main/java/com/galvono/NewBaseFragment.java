/*
 * Fragment base that keeps its host as a BaseActivity and offers the same guest-login prompt and
 * alert helper as BaseFragment. It also has a loading dialog that is built on first use and then
 * reused. Its own view is a placeholder TextView for subclasses that do not override onCreateView.
 */
package com.galvono;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvono.Application.MyApplication;
import com.galvono.activity.LoginActivity;
import com.galvono.dialog.AlertDialogFragment;
import com.galvono.dialog.LoadingDialog;

public class NewBaseFragment extends Fragment {

    public BaseActivity mActivity;
    private LoadingDialog mLoadingDialog;

    public NewBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, since any other host makes this cast throw
        // ClassCastException during attach.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.hello_blank_fragment);
        return view;
    }


    public void showAlertDialog(boolean cancelable, AlertDialogFragment.AlertDialogFragmentCallBack dialogCallBack, String... text) {
        AlertDialogFragment newInstance = AlertDialogFragment.newInstance(cancelable, dialogCallBack, text);
        // Uses mActivity, so it must not be called before onAttach has run.
        newInstance.show(mActivity.getSupportFragmentManager(), "AlertDialogFragment");
    }

    public boolean loginAlert(){
        boolean result = true;
        if (MyApplication.getUserInfo() == null){
            showAlertDialog(false, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }, "温馨提示", "您当前处于游客状态，部分功能无法使用。", "去登录", "取消");
        }else {
            result = false;
        }
        return result;
    }

    public void showLoadingDialog(){
        // Built once, and later calls reuse the same dialog.
        if (mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog.Builder(mActivity).creates();
        }
        // The check stops repeated calls from showing the dialog twice while it is already
        // visible.
        if (!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }
    public void disMissLoading(){

        // Does nothing if the dialog was never built or is already hidden, so it can follow any
        // request path.
        if (mLoadingDialog !=null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
