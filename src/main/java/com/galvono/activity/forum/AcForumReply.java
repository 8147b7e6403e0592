/*
 * Shows a reply screen with one text field and a toolbar action. Its title comes from the TITLE
 * extra, falling back to a default, and the back arrow closes the screen. The action only checks
 * that the trimmed text is not empty, showing a message if it is.
 */
package com.galvono.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.util.ToastUtil;

/**
 * Description:论坛回复
 */
public class AcForumReply extends BaseActivity {

    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_forum_reply);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = "发表评论";
        }
        mToolbarTitle.setText(title);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mToolbar.getMenu().add("确定").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Text of only spaces counts as empty; the handler returns true after the message
                // and false otherwise, and does nothing more.
                if (mEtContent.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage("回复内容不能为空");
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
