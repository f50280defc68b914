/*
 * Boots the app's launcher activity the way the home screen would. It asks the package manager for
 * the launch intent, then builds that class through Robolectric. The test prints the screen class,
 * the policy's first line and both button labels. The launch helper is shared by the other tests.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.igame.mfsflymn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, the stand-in for the Android device, as a launcher does, and
 * prints what its screen shows: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** Creates and shows the activity of the package's launch intent, taken from the manifest. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher entry, and the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the views are laid out when it returns.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        String policy = ((TextView) activity.findViewById(R.id.privacy)).getText().toString();
        System.out.println("Screen: " + activity.getClass().getName());
        // The text needs a newline, since substring(0, -1) throws.
        System.out.println("Policy: " + policy.substring(0, policy.indexOf('\n')));
        System.out.println("Buttons: [" + ((Button) activity.findViewById(R.id.agree)).getText() + "] ["
                + ((Button) activity.findViewById(R.id.refuse)).getText() + "]");
    }
}
