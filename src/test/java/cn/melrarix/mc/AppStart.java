package cn.melrarix.mc;

import android.app.Activity;

import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.server.RouterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-ins on this machine, starts the app from its launcher activity, lets the
 * app move on as a user does, and prints each screen it moves to with its visible texts. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        BackendServer.start(18080);
        RouterServer.start(18081);
        Activity screen = AppDriver.launch();
        for (int i = 0; i < 5 && screen != null; i++) {
            AppDriver.idle(3000);
            System.out.println("== " + screen.getClass().getName());
            for (String text : AppDriver.texts(screen)) {
                System.out.println("   " + text);
            }
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                int button = screen.getResources().getIdentifier("bt_check_in", "id", screen.getPackageName());
                if (screen.findViewById(button) != null && screen.findViewById(button).isShown()) {
                    AppDriver.click(screen, button);
                }
            }
            screen = shadowOf(screen).peekNextStartedActivity() == null ? null : AppDriver.next(screen);
        }
        RouterServer.stop();
        BackendServer.stop();
    }
}
