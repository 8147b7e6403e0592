package com.galvono.Application;

import android.app.Activity;
import android.app.Application;

import com.galvono.bean.User;
import com.galvono.bean.UserBean;
import com.galvono.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's state: the logged-in user (its info for the /api calls and the stored user whose key
 * the act/op calls send), the chosen rental package and the payment flag.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, which runs before any activity, so BaseActivity can rely on it in its own
     * onCreate.
     */
    public static MyApplication app;
    /** the user of the last login, restored from syh.db by WelcomeActivity.autoLogin */
    public static User user;
    private static UserBean.Result userInfo;
    private final List<Activity> activities = new ArrayList<>();
    private String taocanID;
    private String flag = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Restores the saved user info at startup; isLogin() treats a null value as a guest.
        userInfo = SpUtil.getEntityPreferences();
    }

    public static UserBean.Result getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserBean.Result result) {
        userInfo = result;
    }

    public static User getLoginUser() {
        return user;
    }

    public static void setUser(User u) {
        user = u;
    }

    /**
     * Needs a logged-in user because userInfo is dereferenced. The change is saved to preferences
     * so it survives a restart.
     */
    public static void setUserHeadPic(String headPic) {
        userInfo.setHead_pic(headPic);
        SpUtil.putEntityPreferences(userInfo);
    }

    public static void setUserSex(int sex) {
        userInfo.setSex(sex);
        SpUtil.putEntityPreferences(userInfo);
    }

    public String getTaocanID() {
        return taocanID;
    }

    public void setTaocanID(String taocanID) {
        this.taocanID = taocanID;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so removeActivity, called from BaseActivity.onDestroy, cannot change
        // the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
