/*
 * Each test boots a fresh launcher activity through Launch.launch and checks one behaviour of the
 * consent screen. These are what it shows, what agree and refuse do, and how a stored agree key
 * changes a later launch. They also cover whether the shared activity stack drops destroyed
 * screens and whether the screen it opens is declared. Robolectric gives each test a fresh
 * application, so stored preferences do not carry over between tests.
 */
package demo;

import static demo.Launch.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igame.mfsflymn.R;

import demo.common.SPUtils;
import demo.utils.ActivityStack;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One test a job of the consent gate, each started from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static void assertOpensMain(Activity activity) {
        // Takes the oldest started intent off the queue, so each call checks a separate start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchShowsPolicyAndBothButtons() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof PrivacyActivity);
        TextView privacy = activity.findViewById(R.id.privacy);
        String text = privacy.getText().toString();
        assertTrue(text.startsWith("隐私协议\n"));
        assertTrue(text.endsWith("客服邮箱support@mail.example。\n"));
        assertTrue(privacy.getParent() instanceof ScrollView);
        // Both buttons must be at least partly visible and end above the window's bottom edge,
        // however long the policy text is.
        int height = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.agree, R.id.refuse}) {
            Button button = activity.findViewById(id);
            assertFalse(button.getText().toString().trim().isEmpty());
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown));
            assertTrue(shown.bottom <= height);
        }
    }

    @Test
    public void agreeStoresConsentAndOpensMainEachTap() throws Exception {
        Activity activity = launch().get();
        Button agree = activity.findViewById(R.id.agree);
        agree.performClick();
        // Only the key's presence is checked, not the value stored under it.
        assertTrue(SPUtils.contains(RuntimeEnvironment.getApplication(), "agree"));
        assertOpensMain(activity);
        // The second tap must start MainActivity again, because the first intent was already taken
        // off the queue.
        agree.performClick();
        assertOpensMain(activity);
    }

    @Test
    public void refuseClosesAndStoresNothing() throws Exception {
        Activity activity = launch().get();
        activity.findViewById(R.id.refuse).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A new launch still opens nothing, which shows that refusing stored no consent.
        Activity next = launch().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void returningLaunchOpensMainOnlyForAgreeKey() throws Exception {
        // An unrelated key comes first, to prove that only the agree key makes a launch forward.
        SPUtils.put(RuntimeEnvironment.getApplication(), "other", true);
        assertNull(shadowOf(launch().get()).getNextStartedActivity());
        SPUtils.put(RuntimeEnvironment.getApplication(), "agree", true);
        Activity activity = launch().get();
        assertOpensMain(activity);
        // Even with consent stored, the policy text and the agree listener are still set up, so
        // the screen is built before it forwards.
        assertTrue(((TextView) activity.findViewById(R.id.privacy)).getText().toString().startsWith("隐私协议"));
        assertTrue(activity.findViewById(R.id.agree).hasOnClickListeners());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stackHoldsOnlyLiveActivities() throws Exception {
        // The stack field is private, so it is read by reflection; renaming that field breaks this
        // test.
        Field field = ActivityStack.class.getDeclaredField("activityStack");
        field.setAccessible(true);
        // Stack extends Vector, so it can be read as a List, and the same object reflects pushes
        // and removals as they happen.
        List<Activity> stack = (List<Activity>) field.get(ActivityStack.getScreenManager());
        ActivityController<? extends Activity> first = launch();
        ActivityController<? extends Activity> second = launch();
        assertTrue(stack.contains(first.get()) && stack.contains(second.get()));
        // Destroying the first activity must remove only that one and leave the second in place.
        first.destroy();
        assertFalse(stack.contains(first.get()));
        assertTrue(stack.contains(second.get()));
        second.destroy();
        assertFalse(stack.contains(second.get()));
    }

    @Test
    public void mainActivityIsDeclaredAndOpens() throws Exception {
        Activity activity = launch().get();
        activity.findViewById(R.id.agree).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // resolveActivity returns null unless the manifest declares the target activity.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        // Building MainActivity from the same intent checks that it sets up and shows a window.
        assertTrue(Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView().isShown());
    }
}
