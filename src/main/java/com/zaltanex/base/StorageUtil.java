package com.zaltanex.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageUtil {
    private static final String TAG = "Pinwheel" + StorageUtil.class.getSimpleName();

    public static String getSecondStorageWithFreeSize(long size) {
        String secondStorage = null;
        HashSet<String> set = getSecondStorageSet();
        if (set != null && !set.isEmpty()) {
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                File file = new File(path);
                if (file.exists() && file.isDirectory()
                        && file.canWrite() && file.canRead()) {
                    if (file.getUsableSpace() > size) {
                        secondStorage = path;
                        break;
                    }
                }
            }
        }
        return secondStorage;
    }

    public static HashSet<String> getSecondStorageSet() {
        HashSet<String> set = StorageUtil.getStorageSet(new File("/system/etc/vold.fstab"), true);
        if (set != null) {
            set.addAll(getStorageSet(new File("/proc/mounts"), false));
        }
        if (set != null && set.isEmpty()) {

        }
        return set;
    }

    public static HashSet<String> getStorageSet() {
        HashSet<String> set = getStorageSet(new File("/system/etc/vold.fstab"), true);

        if (set != null) {
            set.addAll(getStorageSet(new File("/proc/mounts"), false));
            set.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (set == null || set.isEmpty()) {
            set = new HashSet<>();
            set.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return set;
    }

    public static HashSet<String> getStorageSet(File file, boolean isVold) {
        HashSet<String> set = new HashSet<>();

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                HashSet<String> changedSet;
                if (isVold) {
                    changedSet = parseVoldFile(line);
                } else {
                    changedSet = parseMountsFile(line);
                }

                if (changedSet != null) {
                    set.addAll(changedSet);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return set;
    }

    private static HashSet<String> parseMountsFile(String line) {
        if (line == null) {
            return null;
        }
        if (line.length() == 0) {
            return null;
        }
        if (line.startsWith("#")) {
            return null;
        }
        HashSet<String> set = new HashSet<>();
        String regexStr = "/dev/block/vold.*?((?:/mnt|storage)/.+?) vfat .*";
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(line);

        boolean find = matcher.find();
        if (find) {
            String group = matcher.group(1);
            if (!group.startsWith("/")) {
                group = "/" + group;
            }
            set.add(group);
            PLog.d(TAG, "parseMountsFile: " + group);
        }
        return set;
    }

    private static HashSet<String> parseVoldFile(String line) {
        if (line == null) {
            return null;
        }
        if (line.length() == 0) {
            return null;
        }
        if (line.startsWith("#")) {
            return null;
        }
        HashSet<String> set = new HashSet<>();
        String regexStr = "((?:/mnt|storage)/[^ ]+?)((?=[ ]+auto[ ]+)|(?=[ ]+(\\d*[ ]+)))";
        String regexStr0 = "((?:/mnt|storage)/.+?)[ ]+";
        Pattern pattern = Pattern.compile(regexStr);
        String group = null;
        Matcher matcher = pattern.matcher(line);
        boolean find = matcher.find();
        if (find) {
            group = matcher.group(1);
            if (!group.startsWith("/")) {
                group = "/" + group;
            }
            set.add(group);
            PLog.d(TAG, "parseVoldFile: " + group);
        }

        pattern = Pattern.compile(regexStr0);
        String group0 = null;
        matcher = pattern.matcher(line);
        boolean find0 = matcher.find();
        if (!find && find0) {
            group0 = matcher.group(1);
            if (!group0.startsWith("/")) {
                group0 = "/" + group0;
            }
            set.add(group0);

            PLog.d(TAG, "parseVoldFile: " + group0);
        }
        return set;
    }

    public static String checkStorageStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ResourcesInfo", Context.MODE_PRIVATE);
        String storageFullPath = sp.getString("StorageFullPath", "");
        if (storageFullPath.equals("")) {
            {
                File internal = context.getFilesDir();
                String status = Environment.getExternalStorageState();
                if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    File storage = Environment.getExternalStorageDirectory();
                    if (storage.canRead() && storage.canWrite()
                            && (storage.getUsableSpace() >= 200 * 1024 * 1024)) { // 手机存储
                        storageFullPath = storage.getAbsolutePath();
                    } else if ((storageFullPath = getSecondStorageWithFreeSize(250 * 1024 * 1024)) == null) { // 扩展存储
                        if ((storageFullPath = getSecondStorageWithFreeSize(storage.getUsableSpace())) == null) { // 动态查找一个存储
                            storageFullPath = storage.getAbsolutePath();
                        }
                        if (new File(storageFullPath).getUsableSpace() < 20 * 1024 * 1024) { // 优先使用存储，其次是内部存储
                            storageFullPath = internal.getAbsolutePath();
                        }
                    }
                } else {
                    storageFullPath = internal.getAbsolutePath();
                }
                if (!storageFullPath.equalsIgnoreCase(internal.getAbsolutePath())) {
                    storageFullPath += "/Android/data/" + context.getPackageName() + "/files";
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("StorageFullPath", storageFullPath);
                editor.apply();
            }
        }
        return storageFullPath;
    }

    public static String InitSDCard(Context context) {
        String sdcardPath = "";
        try {
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                sdcardPath = Environment.getExternalStorageDirectory().getPath();
            } else {
                sdcardPath = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            PLog.e(TAG, "InitSDCard:Exception" + e.getMessage());
        }

        return sdcardPath;
    }

    public static String getMountedObbPath(Context context, String name) {
        try {
            return ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getMountedObbPath(name);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isObbMounted(Context context, String name) {
        try {
            return ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).isObbMounted(name);
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isObbExists(Context context) {
        try {
            String obbname = getObbFilePath(context);
            PLog.d(TAG, "obbname : " + obbname);
            return FileUtil.fileExists(obbname);
        } catch (Exception e) {
        }
        return false;
    }

    public static String getObbFilePath(Context context) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/"
                    + context.getPackageName() + File.separator + "main." + DeviceUtil.getApkVersionCode(context)
                    + "." + context.getPackageName() + ".obb";
            return path;
        } catch (Exception e) {
            PLog.e("getObbFilePath", e.getMessage());
        }
        return null;
    }

    public static void unZipObb(Context context) throws IOException {
        String obbFilePath = getObbFilePath(context);
        PLog.i(TAG, "xxx->unZipObb。obbFilePath ： " + obbFilePath);
        if (obbFilePath == null) {
            return;
        }
        File file = new File(obbFilePath);
        if (!file.exists()) {
            PLog.e(TAG, obbFilePath + " not exists");
            Obb.getObbUrl(context, "");
        } else {
            File externalFilesDir = context.getExternalFilesDir("data");
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
                FileUtil.unzip(file, externalFilesDir.getAbsolutePath());
            } else {
                /*目录为空（或无法列出）且文件列表缺失时重新解压*/
                File fileList = new File(externalFilesDir.toString() + "/assetbundlesforandroid/fileList.bin");
                File[] dataFiles = externalFilesDir.listFiles();
                if ((dataFiles == null || dataFiles.length == 0) && !fileList.exists()) {
                    FileUtil.unzip(file, externalFilesDir.getAbsolutePath());
                }
            }
        }
    }
}
