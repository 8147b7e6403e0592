/*
 * A title-less dialog whose R.layout.dialog_issue text view is handed to the caller, who attaches
 * the action.
 */
package com.galvono.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.galvono.R;

/**
 * 论坛发帖选择框：点击"发布文字"进入发帖页面
 */
public class IssueDialog extends Dialog {
    private TextView mTvText;

    public IssueDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_issue);
        mTvText = (TextView) findViewById(R.id.tv_text);
    }

    public TextView getTvtext() {
        return mTvText;
    }
}
