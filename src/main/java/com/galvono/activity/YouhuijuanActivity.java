/*
 * Hosts four fragment tabs in R.id.contents, each paired with a text label. selectedTab is the
 * single path for switching: it clears every label's highlight, hides every fragment the manager
 * holds, highlights the chosen label and either adds its fragment on first use or shows the
 * existing one. Tab 3 opens first, and label clicks and onNewIntent's "tag" extra also go through
 * selectedTab.
 */
package com.galvono.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galvono.BaseActivity;
import com.galvono.R;
import com.galvono.fragment.GouCheFragment;
import com.galvono.fragment.GouFangFragment;
import com.galvono.fragment.PinLeiFragment;
import com.galvono.fragment.QicheFuWuFragment;

import java.util.List;

public class YouhuijuanActivity extends BaseActivity {

    /**
     * tv_1 to tv_4 are the tab labels for indexes 0 to 3; titele_back closes the screen.
     */
    private TextView tv_1, tv_2, tv_3, tv_4, titele_back;
    /**
     * Each fragment field stays null until its tab is first chosen; after that the same instance
     * is reused.
     */
    private PinLeiFragment pinLeiFragment;
    private GouFangFragment gouFangFragment;
    private GouCheFragment gouCheFragment;
    private QicheFuWuFragment qicheFuWuFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuijuan);
        fragmentManager = getSupportFragmentManager();
        initView();

        // Runs after initView because selectedTab writes to the label views found there.
        selectedTab(3);

    }

    private void initView() {
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        titele_back = findViewById(R.id.titele_back);
        // Passing this relies on BaseActivity being a click listener; clicks land in the onClick
        // override below.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        titele_back.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only tags "0" to "3" switch tabs; any other value leaves the current tab as it is.
        String tag = intent.getStringExtra("tag");
        if (tag.equals("0")) {

            selectedTab(0);
        } else if (tag.equals("1")) {
            selectedTab(1);
        } else if (tag.equals("2")) {
            selectedTab(2);
        } else if (tag.equals("3")) {
            selectedTab(3);
        }

    }

    public void selectedTab(int i) {
        Reset();
        // onCreate already sets the manager; this only re-fetches it if selectedTab runs without
        // one.
        if (fragmentManager == null) {
            fragmentManager = this.getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first means, for example, that selectedTab(1) after the first screen hides
        // PinLeiFragment and then adds a new GouCheFragment, so only one fragment is visible once
        // the transaction commits.
        hideFragments(transaction);
        switch (i) {
            case 0:
                tv_1.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                // Null means not yet created: add it once, and later selections only show it,
                // which keeps its state between switches.
                if (gouFangFragment == null) {
                    gouFangFragment = new GouFangFragment();
                    transaction.add(R.id.contents, gouFangFragment);
                } else {
                    transaction.show(gouFangFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved, at the cost that the change may be lost on restore.
                transaction.commitAllowingStateLoss();
                break;

            case 1:
                tv_2.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (gouCheFragment == null) {
                    gouCheFragment = new GouCheFragment();
                    transaction.add(R.id.contents, gouCheFragment);
                } else {
                    transaction.show(gouCheFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                tv_3.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (qicheFuWuFragment == null) {
                    qicheFuWuFragment = new QicheFuWuFragment();
                    transaction.add(R.id.contents, qicheFuWuFragment);
                } else {
                    transaction.show(qicheFuWuFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                tv_4.setBackground(getResources().getDrawable(R.drawable.shape_linde_white_down));
                if (pinLeiFragment == null) {
                    pinLeiFragment = new PinLeiFragment();
                    transaction.add(R.id.contents, pinLeiFragment);
                } else {
                    transaction.show(pinLeiFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs before the tab switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_1:
                selectedTab(0);
                break;
            case R.id.tv_2:
                selectedTab(1);
                break;
            case R.id.tv_3:
                selectedTab(2);

                break;
            case R.id.tv_4:
                selectedTab(3);
                break;
            case R.id.titele_back:
                finish();
                break;
        }

    }

    /**
     * Clears all four highlights so only the one set in selectedTab remains.
     */
    private void Reset() {
        tv_1.setBackgroundResource(R.color.transparent);
        tv_2.setBackgroundResource(R.color.transparent);
        tv_3.setBackgroundResource(R.color.transparent);
        tv_4.setBackgroundResource(R.color.transparent);

    }

    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Null entries in the manager's list are skipped, and an empty list hides nothing.
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
    }
}
