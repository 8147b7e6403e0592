/*
 * Home screen with a five-tab bottom bar whose tabs swap fragments inside R.id.contents. Taps on
 * the five bar layouts reach onClick, which maps each to an index for selectedTab; onNewIntent
 * does the same from a "tag" extra when the activity is already running. selectedTab resets every
 * icon and label colour and hides every fragment the manager holds. It then highlights the chosen
 * tab and adds its fragment on first use or shows the existing one, all in one transaction.
 * onCreate also starts a version check, and onKeyDown turns the back key into press-twice-to-exit.
 */
package com.galvono.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.downloadapp.update.UpdataAppClass;
import com.galvono.fragment.ClassifyFragment;
import com.galvono.fragment.HomeFragment;
import com.galvono.fragment.NearbyFragment;
import com.galvono.fragment.NewCentarFragment;
import com.galvono.fragment.ShopCarFragment;

import java.util.List;

/***
 *
 * Main的主界面
 */
public class MainActivity extends BaseActivity
{

    /**
     * Each tab's icon, label and clickable container are kept in parallel groups of five, filled
     * by initView and recoloured by Reset and setcolor.
     */
    private ImageView iv_home;

    private ImageView iv_classify;

    private ImageView iv_nearby;

    private ImageView iv_shopcar;

    private ImageView iv_center;

    private TextView tv_home;

    private TextView tv_classify;

    private TextView tv_nearby;

    private TextView tv_shopcar;

    private TextView tv_center;


    private LinearLayout layout_home;

    private LinearLayout layout_classify;

    private LinearLayout layout_nearby;

    private LinearLayout layout_shopcar;

    private LinearLayout layout_center;

    //定义Fragment
    private HomeFragment homeFragment;
    /**
     * Each fragment field stays null until its tab is first chosen; selectedTab then creates and
     * adds it once and afterwards only shows it.
     */
    private ClassifyFragment classifyFragment;
    private NearbyFragment nearbyFragment;
    private ShopCarFragment shopCarFragment;
    private NewCentarFragment centarFragment;
    //定义Fragment管理器
    private FragmentManager fragmentManager;
    /**
     * Context for Picasso and resource lookups; must be set before initView and selectedTab run,
     * as it is in onCreate.
     */
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        activity = this;
        fragmentManager = getSupportFragmentManager();
        initView();
        // Opens the home tab at start-up; the two calls after it reset the bar and highlight home
        // again.
        selectedTab(1);
        Reset();
        setcolor(tv_home, iv_home, R.mipmap.ym_shouye1);


