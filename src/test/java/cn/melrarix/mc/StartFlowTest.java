/*
 * Drives the app from its launcher under Robolectric against the backend that AppDriver sets up
 * before each test. The tests check that the first launch goes through the guide and later
 * launches go straight to the main screen. They check that a newer version shows the update dialog
 * and holds navigation until the dialog is closed, and that a finished download with install
 * permission starts the package installer. They also check that the tabs swap their fragments and
 * that a second back press finishes the main screen. The back and swipe helpers build the key and
 * touch events a user would produce.
 */
package cn.melrarix.mc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.melrarix.mc.server.BackendServer;
import cn.melrarix.mc.ui.Fragment.active.ActiveFragment;
import cn.melrarix.mc.ui.Fragment.person.PersonFragment;
import cn.melrarix.mc.ui.Fragment.team.TeamShowFragment;
import cn.melrarix.mc.ui.Fragment.wifi.WifiFuncFragment;
import cn.melrarix.mc.ui.MainActivity;
import cn.melrarix.mc.ui.StartActivity;
import cn.melrarix.mc.ui.guide.GuideActivity;
import cn.melrarix.mc.view.dialog.AlertDialogUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: the version check, the guide on the first start, the main screen, its tabs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void firstStartGoesThroughGuideLaterStartsStraightToMain() {
        // launch returns the launcher screen and next the activity it started; on a fresh start
        // that must be the guide.
        Activity guide = AppDriver.next(AppDriver.launch());
        assertTrue(guide instanceof GuideActivity);
        View checkIn = guide.findViewById(R.id.bt_check_in);
        swipe(guide.findViewById(R.id.view_pager));
        // After one swipe the check-in button is still hidden and after the second it shows, so it
        // is reached only on the third page.
        assertFalse(checkIn.isShown());
        swipe(guide.findViewById(R.id.view_pager));
        assertTrue(checkIn.isShown());
        AppDriver.click(checkIn);
        assertTrue(AppDriver.next(guide) instanceof MainActivity);
        // The guide finishes itself when it opens the main screen, so back from the main screen
        // does not return to it.
        assertTrue(guide.isFinishing());
        // A second launch in the same test skips the guide, so having seen the guide is remembered
        // across launches.
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof MainActivity);
    }

    @Test
    public void newerVersionShowsUpdateDialogAndCancelMovesOn() {
        // Edits the software record the version check reads; the update text must then appear
        // verbatim in the dialog.
        BackendServer.one("software").put("status", 2);
        BackendServer.one("software").put("update_info", "1.1: 新增拼团");
        Activity start = AppDriver.launch();
        // The dialog comes after an asynchronous response, so the test polls until the latest
        // dialog is an AlertDialogUpdate.
        AppDriver.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialogUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("1.1: 新增拼团"));
        // While the dialog is up, no next activity may have been started.
        assertNull(shadowOf(start).peekNextStartedActivity());
        AppDriver.click(dialog.findViewById(R.id.iv_update_close));
        assertFalse(dialog.isShowing());
        // Once the dialog is closed, the start carries on as a first start and opens the guide.
        assertTrue(AppDriver.next(start) instanceof GuideActivity);
    }

    @Test
    public void finishedUpdateDownloadOpensTheInstallerWhenAllowed() throws Exception {
        // With INSTALL_PACKAGES granted, onDownloadFinish must start the installer at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INSTALL_PACKAGES);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        File apk = File.createTempFile("mcbus", ".apk");
        // The callback is called directly with an empty temp file, so no download takes place.
        start.onDownloadFinish(apk);
        Intent install = shadowOf(start).getNextStartedActivity();
        // The installer intent must carry the standard APK MIME type and point at the file's
        // absolute path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void tabsOpenTheirFragmentsAndBackTwiceExits() {
        Activity main = AppDriver.start(MainActivity.getIntent(Robolectric.buildActivity(Activity.class).setup().get()));
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment trip = fm.findFragmentById(R.id.fragment_container_main);
        // The trip tab's TeamShowFragment is the visible fragment when the main screen opens.
        assertTrue(trip instanceof TeamShowFragment && trip.isVisible());
        int[] tabs = {R.id.rb_tab_active, R.id.rb_tab_wifi, R.id.rb_tab_mine};
        Class<?>[] fragments = {ActiveFragment.class, WifiFuncFragment.class, PersonFragment.class};
        Fragment shown = trip;
        for (int i = 0; i < tabs.length; i++) {
            AppDriver.click(main, tabs[i]);
            Fragment f = fm.findFragmentById(R.id.fragment_container_main);
            // Each tab must show its own fragment and leave the previous one hidden, not removed,
            // so switching back can reuse it.
            assertTrue(fragments[i].isInstance(f) && f.isVisible() && shown.isHidden());
            shown = f;
        }
        AppDriver.click(main, R.id.rb_tab_trip);
        // Returning to the trip tab shows the very same fragment instance created at start.
        assertTrue(trip.isVisible() && shown.isHidden());

        back(main);
        // The first back press only shows the times_check_exit toast and keeps the activity open;
        // the second one finishes it.
        assertEquals(main.getString(R.string.times_check_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // Both halves of the key press are sent, as a real press delivers them, then the looper
        // idles so posted work runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(50);
    }

    /** A user's swipe from right to left across the view (pages a ViewPager on). */
    static void swipe(View view) {
        // All events share the down time t; for a width of 1000 the finger goes down at x 900,
        // moves in eight 30 ms steps to x 100 and lifts there at 300 ms, a drag of 80% of the
        // width.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.1f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        // The idle lets the pager's settle animation finish before the caller checks the new page.
        AppDriver.idle(500);
    }
}
