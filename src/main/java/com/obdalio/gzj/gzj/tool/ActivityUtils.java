package com.obdalio.gzj.gzj.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面栈。BaseNewActivity adds each activity in onCreate and removes it in onDestroy.
 */
public class ActivityUtils {

    private static ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 打开中的页面数
     */
    public int getActivitySise() {
        return activities.size();
    }

    /**
     * 关闭与最新页面同类的较早页面，so opening a match page from a push or another match page does
     * not stack copies.
     */
    public void finishActivity() {
        if (activities.isEmpty()) {
            return;
        }
        Activity last = activities.get(activities.size() - 1);
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != last && activity.getClass() == last.getClass()) {
                activity.finish();
            }
        }
    }
}
