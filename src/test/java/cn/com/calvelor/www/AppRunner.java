package cn.com.calvelor.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import cn.com.calvelor.stubserver.StubServer;

/**
 * The start command (README): does the host's part the way a launcher would. It starts the
 * stand-in server, lets Robolectric create the manifest's Application, sends the launcher intent,
 * follows each activity that is started and prints what each screen shows. The ids named in
 * -Dcalvelor.tap=a,b,... are tapped in turn, each on the first screen that holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer().start(StubServer.DEFAULT_PORT);
        try {
            Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("calvelor.tap", "").split(",")));
            taps.remove("");
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screens = 0; intent != null && screens < 10; screens++) {
                Activity activity = AppFlow.start(intent);
                System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
                System.out.print(AppFlow.screen(activity));
                intent = shadowOf(activity).getNextStartedActivity();
                while (intent == null && !taps.isEmpty() && AppFlow.tap(activity, taps.peek())) {
                    System.out.println("-- tap " + taps.pop());
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }
}
