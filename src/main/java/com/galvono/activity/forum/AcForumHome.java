/*
 * Shows the forum home screen: a banner image, a list of all posts and a second list of only the
 * posts marked hot, each list with its own adapter. onCreate binds the views and sets up the
 * listeners and adapters, and every onResume and every pull-to-refresh fetches the post list
 * again. A successful response gives all posts to the main adapter and the hot subset, built in
 * hotList, to the boutique adapter, and hides the boutique list when that subset is empty. Tapping
 * a row in either list opens the detail screen with the post id.
 */
package com.galvono.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.ForumBean;
import com.galvono.constant.Constants;
import com.galvono.dialog.IssueDialog;
import com.galvono.http.CallBack;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.galvono.view.ActionBarView;
import com.galvono.view.CircularImageView;
import com.obvazo.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * mGsonRequest, showLoadingDialog, disMissLoading and loginAlert are not declared here and come
 * from the base class.
 */
public class AcForumHome extends BaseActivity {
    /**
     * Rebuilt from scratch on each successful response that brings posts. The boutique adapter
     * copies it on refresh, so clearing it here does not empty that adapter's rows.
     */
    ArrayList<ForumBean.Postlist> hotList;
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @Bind(R.id.image_top)
    ImageView mImageTop;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.BoutiqueRecyclerView)
    DragRecyclerView mBoutiqueRecyclerView;
    @Bind(R.id.RecyclerView)
    DragRecyclerView mRecyclerView;
    @Bind(R.id.fb_posted)
    ImageView mFbPosted;
    @Bind(R.id.actionBarRoot)
    ActionBarView mActionBarRoot;
    /**
     * Both adapters are created once in initData and then reused; each response only refreshes
     * their data.
     */
    private InnerAdapter mInnerAdapter;
    private BoutiqueInnerAdapter mBoutiqueInnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_forum_home);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initData, which uses them at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        mActionBarRoot.setTitle("一拇论坛");
        mActionBarRoot.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showMessage("search");
            }
        });
        mFbPosted.setOnClickListener(view -> {
            // The dialog is built only when loginAlert() returns false; a true result ends the
            // click here.
            if (!loginAlert()) {
                IssueDialog mIssueDialog = new IssueDialog(this);
                // The dialog is dismissed after the input screen starts, so it is not still
                // showing over this screen when the user comes back.
                mIssueDialog.getTvtext().setOnClickListener(themeView -> {
                    startActivity(new Intent(AcForumHome.this, AcForumInput.class));
                    mIssueDialog.dismiss();
                });
                mIssueDialog.show();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabling the layout blocks a second pull while this request runs; both
                // callbacks enable it again and stop the spinner.
                mSwipeRefreshLayout.setEnabled(false);
                requestNetWork();
            }
        });
        // hotList must exist before the first response, and onResume starts that request right
        // after onCreate.
        hotList = new ArrayList<>();
        mInnerAdapter = new InnerAdapter();
        mRecyclerView.setAdapter(mInnerAdapter);


        mBoutiqueInnerAdapter = new BoutiqueInnerAdapter();
        mBoutiqueRecyclerView.setAdapter(mBoutiqueInnerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that coming back from the detail or input screen reloads
        // both lists.
        requestNetWork();
    }

    /**
     * Sends an empty parameter map to the post-list endpoint and keeps the loading dialog up until
     * one of the callbacks hides it. A resume and a pull can each start a request, and every
     * response refreshes the same two adapters.
     */
    public void requestNetWork() {
        showLoadingDialog();
        HashMap<String, String> mStringStringHashMap = new HashMap<>();
        mGsonRequest.function("https://forum.example/api/forum/postList", mStringStringHashMap, ForumBean.class,
                new CallBack<ForumBean>() {
            @Override
            public void onResponse(ForumBean mUserBean) {
                disMissLoading();
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                // The banner is handled before the code check, so it loads even on a non-success
                // code. An empty banner leaves the current image in place, and a failed load shows
                // the bundled top image.
                String banner = mUserBean.getBanner();
                if (!TextUtils.isEmpty(banner)) {
                    Glide.with(AcForumHome.this)
                            .load("http://forum.example" + banner)
                            .asBitmap()
                            .error(R.drawable.luntan_top)
                            .into(mImageTop);
                }
                // Only a success code updates the lists; any other code shows the server's message
                // and leaves both lists as they were.
                if (mUserBean.getCode() == Constants.SUCCESSCODE) {
                    Log.d("AcForumHome",
                            "userBean.getPostlist().size():" + (mUserBean.getPostlist() == null ? 0 : mUserBean.getPostlist().size()));
                    ArrayList<ForumBean.Postlist> postlist = mUserBean.getPostlist();
                    // A post list that Tools.isEmpty rejects leaves both adapters untouched, so
                    // the old rows stay on screen.
                    if (!Tools.isEmpty(postlist)) {
                        mInnerAdapter.refresh(postlist);
                        //精华
                        hotList.clear();
                        // Example: posts whose is_hot values are "1", "0" and "1" give a hotList
                        // of the first and third posts, in that order.
                        for (ForumBean.Postlist mPostlist : postlist) {
                            if (mPostlist.getIs_hot().equals("1")) {
                                hotList.add(mPostlist);
                            }
                        }
                        // With no hot posts the boutique list is hidden without a refresh; the
                        // next non-empty hot set refreshes the adapter before making the list
                        // visible.
                        if (Tools.isEmpty(hotList)) {
                            mBoutiqueRecyclerView.setVisibility(View.GONE);
                        } else {
                            mBoutiqueRecyclerView.setVisibility(View.VISIBLE);
                            mBoutiqueInnerAdapter.refresh(hotList);
                        }
                    }
                } else {
                    ToastUtil.showMessage(mUserBean.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                disMissLoading();
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_forum, menu);
        // Returning true makes the inflated forum menu show.
        return true;
    }

    @SuppressWarnings("unused")
    class ViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.iv_1)
        ImageView mIv1;
        @Bind(R.id.iv_2)
        ImageView mIv2;
        @Bind(R.id.iv_3)
        ImageView mIv3;
        @Bind(R.id.ll_image)
        LinearLayout mLlImage;
        @Bind(R.id.tv_liulan)
        TextView mTvLiulan;
        @Bind(R.id.tv_dianzan)
        TextView mTvDianzan;
        @Bind(R.id.tv_pinglun)
        TextView mTvPinglun;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter for the all-posts list; it reads rows from the inherited mTList, which the response
     * fills through refresh.
     */
    class InnerAdapter extends CommonAdapter<ForumBean.Postlist> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forum_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            bindPosition(mViewHolder, position);
        }

        private void bindPosition(ViewHolder mViewHolder, int position) {
            // Only the first row shows the top label. The else branch is needed because a recycled
            // holder keeps the visibility set for its last position.
            if (position == 0) {
                mViewHolder.mTvTop.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mTvTop.setVisibility(View.GONE);
            }

            ForumBean.Postlist mPostlist = mTList.get(position);
            String url = mPostlist.getUrl();
            if (!TextUtils.isEmpty(url)) {
                mViewHolder.mLlImage.setVisibility(View.VISIBLE);
                // url holds image paths separated by commas, and each path is appended to the
                // forum host. Example: "/a.jpg,/b.jpg" gives length 2, so mIv1 and mIv2 load the
                // two paths and mIv3 is cleared. Clearing the unused slots stops a recycled row
                // from showing another post's images.
                String[] split = url.split(",");
                int length = split.length;
                try {
                    if (length > 2) {
                        Glide.with(AcForumHome.this)
                                .load("http://forum.example" + split[2])
                                .into(mViewHolder.mIv3);
                    } else {
                        mViewHolder.mIv3.setImageDrawable(null);
                    }
                    if (length > 1) {
                        Glide.with(AcForumHome.this)
                                .load("http://forum.example" + split[1])
                                .into(mViewHolder.mIv2);
                    } else {
                        mViewHolder.mIv2.setImageDrawable(null);
                    }
                    // A url of just "," splits to zero parts, so all three slots are cleared while
                    // the container stays visible.
                    if (length > 0) {
                        Glide.with(AcForumHome.this)
                                .load("http://forum.example" + split[0])
                                .into(mViewHolder.mIv1);
                    } else {
                        mViewHolder.mIv1.setImageDrawable(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mViewHolder.mLlImage.setVisibility(View.GONE);
            }
            mViewHolder.mTvContent.setText(mPostlist.getContent());
            mViewHolder.mTvTitle.setText(mPostlist.getTitle());
            mViewHolder.mTvLiulan.setText(mPostlist.getExamine_num());
            mViewHolder.mTvDianzan.setText(mPostlist.getLike_num());
            mViewHolder.mTvPinglun.setText(mPostlist.getCont_reply());
            mViewHolder.mTvUserName.setText(mPostlist.getUser_name());
            mViewHolder.mTvTime.setText(mPostlist.getChazhi());
            // An is_essence of "1" shows the badge; any other value hides it.
            mViewHolder.mIvJing.setVisibility(
                    mPostlist.getIs_essence().equals("1") ? View.VISIBLE : View.GONE);
            try {
                String head_pic = mPostlist.getHead_pic();
                // Without a head picture the default avatar is still loaded through Glide, not set
                // directly, so it also replaces any request still pending on a recycled view.
                if (!TextUtils.isEmpty(head_pic)) {
                    Glide.with(AcForumHome.this)
                            .load("http://forum.example" + head_pic)
                            .asBitmap()
                            .placeholder(R.mipmap.ym_weidenglu)
                            .error(R.mipmap.ym_weidenglu)
                            .into(mViewHolder.mIvUser);
                } else {
                    Glide.with(AcForumHome.this)
                            .load(R.mipmap.ym_weidenglu)
                            .asBitmap()
                            .into(mViewHolder.mIvUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set again on each bind and captures this row's post, so a recycled
            // row opens the post it now shows; the post id travels under the DATA key.
            mViewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(AcForumHome.this, AcForumContent.class);
                intent.putExtra("DATA", mPostlist.getPost_id());
                startActivity(intent);
            });
        }
    }

    @SuppressWarnings("unused")
    class BoutiqueViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView mTvTitle;

        BoutiqueViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter for the hot-post list; it gets hotList through refresh and opens the same detail
     * screen as the main list.
     */
    class BoutiqueInnerAdapter extends CommonAdapter<ForumBean.Postlist> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.boutique_item, parent, false);
            return new BoutiqueViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BoutiqueViewHolder mViewHolder = (BoutiqueViewHolder) holder;
            bindPosition(mViewHolder, position);
        }

        private void bindPosition(BoutiqueViewHolder mViewHolder, int position) {
            ForumBean.Postlist mPostlist = mTList.get(position);
            mViewHolder.mTvTitle.setText(mPostlist.getTitle());
            // Same click path as the main list: the post id goes to the detail screen under the
            // DATA key, and setting it on each bind keeps recycled rows pointing at their current
            // post.
            mViewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(AcForumHome.this, AcForumContent.class);
                intent.putExtra("DATA", mPostlist.getPost_id());
                startActivity(intent);
            });
        }
    }
}
