/*
 * Exercises FileUtil's static helpers on real files under Robolectric: the version and URL values
 * read at start, creating and deleting the version, dll and address files, MD5 checks driven by
 * the hash in a file name, and unzipping. Before each test version.txt is deleted and MainActivity
 * is launched, and that start must create the file again. The MD5 and zip tests work in a
 * TemporaryFolder that JUnit removes after each test.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torsavel.base.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FileUtil's paths are relative to the working directory: the build lays out target/device like a device's /. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    /**
     * A relative path that resolves against the working directory; it has to match where FileUtil
     * puts version.txt, as the check in the first test shows.
     */
    private static final String DATA = "data/data/com.torsavel.base/";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        // Deleting first means a version.txt found later was made by this start, not left over
        // from an earlier test.
        new File(DATA + "version.txt").delete();
        Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void initReadsTheAssetsAndCreatesTheDataVersionFile() throws Exception {
        assertEquals("1.0.0", FileUtil.GetApkVersionCode());
        assertEquals("http://localhost:8080/download/", FileUtil.GetUrlByKey("DownloadUrl"));
        // An unknown key gives the empty string, not null.
        assertEquals("", FileUtil.GetUrlByKey("NoSuchKey"));
        assertTrue(new File(DATA + "version.txt").isFile());
        // The version file made at start is empty; the write below shows the value is read back
        // from that same file.
        assertEquals("", FileUtil.GetDataVersion());
        FileUtil.writeDataStringToFile(FileUtil.GetDataVersionPath(), "1.0.7");
        assertEquals("1.0.7", FileUtil.GetDataVersion());
    }

    @Test
    public void deleteRemovesVersionDllAndAddressFiles() throws Exception {
        File dll = new File(FileUtil.GetDataDllPath() + FileUtil.GetDataDllName());
        File address = new File(FileUtil.GetAddressPath() + FileUtil.GetAddressFileName());
        FileUtil.ensureFolder(dll.getParentFile());
        assertTrue(FileUtil.create(dll.getPath()) && FileUtil.create(address.getPath()));
        // DeleteDllFile removes only the dll; it is then recreated so the broader delete can be
        // shown to remove it too.
        FileUtil.DeleteDllFile();
        assertFalse(dll.exists());
        assertTrue(FileUtil.create(dll.getPath()));
        FileUtil.DeleteVersionDLLAddressFile();
        assertFalse(dll.exists() || address.exists() || new File(DATA + "version.txt").exists());
        // After the delete, GetUrlByKey no longer finds DownloadUrl and falls back to the empty
        // string.
        assertEquals("", FileUtil.GetUrlByKey("DownloadUrl"));
    }

    @Test
    public void md5InTheFileNameIsChecked() throws Exception {
        // The name carries the MD5 of the content "hello", as getFileMd5 is asserted to return
        // below.
        File good = folder.newFile("code.5d41402abc4b2a76b9719d911017c592.dll");
        FileUtil.writeStringToFile(good, "hello");
        assertEquals("hello", FileUtil.readFileToString(good));
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileUtil.getFileMd5(good));
        assertTrue(FileUtil.checkFileMd5(good));
        // An upper-case hash and a trailing .tmp still pass checkTmpFileMd5, so case is ignored
        // and the hash is taken from before the .tmp suffix.
        File tmp = folder.newFile("code.5D41402ABC4B2A76B9719D911017C592.dll.tmp");
        FileUtil.writeStringToFile(tmp, "hello");
        assertTrue(FileUtil.checkTmpFileMd5(tmp));
        // A hash in the name that differs from the content's MD5 fails the check.
        File bad = folder.newFile("code.00000000000000000000000000000000.dll");
        FileUtil.writeStringToFile(bad, "hello");
        assertFalse(FileUtil.checkFileMd5(bad));
        // A name with no hash fails the check rather than throwing.
        File bare = folder.newFile("code");
        assertFalse(FileUtil.checkFileMd5(bare));
        // Two adjacent separators keep an empty piece between them: "a.b..c" gives a, b, "", c.
        assertEquals(Arrays.asList("a", "b", "", "c"), FileUtil.explode(".", "a.b..c"));
    }

    @Test
    public void unzipRestoresFoldersAndFiles() throws Exception {
        File zip = folder.newFile("bundle.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry with no data, which unzip must restore as an empty folder.
            out.putNextEntry(new ZipEntry("empty/"));
            // Its parent folders have no entries of their own, so unzip must create assets/level1
            // itself.
            out.putNextEntry(new ZipEntry("assets/level1/map.txt"));
            out.write("map".getBytes("UTF-8"));
        }
        // The target folder does not exist yet, so unzip must create it.
        String target = folder.getRoot() + "/out";
        FileUtil.unzip(zip, target);
        assertTrue(new File(target, "empty").isDirectory());
        assertEquals("map", FileUtil.readFileToString(target + "/assets/level1/map.txt"));
    }

    @Test
    public void unzipRefusesEntriesOutsideTheTargetFolder() throws Exception {
        File zip = folder.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Resolved against the target folder this name lands in the temporary folder's root,
            // outside the target.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("x".getBytes("UTF-8"));
        }
        try {
            FileUtil.unzip(zip, folder.getRoot() + "/out");
            // Reached only if unzip returns normally; the expected outcome is an IOException.
            fail("an entry outside the folder was unzipped");
        } catch (IOException expected) {
        }
        // The entry must be refused before anything is written, not only reported afterwards.
        assertFalse(new File(folder.getRoot(), "outside.txt").exists());
    }
}
