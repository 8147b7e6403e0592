/*
 * A popup that shows a share title, text and icon, and on send hands the title and the text plus
 * link to the system share chooser. The constructor fills the views and keeps the values that the
 * click handler later puts into the intent. Either button dismisses the popup.
 */
package com.galvono.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvono.R;

/**
 * 分享面板：显示分享的标题、内容和图标，分享交给系统里的其他应用
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private String mTitle, mContent, mUrl;

    public CustomShareBoard(Activity activity, String title, String content, String url, String icon) {
        // The popup is full width, as tall as its content, and focusable (the last argument), so
        // it takes key and touch input while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share_board, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mUrl = url;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.share_title)).setText(title);
        ((TextView) view.findViewById(R.id.share_content)).setText(content);
        Glide.with(activity).load(icon).into((ImageView) view.findViewById(R.id.share_icon));
        view.findViewById(R.id.share_send).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_send) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            // The body is the content, a space, then the link; for example, "Nice" and a link u
            // give "Nice u". A null content becomes the text "null".
            intent.putExtra(Intent.EXTRA_TEXT, mContent + " " + mUrl);
            mActivity.startActivity(Intent.createChooser(intent, "分享到"));
        }
        dismiss();
    }
}
