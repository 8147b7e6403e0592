/*
 * Shows one forum post with its replies and lets the user like the post, reply to the post, or
 * reply to a reply. The post id comes from the "DATA" intent extra. Each onResume and each
 * pull-to-refresh calls requestNetWork. On success it stores the post in mDetail, gives the reply
 * list to InnerAdapter and fills the header through setData. The send button posts the reply box
 * text with the current parent_id. The like frame calls like_num, which updates the count and
 * colours in place on success. Each reply row gets its own CommentInnerAdapter for nested
 * comments, and its reply button sets the shared parent_id and opens the keyboard.
 */
package com.galvono.activity.forum;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.bumptech.glide.Glide;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.ForumBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.galvono.view.CircularImageView;
import com.obvazo.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class AcForumContent extends BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
 @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_user)
    CircularImageView mIvUser;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_reply)
    TextView mTvReply;
    @Bind(R.id.et_reply)
    TextView mEtReply;
    @Bind(R.id.iv_jing)
    ImageView mIvJing;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Filled by setData from the first three comma-separated entries of the post's url, by
     * position.
     */
    @Bind({R.id.iv_1, R.id.iv_2, R.id.iv_3})
    PhotoView[] mIvs;
    @Bind(R.id.tv_liulan)
    TextView mTvLiulan;
    @Bind(R.id.tv_dianzan)
    TextView mTvDianzan;
    @Bind(R.id.fl_dianzan)
    FrameLayout mFldianzan;
    @Bind(R.id.dragRecyclerView)
    DragRecyclerView mDragRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private InnerAdapter mInnerAdapter;
    /**
     * Null until the first successful detail response. The like handler checks it, and setData
     * reads it without checking.
     */
    private ForumBean.Postlist mDetail;
    /**
     * Read once in initData and sent as post_id with all three requests.
     */
    private String mPost_id;
    /**
     * Set to 0 by tapping the reply box and to a reply's id by that reply's button; the send button
     * passes whatever was set last to reply(), so the tap order decides where the text goes.
     */
    private int parent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_forum_content);
        // Must follow setContentView, since the bound views are looked up in the content view.
        // initData then uses those fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mToolbarTitle.setText("帖子详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turning the layout off until a response or failure turns it back on stops a
                // second pull while a request is running.
                mSwipeRefreshLayout.setEnabled(false);
                requestNetWork();
            }
        });
        // The activity handles these clicks in onClick, switching on the view id. A tap on the
        // reply box is handled only to reset parent_id.
        mTvReply.setOnClickListener(this);
        mEtReply.setOnClickListener(this);
        mFldianzan.setOnClickListener(this);
        mPost_id = getIntent().getStringExtra("DATA");
        mInnerAdapter = new InnerAdapter();
        mDragRecyclerView.setAdapter(mInnerAdapter);
    }

    /**
     * Runs after onCreate on first start and again on every return to the front, for example from
     * the photo preview. Each time, the detail and replies are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestNetWork();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_reply:
               // When loginAlert() returns true, the send is skipped.
               if (loginAlert())break;
                 String reply = mEtReply.getText().toString().trim();
                // Whitespace-only input counts as empty: a toast is shown and the box text is left
                // unchanged.
                if (TextUtils.isEmpty(reply)){
                    ToastUtil.showMessage("回复内容不能为空");
                    return;
                }
                // The box is cleared before the request is sent. parent_id is whatever was set
                // last: 0 from the reply box or a reply id from a row.
                mEtReply.setText("");
                reply(reply, parent_id);

                break;
            case R.id.et_reply:
                parent_id = 0;//置为非父类
                break;
            case R.id.fl_dianzan:
                if (loginAlert() || mDetail == null)break;
                // mDetail is only set after a successful detail response; a tap before that
                // stops above. "1" means the post is already liked.
                if (mDetail.getIs_like().equals("1")){//1已点赞
                    ToastUtil.showMessage("你已经点过赞了！");
                   return;
                }
                  like_num();
                break;

        }
    }

    /**
     * Sends post_id, parent_id as a decimal string and the text. On a success code, a non-empty
     * reply list in the response goes to mInnerAdapter.refresh. The server message is shown as a
     * toast for success and non-success codes alike.
     */
    private void reply(String content,int parentid) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", mPost_id);
        params.put("parent_id", String.valueOf(parentid));
        params.put("content", content);
        mGsonRequest.function("https://ym.example/api/forum/reply", params, ForumBean.class, new CallBack<ForumBean>() {
            @Override
            public void onResponse(ForumBean userBean) {
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    ArrayList<ForumBean.Postlist> reply = userBean.getReply();
                    if (!Tools.isEmpty(reply)) mInnerAdapter.refresh(reply);
                }
                ToastUtil.showMessage(userBean.getMsg());
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * On a success code the header switches to the same liked look that setData uses. The count is
     * raised by parsing the current text, so "12" becomes "13". mDetail's is_like is set to "1",
     * so a second tap gets the already-liked toast and sends no request.
     */
    public void like_num() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", mPost_id);
        mGsonRequest.function("https://ym.example/api/forum/like_num", params, ForumBean.class, new CallBack<ForumBean>() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(ForumBean userBean) {
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_green);
                    drawable.setBounds(Tools.dp2px(AcForumContent.this, 10), 0, 0, 0);
                    mTvDianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    mTvDianzan.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTvDianzan.setText(String.valueOf(Integer.parseInt(mTvDianzan.getText().toString())+1));
                    mFldianzan.setBackground(getResources().getDrawable(R.drawable.shape_main));
                    mDetail.setIs_like("1");
                }
                ToastUtil.showMessage(userBean.getMsg());
            }

            @Override
            public void onFailure(String error) {
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * Both callbacks turn the swipe layout back on and stop its spinner, undoing what onRefresh
     * did. On success, mDetail is replaced before setData runs because setData reads it. On a
     * non-success code only the message is shown and the old data stays.
     */
    public void requestNetWork(){
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", mPost_id);
        mGsonRequest.function("https://ym.example/api/forum/postDetail", params, ForumBean.class, new CallBack<ForumBean>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @RequiresApi
            @Override
            public void onResponse(ForumBean userBean) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    mDetail = userBean.getPostDetail();
                    mInnerAdapter.refresh(userBean.getReply());
                    setData();
                }else ToastUtil.showMessage(userBean.getMsg());
            }

            @Override
            public void onFailure(String error) {
               mSwipeRefreshLayout.setEnabled(true);
               mSwipeRefreshLayout.setRefreshing(false);
                disMissLoading();
                ToastUtil.showMessage(error);
            }
        });
    }


    /**
     * The shared-element preview of the picture at url needs API 21+. Older devices get a toast and nothing else.
     */
    private void transition(View view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(AcForumContent.this, "21+ only, keep out", Toast.LENGTH_SHORT).show();
        } else {
            // The tapped view is the shared element under the transition name given below. The
            // host-prefixed path is sent as the "url" extra.
            Intent intent = new Intent(AcForumContent.this, AcPhotoPreview.class).putExtra("url", url);
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(AcForumContent.this, view, "图片预览");
            startActivity(intent, options.toBundle());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setData() {
        String url = mDetail.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Example: "/a.jpg,,/c.jpg" splits into three entries. Slots 0 and 2 load their paths
            // and get a preview click. Slot 1 goes through loadImage with null.
            String[] urls = url.split(",");
            int len = urls.length;
            try {
                for (int i = 0; i < mIvs.length; i++) {
                    if (urls[i].length() > 0) {
                        loadImage(mIvs[i], urls[i]);
                        // Copied into a final local so the click lambda captures this slot's own
                        // path.
                        final String picture = "http://ym.example" + urls[i];
                        mIvs[i].setOnClickListener(v -> transition(v, picture));
                    } else {
                        loadImage(mIvs[i], null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTvContent.setText(mDetail.getContent());
        mTvTitle.setText(mDetail.getTitle());
        // The view count is shown as the server's string, with no formatting.
        mTvLiulan.setText(mDetail.getExamine_num());
        // Two states: liked is a green icon, primary colour and the main background; not liked is
        // the grey set.
        if (mDetail.getIs_like().equals("1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.dianzan_green);
            drawable.setBounds(Tools.dp2px(AcForumContent.this, 10), 0, 0, 0);
            mTvDianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            mTvDianzan.setTextColor(getResources().getColor(R.color.colorPrimary));
            mFldianzan.setBackground(getResources().getDrawable(R.drawable.shape_main));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.dianzan);
            drawable.setBounds(Tools.dp2px(AcForumContent.this, 10), 0, 0, 0);
            mTvDianzan.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            mTvDianzan.setTextColor(getResources().getColor(R.color.gray_979797));
            mFldianzan.setBackground(getResources().getDrawable(R.drawable.shape_gray));
        }
        // The like count is set from the server string. like_num later parses this text as an int
        // to add one.
        mTvDianzan.setText(mDetail.getLike_num());
        mTvUserName.setText(mDetail.getUser_name());
        mTvTime.setText(mDetail.getChazhi());
        // The essence badge is shown only when is_essence is exactly "1"; any other value removes
        // it from the layout.
        mIvJing.setVisibility(mDetail.getIs_essence().equals("1") ? View.VISIBLE : View.GONE);
        try {
            // With a head_pic, its host-prefixed path loads with the default avatar as placeholder
            // and error image. Without one, the default avatar loads directly.
            if (!TextUtils.isEmpty(mDetail.getHead_pic())) {
                Glide.with(AcForumContent.this)
                        .load("http://ym.example" + mDetail.getHead_pic())
                        .asBitmap()
                        .placeholder(R.mipmap.ym_weidenglu)
                        .error(R.mipmap.ym_weidenglu)
                        .into(mIvUser);
            } else {
                Glide.with(AcForumContent.this)
                        .load(R.mipmap.ym_weidenglu)
                        .asBitmap()
                        .into(mIvUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


   /**
    * A non-null url makes the view visible before loading. The url is appended to the host prefix,
    * so it is expected to be a path.
    */
   public void loadImage(ImageView view, String url) {
        if (url != null) view.setVisibility(View.VISIBLE);
        Glide.with(AcForumContent.this)
                .load("http://ym.example" + url)
                .into(view);
    }

    /**
     * Called from a row's reply button after parent_id is set. The reply box gets focus and the
     * soft keyboard is toggled.
     */
    public void showReplyEdit() {
        mEtReply.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Top-level reply list. Rows are inflated from conment_item and filled from mTList, the list
     * held by CommonAdapter.
     */
    class InnerAdapter extends CommonAdapter<ForumBean.Postlist> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conment_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, i);
        }


        private void bindPosition(ViewHolder viewHolder, int i) {
            // Only row 0 shows the header, with the total reply count. With 5 replies, row 0 reads
            // the header text with 5 and rows 1 to 4 hide it.
            if (i == 0) {
                viewHolder.mTvTop.setVisibility(View.VISIBLE);
                viewHolder.mTvTop.setText("全部评论（" + mTList.size() + "）");
            } else {
                viewHolder.mTvTop.setVisibility(View.GONE);
            }
            final ForumBean.Postlist postlist = mTList.get(i);
            viewHolder.mTvUserName.setText(postlist.getUser_name());
            viewHolder.mTvTime.setText(postlist.getChazhi());
            viewHolder.mTvContent.setText(postlist.getContent());
            // The listener captures this row's postlist and parses its id into parent_id, so the
            // next send replies to this reply. A later tap on the reply box sets it back to 0.
            viewHolder.mTvreply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginAlert())return;
                    parent_id = Integer.parseInt(postlist.getId());//置为父类
                    showReplyEdit();
                }
            });

            // A new nested adapter is made on every bind, so a recycled row does not keep another
            // reply's comments. With an empty or null louceng list, the new adapter gets no data.
            final CommentInnerAdapter commentAdapter = new CommentInnerAdapter();
            viewHolder.mCommentRecycleView.setAdapter(commentAdapter);
            ArrayList<ForumBean.Louceng> louceng = postlist.getLouceng();
            if (!Tools.isEmpty(louceng)) commentAdapter.refresh(louceng);

            try {
                if (!TextUtils.isEmpty(postlist.getHead_pic())) {
                    Glide.with(AcForumContent.this)
                            .load("http://ym.example" + postlist.getHead_pic())
                            .asBitmap()
                            .placeholder(R.mipmap.ym_weidenglu)
                            .error(R.mipmap.ym_weidenglu)
                            .into(viewHolder.mIvUser);
                } else {
                    Glide.with(AcForumContent.this)
                            .load(R.mipmap.ym_weidenglu)
                            .asBitmap()
                            .into(viewHolder.mIvUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }
    /**
     * Binding happens in the constructor against itemView, so tv_reply here is the row's own reply
     * button.
     */
    class ViewHolder extends RecyclerView.ViewHolder  {
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.tv_reply)
        TextView mTvreply;
        @Bind(R.id.tv_top)
        TextView mTvTop;
        @Bind(R.id.iv_user)
        CircularImageView mIvUser;
        @Bind(R.id.tv_user_name)
        TextView mTvUserName;

        @Bind(R.id.iv_jing)
        ImageView mIvJing;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.commentRecycleView)
        DragRecyclerView mCommentRecycleView;

    }
    /**
     * Nested list for one reply's floor comments. Each row shows only the nickname and text from
     * mTList at its position.
     */
    class CommentInnerAdapter extends CommonAdapter<ForumBean.Louceng> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_reply_item, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            bindPosition(viewHolder, i);
        }

        private void bindPosition(CommentViewHolder viewHolder, int i) {
            ForumBean.Louceng louceng = mTList.get(i);
            viewHolder.mTvName.setText(louceng.getNickname());
            viewHolder.mTvComment.setText(louceng.getContent());
        }

    }
      /**
       * Holds one floor-comment row. Its two text views are bound from the row view in the
       * constructor.
       */
      class CommentViewHolder extends RecyclerView.ViewHolder {
        CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_comment)
        TextView mTvComment;
    }
}
