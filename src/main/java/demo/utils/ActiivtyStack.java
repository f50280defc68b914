package demo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The one shared stack of the app's open activities.
 */
public class ActiivtyStack {
    private static ActiivtyStack instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActiivtyStack() {
    }

    public static ActiivtyStack getScreenManager() {
        if (instance == null) {
            instance = new ActiivtyStack();
        }
        return instance;
    }

    /** Adds the activity on top of the stack. */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /** Removes this same activity, wherever it stands in the stack. */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
