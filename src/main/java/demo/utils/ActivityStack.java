/*
 * Keeps one lazily created instance that holds a stack of activities. Callers push an activity
 * when it opens and pop that same object when it goes away.
 */
package demo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The one shared stack of the app's open activities.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /** Adds the activity on top of the stack. */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /** Removes this same activity, wherever it stands in the stack. */
    public void popActivity(Activity activity) {
        // Matches by equals and removes only the first equal entry; it does nothing if the
        // activity is absent.
        activityStack.remove(activity);
    }
}
