/*
 * Lets the user write a forum post with a title, body text and up to three pictures, then sends
 * it. The toolbar action checks both text fields and copies the picked paths into files. It
 * uploads them one at a time through uploadImage, collecting each returned address in iamges, and
 * once the list is used up calls subMit, which posts the texts and addresses as a JSON array.
 * Pictures come from the ISNav gallery via selectImage and onActivityResult. The adapter shows
 * them in a three-column grid with a trailing add tile while room remains.
 */
package com.galvono.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.galvono.Application.MyApplication;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.adapter.CommonAdapter;
import com.galvono.bean.BaseBean;
import com.galvono.constant.Constants;
import com.galvono.http.CallBack;
import com.galvono.http.FileRequest;
import com.galvono.http.ImageFactory;
import com.galvono.http.ProgressListener;
import com.galvono.util.ToastUtil;
import com.galvono.util.Tools;
import com.galvono.view.RecyclerViewGridDivider;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:论坛输入
 */
public class AcForumInput extends BaseActivity {
    /**
     * Request code that ties the gallery result in onActivityResult to the launch in selectImage.
     */
    private static final int REQUEST_CODE = 222;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Maximum number of pictures per post; it caps both the gallery's selection count and the
     * grid's tile count.
     */
    int mImageCount = 3;
    @Bind(R.id.dragRecyclerView)
    RecyclerView mDragRecyclerView;
    private VoucherAdapter mAdapter;
    private ISListConfig mConfig;
    /**
     * Image addresses returned by the upload endpoint, filled during the upload chain and read by
     * subMit.
     */
    private ArrayList<String> iamges;
    private FileRequest mFileRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_forum_input);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views; a missing or empty TITLE
     * extra falls back to the default heading.
     */
    private void initData() {
        String title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = "发布文字";
        }
        mToolbarTitle.setText(title);
        mToolbar.setNavigationOnClickListener(view -> finish());
        mToolbar.getMenu().add("发表").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mEtTitle.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage("请输入标题");
                } else if (mEtContent.getText().toString().trim().isEmpty()) {
                    ToastUtil.showMessage("请输入正文");
                } else {
                    // Builds a fresh file list so the upload chain can consume it without touching
                    // the adapter's paths.
                    ArrayList<File> files = new ArrayList<>();
                    List<String> list = mAdapter.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        files.add(new File(list.get(i)));
                    }
                    hideWindow(mToolbar);
                    // Cleared before each send so addresses from an earlier attempt are not posted
                    // again.
                    iamges.clear();
                    // With no pictures the post goes straight out; otherwise subMit runs at the
                    // end of the upload chain.
                    if (Tools.isEmpty(files)) {
                        subMit();
                    } else {
                        uploadImage(files);
                    }
                    return false;
                }
                return true;
            }
        });
        mFileRequest = new FileRequest(this);
        iamges = new ArrayList<>();
        // The gallery needs this loader registered before selectImage opens it; it shows
        // thumbnails with Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Creates mAdapter, which the menu handler and selectImage both read, so it has to exist
        // before the user can tap either.
        setData();
    }

    /**
     * A three-column grid matches the three-tile limit; the divider uses dim2 spacing and opaque
     * white.
     */
    private void setData() {
        mAdapter = new VoucherAdapter();
        mDragRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int space = getResources().getDimensionPixelSize(R.dimen.dim2);
        final RecyclerViewGridDivider itemDecoration = new RecyclerViewGridDivider(false, 3, space, 0xffffffff);
        mDragRecyclerView.addItemDecoration(itemDecoration);
        mDragRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the post once all uploads are done. The image field is a JSON array string such as
     * [{"url":"a"},{"url":"b"}], or [] when no picture was uploaded. The server's message is shown
     * on any response, and only the success code closes the screen.
     */
    public void subMit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", mEtTitle.getText().toString().trim());
        params.put("content", mEtContent.getText().toString().trim());
        JSONArray array = new JSONArray();
        for (String iamge : iamges) {
            JSONObject object = new JSONObject();
            try {
                object.put("url", iamge);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("AcForumInput", "image==" + array.toString());
        Logger.json(array.toString());
        params.put("image", array.toString());
        showLoadingDialog();
        mGsonRequest.function("https://api.example/api/forum/posted", params, BaseBean.class, new CallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean userBean) {
                disMissLoading();
                if (userBean.getCode() == Constants.SUCCESSCODE) {
                    finish();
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
     * Uploads only the first file, then, from its callback, drops it and calls itself with the
     * rest, so files go up strictly one after another. With two files: upload the first, remove
     * it, upload the second, remove it, then call subMit. An empty list does nothing after showing
     * the dialog. The user id is sent only when user info is present.
     */
    public void uploadImage(final ArrayList<File> files) {
        showLoadingDialog();
        if (files.size() != 0) {
            File imageFile = files.get(0);
            HashMap<String, String> params = new HashMap<>();
            if (MyApplication.getUserInfo() != null) {
                params.put("user_id", String.valueOf(MyApplication.getUserInfo().getUser_id()));
            }
            mFileRequest.uploadFile("https://api.example/api/forum/upload", "image", imageFile, params, new ProgressListener() {
                @Override
                public void onStart(long currentBytes, long contentLength) {

                }

                @Override
                public void onProgress(long currentBytes, long contentLength) {

                }

                @Override
                public void onFinish(long currentBytes, long contentLength) {

                }

                @Override
                public void onCallBack(BaseBean entity) {
                    // A non-success response adds no address, but the chain still moves on, so the
                    // post is sent with the pictures that did upload.
                    if (entity.getCode() == Constants.SUCCESSCODE) {
                        iamges.add(entity.getImg());
                    }
                    files.remove(0);
                    if (files.size() > 0) {
                        uploadImage(files);
                    } else {
                        subMit();
                    }
                }
            });
        }
    }

    /**
     * Opens the gallery limited to the remaining room; with one picture already chosen, maxNum is
     * 3 - 1 = 2.
     */
    public void selectImage() {
        mConfig
                = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 按钮文字
                .btnText("确定")
                // 确定按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#45a54c"))
                // 返回图标ResId
                .backResId(R.mipmap.back_write)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#45a54c"))
                .needCrop(false)
                .needCamera(true)
                .rememberSelected(false)
                .maxNum(mImageCount - mAdapter.getDataList().size())
                .build();
        ISNav.getInstance().toListActivity(this, mConfig, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from this screen's own gallery request is handled.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (!pathList.isEmpty()) {
                    for (String s : pathList) {
                        // Paths already in the grid are skipped, so picking the same picture twice
                        // adds it once.
                        if (!mAdapter.getDataList().contains(s)) {
                            mAdapter.getDataList().add(s);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds one grid tile: the picture and its delete button, bound through ButterKnife.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        ImageView mImageView;
        @Bind(R.id.delete_image)
        ImageView mDeleteImage;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the chosen paths as square tiles, plus an add tile at index mTList.size() while fewer
     * than mImageCount are chosen.
     */
    public class VoucherAdapter extends CommonAdapter<String> {
        private final int mWidth;
        private final int mHeight;

        public VoucherAdapter() {
            int dim6 = getResources().getDimensionPixelSize(R.dimen.dim6);
            // Tile size is the screen width minus the two dim34 and two dim6 spacings, split three
            // ways; for example, at density 2, (1080 - 2*68 - 2*12) / 3 = 306 px.
            mWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dim34) * 2 - dim6 * 2) / 3;
            mHeight = mWidth;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_voucher, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Adds one slot for the add tile unless the limit is reached. 0 pictures give 1 tile, 2
         * give 3, 3 give 3, and a larger list is capped at 3 with no add tile.
         */
        @Override
        public int getItemCount() {
            int realCount;
            if (super.getItemCount() > mImageCount) {
                realCount = mImageCount;
            } else {
                realCount = super.getItemCount();
            }
            if (realCount != mImageCount) {
                realCount += 1;
            }
            return realCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindPosition(viewHolder, position);
        }

        /**
         * Sizes each tile to the square computed in the constructor. It then fills the tile with
         * the placeholder for the add tile, or with a picture from mTList scaled through
         * ImageFactory before Glide shows it. Load errors are only printed.
         */
        public void bindPosition(final ViewHolder viewHolder, final int position) {
            //宽度由外部决定
            ViewGroup.LayoutParams lp;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
            if (flp == null) {
                flp = new FrameLayout.LayoutParams(mWidth, mHeight);
            } else {
                flp.width = mWidth;
                flp.height = mHeight;
            }
            lp = flp;
            viewHolder.mImageView.setLayoutParams(flp);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setLayoutParams(lp);
            // This index is one past the last picture, which only exists when getItemCount added
            // the add tile.
            if (position == mTList.size()) {
                viewHolder.mDeleteImage.setVisibility(View.GONE);
                try {
                    Glide.with(AcForumInput.this).load(R.drawable.image_placeholder).into(viewHolder.mImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Glide.with(AcForumInput.this).load(ImageFactory.compressionImageSize(new File(mTList.get(position)), 1024)).into(viewHolder.mImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.mDeleteImage.setVisibility(View.VISIBLE);
            }
            // Only the add tile reacts to a tap, opening the gallery.
            viewHolder.itemView.setOnClickListener(v -> {
                if (mTList.size() == position) {
                    selectImage();
                }
            });
            // Removing by the bound position is followed by a full refresh, so every tile is bound
            // again with its new index.
            viewHolder.mDeleteImage.setOnClickListener(v -> {
                mTList.remove(position);
                notifyDataSetChanged();
            });
        }
    }
}
