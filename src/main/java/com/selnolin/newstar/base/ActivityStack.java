package com.selnolin.newstar.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity of that class.
     */
    public void popOneActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * Finishes every open activity except those of that class.
     */
    public void popAllButExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
