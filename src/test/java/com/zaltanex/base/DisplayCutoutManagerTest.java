/*
 * Starts the main activity on Robolectric's default screen, which has no display cutout, and
 * checks what the start leaves. The window may lay out into the short-edge cutout area, and the
 * decor view carries the full-screen flags. DisplayCutoutManager holds a positive status bar
 * height, no notch and a {0, 0} notch size.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.torsavel.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayCutoutManagerTest {
    @Test
    public void theStartOpensFullScreenOnAScreenWithoutCutout() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the tasks still queued on the main looper, so any work the start posted has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking with the same flags checks only these three bits, so other visibility bits the
        // start may set do not fail the test.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
        assertTrue(DisplayCutoutManager.getStatusBarHeight() > 0);
        assertFalse(DisplayCutoutManager.getIsNotchScreen());
        assertArrayEquals(new int[] {0, 0}, DisplayCutoutManager.getNotchRects());
    }
}
