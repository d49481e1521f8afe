package cn.com.calvelor.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app the way the host and a person would: the launcher intent, each activity that is
 * started, taps and typing on views named by their id, and what the screen shows.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Sends the launcher intent and returns the first screen that stays open. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        while (activity.isFinishing()) {
            Activity next = next(activity);
            if (next == null) return activity;
            activity = next;
        }
        return activity;
    }

    /** Builds, shows and settles the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the given one started last, built and shown; null if it started none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets the main looper run what the app posted, and the server answer, for a short while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Taps the view; a guide's pages are swiped through first when the view is on a later page. */
    public static boolean tap(Activity activity, String idName) throws InterruptedException {
        View target = view(activity, idName);
        ViewPager pager = target == null ? find(activity.getWindow().getDecorView(), ViewPager.class) : null;
        for (int page = 0; target == null && pager != null && pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            target = view(activity, idName);
        }
        if (target == null) return false;
        target.performClick();
        settle();
        return true;
    }

    /** Taps the first view that shows the text, or the clickable view that holds it (a tab bar's titles have no id); false if none shows it. */
    public static boolean tapText(Activity activity, String text) throws InterruptedException {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (view == null) return false;
        view.performClick();
        settle();
        return true;
    }

    /** Scans the code with the home screen's scanner; the screen that the scan opens, or null. */
    public static Activity scan(Activity home, String code) throws Exception {
        tap(home, "action_home_layout");
        Activity scanner = next(home);
        java.lang.reflect.Method scanned = com.znq.zbarcode.CaptureActivity.class.getDeclaredMethod("onCodeScanned", String.class);
        scanned.setAccessible(true);
        scanned.invoke(scanner, code);
        settle();
        return next(scanner);
    }

    /** The first view that shows the text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void type(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    /** What the screen shows: each visible view with an id or a text, one a line, indented by depth. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        print(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (!id.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "), out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() <= 0) return "";
        try {
            return "cn.com.calvelor.www".equals(view.getResources().getResourcePackageName(view.getId()))
                    ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
