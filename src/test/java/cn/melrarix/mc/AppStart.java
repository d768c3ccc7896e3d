package cn.melrarix.mc;

import android.app.Activity;
import android.view.View;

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
                // the guide: swipe to its last page as a user does, then tap its button
                View button = screen.findViewById(R.id.bt_check_in);
                for (int page = 0; button != null && !button.isShown() && page < 5; page++) {
                    StartFlowTest.swipe(screen.findViewById(R.id.view_pager));
                }
                if (button != null && button.isShown()) {
                    System.out.println("   (swiped to the last page)");
                    for (String text : AppDriver.texts(screen)) {
                        System.out.println("   " + text);
                    }
                    AppDriver.click(button);
                }
            }
            screen = shadowOf(screen).peekNextStartedActivity() == null ? null : AppDriver.next(screen);
        }
        RouterServer.stop();
        BackendServer.stop();
    }
}
