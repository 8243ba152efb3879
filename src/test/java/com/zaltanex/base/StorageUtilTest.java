/*
 * Feeds StorageUtil hand-written vold.fstab-style and mounts-style files, written line by line
 * into a TemporaryFolder file, and checks which mount points getStorageSet keeps. It then checks
 * the folder chosen by InitSDCard and checkStorageStatus for removed and mounted external storage.
 * It also checks the OBB path, its presence check, and unzipping it into the external data folder,
 * or the licence check logged under CatDogObb when no OBB exists.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {
    private final Application context = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String... lines) throws Exception {
        File file = folder.newFile();
        FileUtil.writeStringToFile(file, String.join("\n", lines));
        return file;
    }

    @Test
    public void voldFileRules() throws Exception {
        // The flag true reads the dev_mount format; of these lines only the commented one and the
        // /mnt mount point are left out of the expected set.
        File vold = file("# dev_mount sdcard /storage/commented auto /devices",
                "dev_mount sdcard /storage/extSdCard auto /devices/platform/mmc",
                "dev_mount usb /storage/usb0 11 /devices/platform/usb",
                "dev_mount flash /mnt 5 /devices/platform/flash",
                "dev_mount other /storage/sdcard1 vfat",
                "dev_mount internal /mnt/sdcard auto /devices/platform/emmc",
                "");
        assertEquals(new HashSet<>(Arrays.asList("/storage/extSdCard", "/storage/usb0", "/storage/sdcard1", "/mnt/sdcard")),
                StorageUtil.getStorageSet(vold, true));
    }

    @Test
    public void mountsFileRules() throws Exception {
        // The flag false reads the mounts format; only the two vold block devices are kept, while
        // the ext4 device and the commented line are dropped.
        File mounts = file("/dev/block/vold/179:65 /storage/sdcard1 vfat rw,dirsync 0 0",
                "/dev/block/vold/179:66 /mnt/media_rw/extSdCard vfat rw 0 0",
                "/dev/block/mmcblk0p9 /storage/emulated ext4 rw 0 0",
                "# /dev/block/vold/179:67 /storage/usb vfat rw");
        assertEquals(new HashSet<>(Arrays.asList("/storage/sdcard1", "/mnt/media_rw/extSdCard")), StorageUtil.getStorageSet(mounts, false));
        // A missing file gives an empty set rather than an exception.
        assertTrue(StorageUtil.getStorageSet(new File(folder.getRoot(), "missing"), false).isEmpty());
    }

    @Test
    public void storageStatusIsChosenOnceAndKept() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        String internal = context.getFilesDir().getAbsolutePath();
        assertEquals(internal, StorageUtil.InitSDCard(context));
        // checkStorageStatus returns the folder chosen by InitSDCard.
        assertEquals(internal, StorageUtil.checkStorageStatus(context));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounting afterwards does not change the kept choice.
        assertEquals(internal, StorageUtil.checkStorageStatus(context));
        // Calling InitSDCard again chooses afresh and returns the external storage root.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), StorageUtil.InitSDCard(context));
    }

    @Test
    public void mountedStorageGetsTheAppFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When mounted, the status is the app's own files folder on external storage.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.torsavel.base/files",
                StorageUtil.checkStorageStatus(context));
    }

    @Test
    public void presentObbIsUnzippedIntoTheEmptyDataFolder() throws Exception {
        File obb = new File(StorageUtil.getObbFilePath(context));
        // The OBB sits under Android/obb/<package> and is named main.1.<package>.obb.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/obb/com.torsavel.base/main.1.com.torsavel.base.obb", obb.getPath());
        assertFalse(StorageUtil.isObbExists(context));
        obb.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(obb))) {
            // A zip with one entry is enough for the presence check and the unzip.
            out.putNextEntry(new ZipEntry("assetbundlesforandroid/fileList.bin"));
        }
        assertTrue(StorageUtil.isObbExists(context));
        StorageUtil.unZipObb(context);
        // The entry is unpacked below the app's external "data" files folder.
        assertTrue(new File(context.getExternalFilesDir("data"), "assetbundlesforandroid/fileList.bin").exists());
        // With the OBB present, nothing is logged under CatDogObb.
        assertTrue(ShadowLog.getLogsForTag("CatDogObb").isEmpty());
    }

    @Test
    public void missingObbRunsTheLicenceCheckWhichIsRefused() throws Exception {
        StorageUtil.unZipObb(context);
        // Without the OBB, the first CatDogObb log line must be this refusal.
        assertEquals("dontAllow:561", ShadowLog.getLogsForTag("CatDogObb").get(0).msg);
        // After the refusal the data folder stays empty.
        assertFalse(context.getExternalFilesDir("data").list().length > 0);
    }
}
