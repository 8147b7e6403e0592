// Stand-in for ImageSelector's picker screen (library not served): lists the pictures in the device's
// Pictures and DCIM folders, returns the chosen paths in "result" and crops a single pick when asked.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ISListActivity extends Activity {
    private static final int CAMERA = 1;
    private static ArrayList<String> sLast = new ArrayList<>();
    private ISListConfig mConfig;
    /** the pictures, newest first; null is the camera cell */
    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mBtn;
    private BaseAdapter mAdapter;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (ISListConfig) getIntent().getSerializableExtra("config");
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(mConfig.statusBarColor);
        if (mConfig.rememberSelected) mSelected.addAll(sLast);
        final int size = getResources().getDisplayMetrics().widthPixels / 3, pad = size / 10;

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(mConfig.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(mConfig.backResId);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> finish());
        bar.addView(back, size / 2, size / 2);
        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBtn = new TextView(this);
        mBtn.setTextColor(mConfig.btnTextColor);
        mBtn.setPadding(pad, pad, pad, pad);
        mBtn.setOnClickListener(v -> done(mSelected));
        bar.addView(mBtn);

        if (mConfig.needCamera) mImages.add(null);
        List<File> files = new ArrayList<>();
        // Only these two folders are scanned, by walking the files; the library asks MediaStore
        // for every picture on the device.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) mImages.add(f.getAbsolutePath());

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() { return mImages.size(); }

            @Override
            public Object getItem(int position) { return mImages.get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = mImages.get(position);
                if (path == null) {
                    TextView camera = new TextView(ISListActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setHeight(size);
                    camera.setBackgroundColor(Color.LTGRAY);
                    return camera;
                }
                ImageView iv = new ImageView(ISListActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mSelected.contains(path)) {
                    iv.setPadding(pad, pad, pad, pad);
                    iv.setBackgroundColor(mConfig.titleBgColor);
                }
                ISNav.getInstance().getImageLoader().displayImage(ISListActivity.this, path, iv);
                return iv;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(mImages.get(position)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();
    }

    private static void collect(File dir, List<File> out) {
        File[] fs = dir.listFiles();
        if (fs == null) return;
        for (File f : fs) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif)")) out.add(f);
        }
    }

    private void refresh() {
        mBtn.setText(mConfig.multiSelect ? mConfig.btnText + "(" + mSelected.size() + "/" + mConfig.maxNum + ")" : mConfig.btnText);
        mAdapter.notifyDataSetChanged();
    }

    private void pick(String path) {
        if (path == null) {
            mPhoto = newFile();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhoto)), CAMERA);
        } else if (!mConfig.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(mConfig.needCrop ? crop(path) : path);
            done(one);
        } else if (!mSelected.remove(path)) {
            if (mSelected.size() >= mConfig.maxNum) {
                Toast.makeText(this, "最多选择" + mConfig.maxNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(path);
        }
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA || resultCode != RESULT_OK) return;
        if (!mConfig.multiSelect) {
            pick(mPhoto.getAbsolutePath());
        } else {
            mSelected.add(mPhoto.getAbsolutePath());
            done(mSelected);
        }
    }

    private File newFile() {
        return new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
    }

    /** The middle aspectX:aspectY part of the picture, scaled to outputX x outputY, in a new file. */
    private String crop(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return path;
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, h * mConfig.aspectX / mConfig.aspectY), ch = cw * mConfig.aspectY / mConfig.aspectX;
        Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch),
                mConfig.outputX, mConfig.outputY, true);
        File f = newFile();
        try (FileOutputStream os = new FileOutputStream(f)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return path;
        }
        return f.getAbsolutePath();
    }

    private void done(ArrayList<String> paths) {
        if (mConfig.multiSelect) sLast = new ArrayList<>(paths);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        finish();
    }
}
