/*
 * Binds the six views of LoginActivity's layout to its fields and releases them again. In bind,
 * each field takes two steps: findRequiredView looks up the id in the source, and castView
 * converts the found view to the field's own type. So mTvAccount and mTvPwd come out as EditText
 * and the other four stay TextView. unbind sets every one of those fields back to null.
 */
package com.galvono.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvono.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description string is what ButterKnife reports when the id is absent from the
        // source, so a layout missing any of these ids makes bind fail instead of leaving a field
        // null.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
        target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd'");
        target.mTvPwd = finder.castView(view, R.id.tv_pwd, "field 'mTvPwd'");
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
        target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
        target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    }

    @Override
    public void unbind(T target)
    {
        target.mTvTitle = null;
        target.mTvAccount = null;
        target.mTvPwd = null;
        target.mTvForgetPwd = null;
        target.mTvLogin = null;
        target.mTvRegister = null;
    }
}
