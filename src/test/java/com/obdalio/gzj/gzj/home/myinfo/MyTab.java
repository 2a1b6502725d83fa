/*
 * Shared steps for the my-tab tests: creating a server user and saving its login as the app keeps
 * it, clearing that login, opening HomeActivity on the my tab, tapping its views, returning a
 * picked picture to an activity and laying out a list. login writes to both
 * BaseApplication.loginBean and SPTool's "LOGIN" entry, and logout clears both.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.Harness;
import com.obdalio.gzj.gzj.HomeActivity;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.home.myinfo.MvpActivity.HomeMyFragment;
import com.obdalio.gzj.gzj.tool.SPTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import stubserver.Store;

/** The my-tab tests' shared steps: a saved login of a new server user, the tab as the user opens it, picking a picture. */
public final class MyTab {
    private MyTab() {
    }

    public static Store.User login() {
        Store store = Harness.server().store();
        // A random 11-digit number starting with 166: 10000000 plus at most 89999998 stays within
        // eight digits, so the result is at most 16699999998 and users rarely collide.
        Store.User user = store.createUser("166" + (10000000 + new Random().nextInt(89999999)), "secret1");
        // Parses the user's login JSON, carrying a new session from the store, into the app's
        // LoginBean.
        LoginBean bean = JSON.parseObject(user.toLoginBean(store.newSession(user)).toJSONString(), LoginBean.class);
        BaseApplication.loginBean = bean;
        SPTool.saveObject("LOGIN", bean);
        return user;
    }

    public static void logout() {
        BaseApplication.loginBean = null;
        SPTool.clear("LOGIN");
    }

    /** HomeActivity with its my tab (rb_home_my) tapped. */
    public static HomeMyFragment open() {
        // Touches Harness.server() before the activity is built, so its start-up requests have a
        // server to reach.
        Harness.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_my).performClick();
        // The fragment is looked up with its class name as the tag.
        return (HomeMyFragment) home.getSupportFragmentManager().findFragmentByTag(HomeMyFragment.class.getName());
    }

    public static void tap(HomeMyFragment my, int id) {
        my.getView().findViewById(id).performClick();
    }

    /** In the open picture popup the user picks "album", then a new PNG. */
    public static void pickPicture(Activity activity) throws Exception {
        // Picking from the album needs the storage permission; granting it first lets the click go
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_contingent_play).performClick();
        // Consumes the picker intent so the result can be delivered against it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("pick", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file's URI as the picker's OK result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Lays out a list so its rows exist, as a frame on screen would. */
    public static ViewGroup layout(ViewGroup list) {
        // An exact 1080x1920 measure followed by a layout lets a list create its rows without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
