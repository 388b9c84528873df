/*
 * Keeps a process-wide list of activities in push order, so the most recently pushed entry that
 * has not been removed counts as the top.
 */
package app.common;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    /**
     * Returns null when the list is empty, because the index is then -1.
     */
    public static Activity getTopActivity() {
        Activity activity = null;
        int index = activities.size() - 1;
        if (index > -1) {
            activity = activities.get(index);
        }
        return activity;
    }

    /**
     * i counts from 1, so with three entries i = 1 gives index 2 (the top) and i = 3 gives index
     * 0; an i above the size makes the index negative and returns null.
     */
    public static Activity getActivityFromTop(int i) {
        int index = activities.size() - i;
        if (index > -1) {
            return activities.get(index);
        }
        return null;
    }

    public static void remove(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
