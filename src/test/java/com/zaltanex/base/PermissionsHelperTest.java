/*
 * Checks PermissionsHelper against permissions granted on Robolectric's shadow application: the
 * single checks, the list of permissions not yet granted, requests that name just those, names
 * taken from the app's strings, and the overlay permission read from the draw-overlays setting.
 * The first two tests grant only storage.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torsavel.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsHelperTest {
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private static final String SMS = "android.permission.READ_SMS";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void checkAndTheNotGrantedList() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(PermissionsHelper.isGrantedStorage(activity));
        assertFalse(PermissionsHelper.isGrantedRecordAudio(activity));
        // A null activity gives false rather than throwing.
        assertFalse(PermissionsHelper.isGrantedRecordAudio(null));
        // A null permission counts as granted.
        assertTrue(PermissionsHelper.checkSelfPermission(activity, null));
        // Granted permissions are dropped and the rest keep their input order.
        assertArrayEquals(new String[] {AUDIO, SMS}, PermissionsHelper.getNotGrantPermissions(activity, new String[] {AUDIO, STORAGE, SMS}));
        assertEquals(0, PermissionsHelper.getNotGrantPermissions(activity, new String[0]).length);
    }

    @Test
    public void requestsAskOnlyForWhatIsNotGranted() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // True means a request was sent; it names only AUDIO and SMS, since storage is already
        // granted.
        assertTrue(PermissionsHelper.requestPermissions(activity, new String[] {AUDIO, STORAGE, SMS}, 9));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9, request.requestCode);
        assertArrayEquals(new String[] {AUDIO, SMS}, request.requestedPermissions);
        // With everything already granted no request is made and the call returns false.
        assertFalse(PermissionsHelper.requestPermissions(activity, new String[] {STORAGE}, 10));
        // Requests a single permission with the given code.
        PermissionsHelper.requestSelfPermissions(activity, SMS, 11);
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void namesComeFromTheAppStrings() {
        // The names follow the helper's own order, SMS before audio, not the input's, and CAMERA
        // yields no name.
        assertArrayEquals(new String[] {"短信", "录音"},
                PermissionsHelper.getPermissionName(activity, new String[] {AUDIO, "android.permission.CAMERA", SMS}));
    }

    @Test
    public void floatWindowFollowsTheOverlaySetting() {
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionsHelper.checkSelfPermission(activity, "android.permission.SYSTEM_ALERT_WINDOW"));
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays off, the answer must match isFloatWindowOpAllowed.
        assertEquals(PermissionsHelper.isFloatWindowOpAllowed(activity),
                PermissionsHelper.checkSelfPermission(activity, "android.permission.SYSTEM_ALERT_WINDOW"));
    }
}