        // Reads the installed version, then queries the check_version endpoint for the newest one.
        UpdataAppClass updataAppClass = new UpdataAppClass(this);
        updataAppClass.getCurrentVersionName();//获取当前版本号
        updataAppClass.getHttpVersionCode("https://api.example/api/users/check_version", false);//获取最新版本号



    }

    /**
     * Activity已存在时，根据Intent中的"tag"切换tab页
     *
     * @param intent 新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent)
    {

        //判断Intent中是否包含我们传过来的标签
        String id = intent.getStringExtra("tag");
        // A missing tag, or any value other than "0", "1", "2" or "4", leaves the current tab
        // unchanged; "0" and "1" both lead to index 1.
        if (id != null) {
            if (id.equals("0")) {
                selectedTab(1);
            } else if (id.equals("1")) {
                selectedTab(1);
            } else if (id.equals("2")) {
                selectedTab(2);
            } else if (id.equals("4")) {
                selectedTab(4);
            }
        }

    }

    /**
     * 初始化底部导航栏
     */
    private void initView()
    {
        iv_home = (ImageView) findViewById(R.id.home_image_title1);
        iv_classify = (ImageView) findViewById(R.id.home_image_title2);
        iv_nearby = (ImageView) findViewById(R.id.home_image_title3);
        iv_shopcar = (ImageView) findViewById(R.id.home_image_title4);
        iv_center = (ImageView) findViewById(R.id.home_image_title5);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_nearby = (TextView) findViewById(R.id.tv_nearby);
        tv_shopcar = (TextView) findViewById(R.id.tv_shopcar);
        tv_center = (TextView) findViewById(R.id.tv_center);
        layout_home = (LinearLayout) findViewById(R.id.layout_home);
        layout_classify = (LinearLayout) findViewById(R.id.layout_classify);
        layout_nearby = (LinearLayout) findViewById(R.id.layout_nearby);
        layout_shopcar = (LinearLayout) findViewById(R.id.layout_shopcar);
        layout_center = (LinearLayout) findViewById(R.id.layout_center);
        // Passing this requires BaseActivity to be a View.OnClickListener; the overridden onClick
        // below receives these taps.
        layout_home.setOnClickListener(this);
        layout_classify.setOnClickListener(this);
        layout_nearby.setOnClickListener(this);
        layout_shopcar.setOnClickListener(this);
        layout_center.setOnClickListener(this);
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。1表示首页,2表示分类,3表示附近,4表示购物车,5表示我的
     */
    public void selectedTab(int index)
    {
        //第2个tab需要先登录
        if (index == 2) {
            // When loginAlert() returns true the method stops here, before any reset, so the bar
            // and the visible fragment stay as they were.
            if (loginAlert()) {
                return;
            }
        }
        // Clearing every tab first means setcolor below leaves exactly one tab highlighted.
        Reset();
        // Fetched again if still null, so a call that arrives before onCreate assigned the manager
        // does not fail.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        //开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有Fragment
        hideFragments(transaction);
        //根据点击的Tab 来展示不同的页面
        switch (index) {
            case 1:
                setcolor(tv_home, iv_home, R.mipmap.ym_shouye1);
                // The fragment is added to the container only on first selection, since
                // FragmentManager rejects adding a fragment that is already added; later
                // selections just show it.
                if (homeFragment == null) {
                    //若为空就创建一个并且添加到界面上
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.contents, homeFragment);
                } else {
                    //若不为空就把Fragment显示出来
                    transaction.show(homeFragment);
                }
                //提交修改
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                setcolor(tv_classify, iv_classify, R.mipmap.ym_woyaozu);
                if (nearbyFragment == null) {
                    nearbyFragment = new NearbyFragment();
                    transaction.add(R.id.contents, nearbyFragment);
                } else {
                    transaction.show(nearbyFragment);
                }
                // commitAllowingStateLoss commits even after the activity state has been saved,
                // such as when onNewIntent arrives late, at the cost that the change may be lost
                // on restore.
                transaction.commitAllowingStateLoss();
                break;

            case 3:
                setcolor(tv_nearby, iv_nearby, R.mipmap.iv_fujin_on1);
                if (nearbyFragment == null) {
                    nearbyFragment = new NearbyFragment();
                    transaction.add(R.id.contents, nearbyFragment);
                } else {
                    transaction.show(nearbyFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 4:
                setcolor(tv_shopcar, iv_shopcar, R.mipmap.iv_gouwuche_on1);
                if (shopCarFragment == null) {
                    shopCarFragment = new ShopCarFragment();
                    transaction.add(R.id.contents, shopCarFragment);
                } else {
                    transaction.show(shopCarFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 5:
                setcolor(tv_center, iv_center, R.mipmap.ym_wode1);
                if (centarFragment == null) {
                    centarFragment = new NewCentarFragment();
                    transaction.add(R.id.contents, centarFragment);
                } else {
                    transaction.show(centarFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            // Indexes outside 1 to 5 still reset the bar and queue hides, but the transaction is
            // never committed, so only the bar colours change.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The base class's onClick runs first for every tap, before the tab switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_home:
                selectedTab(1);
                break;
            case R.id.layout_classify:
                selectedTab(2);
                break;
            case R.id.layout_nearby:
                selectedTab(3);
                break;
            case R.id.layout_shopcar:
                selectedTab(4);
                break;
            case R.id.layout_center:
                selectedTab(5);
                break;
            default:
                break;
        }
    }


    /**
     * 还原默认的图标和文字颜色
     */
    private void Reset()
    {
        //改变图片
        Picasso.with(activity).load(R.mipmap.ym_shouye).into(iv_home);
        // Loads each tab's default icon; Picasso loads asynchronously, and a later setcolor on the
        // same ImageView replaces this request.
        Picasso.with(activity).load(R.mipmap.ym_woyaozu1).into(iv_classify);
        Picasso.with(activity).load(R.mipmap.iv_fujin_bl).into(iv_nearby);
        Picasso.with(activity).load(R.mipmap.iv_gouwuche_bl).into(iv_shopcar);
        Picasso.with(activity).load(R.mipmap.ym_wode).into(iv_center);
        //改变字体颜色
        tv_home.setTextColor(activity.getResources().getColor(R.color.black_959595));
        tv_classify.setTextColor(activity.getResources().getColor(R.color.black_959595));
        tv_nearby.setTextColor(activity.getResources().getColor(R.color.black_959595));
        tv_shopcar.setTextColor(activity.getResources().getColor(R.color.black_959595));
        tv_center.setTextColor(activity.getResources().getColor(R.color.black_959595));

    }

    /**
     * 设置选中tab的图标和文字颜色
     *
     * @param textView  文字
     * @param imageView 图标
     * @param iconId    图标ID
     */
    private void setcolor(TextView textView, ImageView imageView, int iconId)
    {
        //根据图片id来加载图片;
        Picasso.with(activity).load(iconId).into(imageView);
        // Paired with Reset: Reset greys every label and this turns the chosen one green.
        textView.setTextColor(activity.getResources().getColor(R.color.green_yimu));

    }


    /**
     * 将所有的Fragment都置为隐藏状态
     *
     * @param transaction 用于对Fragment执行操作的事务。
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        // Hides whatever the manager currently holds, including fragments added by other means; a
        // null or empty list leaves the transaction untouched.
        List<Fragment> mFragmentList = fragmentManager.getFragments();
        if (mFragmentList == null || mFragmentList.isEmpty()) {
            // if list is null return.
            return;
        }
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            // Null entries are skipped, since the manager's list can contain them.
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two back presses within 2000 ms exit. With exitTime 0, a press at time 10000 gives
            // 10000 > 2000, so the hint shows and exitTime becomes 10000; a second press at 11500
            // gives 1500, which finishes the activity and ends the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back key is consumed either way, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long exitTime = 0;
}
