package cn.com.calvelor.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import cn.com.calvelor.stubserver.StubServer;

/**
 * The start command (README): does the host's part the way a launcher would. It starts the
 * stand-in server, lets Robolectric create the manifest's Application, sends the launcher intent,
 * follows each activity that is started and prints what each screen shows. The ids named in
 * -Dcalvelor.tap=a,b,... are tapped in turn, each on the first screen that holds it (a guide's
 * pages are swiped through first, as a person would).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer().start(StubServer.DEFAULT_PORT);
        try {
            Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("calvelor.tap", "").split(",")));
            taps.remove("");
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            for (int screens = 0; intent != null && screens < 10; screens++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
                print(activity.getWindow().getDecorView(), "  ");
                intent = shadowOf(activity).getNextStartedActivity();
                while (intent == null && !taps.isEmpty() && tap(activity, taps.peek())) {
                    taps.pop();
                    settle();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper run what the app posted, and the server answer, for a short while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View root = activity.getWindow().getDecorView();
        View target = root.findViewById(id);
        ViewPager pager = target == null ? find(root, ViewPager.class) : null;
        for (int page = 0; target == null && pager != null && pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            target = root.findViewById(id);
        }
        if (target == null) return false;
        System.out.println("-- tap " + idName);
        target.performClick();
        return true;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? safeName(view) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }

    private static String safeName(View view) {
        try {
            String pkg = view.getResources().getResourcePackageName(view.getId());
            return "cn.com.calvelor.www".equals(pkg) ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
