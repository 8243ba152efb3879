/*
 * Drives DownloadApk against Robolectric's shadow DownloadManager. Setup queues an unrelated
 * request first, then builds a DownloadApk, which must enqueue the APK as request 1 with the
 * package-archive MIME type. A status change is simulated by setting the shadow request's status
 * and notifying DownloadManagerPro.CONTENT_URI. The listener's reports are then checked as "state
 * current/total" strings. Completion is simulated by the DOWNLOAD_COMPLETE broadcast for id 1, and
 * the install intent, if any, is read from the activities started.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    /**
     * Each listener call appends one "state current/total" entry, so both the order and the number
     * of reports can be asserted.
     */
    private final List<String> reports = new ArrayList<>();
    private DownloadApk apk;
    private ShadowDownloadManager.ShadowRequest request;

    @Before
    public void enqueue() {
        // another app's download is queued first, so this one's id is not 0 (as on a device)
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.apk")));
        apk = new DownloadApk(activity, "http://localhost/game.apk", (state, current, total) -> reports.add(state + " " + current + "/" + total));
        // Id 1 because the request queued just above took id 0.
        request = shadowOf(shadowOf(downloads).getRequest(1));
        assertEquals(Uri.parse("http://localhost/game.apk"), request.getUri());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
    }

    private void change(int status) {
        request.setStatus(status);
        // The change notification is what makes DownloadApk look at the status again; setting the
        // status alone, as afterDestroyNothingIsHeard does after its last change, reports nothing
        // by itself.
        activity.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle(); // the observer reports on the main thread
    }

    private Intent complete() {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void progressThenSuccessThenInstall() throws Exception {
        request.setBytesSoFar(512);
        request.setTotalSize(2048);
        change(DownloadManager.STATUS_RUNNING);
        change(DownloadManager.STATUS_SUCCESSFUL);
        // A repeated success notification must add no second report: the expected list holds one
        // "97" entry.
        change(DownloadManager.STATUS_SUCCESSFUL);
        // The running report carries 512 of 2048 bytes; the success report, 97, carries 0/0, and
        // the failure test below expects 98.
        assertEquals(Arrays.asList("99 512/2048", "97 0/0"), reports);

        // The file is written where the request says it will land, so the completion handler finds
        // a real APK to offer.
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K'});
        }
        // as on a device, the public Download folder lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
        // as Android 7+ does for an app that targets it: a file:// Uri handed to another app is fatal
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        Intent install = complete();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://com.torsavel.base.fileprovider/download/57.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failureIsReportedAndNothingInstalled() {
        change(DownloadManager.STATUS_FAILED);
        assertEquals(Arrays.asList("98 0/0"), reports);
        // Without a successful download, the completion broadcast starts no activity.
        assertNull(complete());
    }

    @Test
    public void afterDestroyNothingIsHeard() {
        // Detaching before any change means neither the later status change nor the completion
        // broadcast may reach the listener.
        apk.onDestroy();
        change(DownloadManager.STATUS_RUNNING);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(reports.isEmpty());
        assertNull(complete());
    }

    @Test
    public void appSizeIsFormatted() {
        // 0 gives "0M" rather than "0B"; 1536 is 1.5 × 1024, giving "1.5K"; 2359296 is 2.25 ×
        // 1048576, giving "2.25M".
        assertEquals("0M", DownloadApk.getAppSize(0).toString());
        assertEquals("512B", DownloadApk.getAppSize(512).toString());
        assertEquals("1.5K", DownloadApk.getAppSize(1536).toString());
        assertEquals("2.25M", DownloadApk.getAppSize(2359296).toString());
    }
}
