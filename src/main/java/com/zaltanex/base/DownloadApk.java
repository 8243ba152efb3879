/*
 * Downloads an APK from a given URL through the system DownloadManager into the public Downloads
 * folder, then starts the package installer when that download finishes. The constructor calls
 * onCreate, which registers a content observer on the downloads table and a completion broadcast
 * receiver, enqueues the request and stores its id in downloadId. Each change the observer sees
 * runs updateView, which reads bytes and status for that id and sends progress, failure or success
 * codes to the IDownProgress callback. DownLoadHandler formats the same figures for an optional
 * progress dialog, CompleteReceiver installs the file when the broadcast carries the stored id,
 * and onDestroy must be called to unregister both listeners.
 */
package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

@SuppressLint("NewApi")
public class DownloadApk {
    public static final int KB_2_BYTE = 1024;
    public static final int MB_2_BYTE = 1024 * 1024;
    private static final String DOWNLOAD_FOLDER_NAME = "Download";
    private static final String TAG = "CatDog" + DownloadApk.class.getSimpleName();
    static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    /**
     * Used as both the notification title and its description.
     */
    private static final String DOWNLOAD_INFO = "赛车";
    static final String DOWNLOAD_FILE_NAME = "57.apk";
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; the observer, receiver and handler all compare against or query this
     * single id, so only the latest enqueued download is tracked.
     */
    private long downloadId = 0;
    private DownloadChangeObserver downloadObserver;
    private CompleteReceiver completeReceiver;
    private DownloadManagerPro downloadManagerPro;
    private ProgressDialog mpDialog;
    private DownLoadHandler handler;
    private File DownloadPathFile;
    private String mUrl;

    private IDownProgress mDownProgress = null;

    /**
     * Gates every use of mpDialog; while false the dialog is never created and no messages reach
     * DownLoadHandler from updateView.
     */
    private boolean mbShowProgressDialog = false;
    /**
     * Set once a failed or successful status has been reported so updateView stops sending further
     * callbacks; reset to false on each new enqueue.
     */
    private boolean mbFinished = false;

    /**
     * The constructor starts the download at once, so a caller must pair each instance with one
     * onDestroy call.
     */
    public DownloadApk(Activity activity, String uri, IDownProgress onDownloadAppProgress) {
        context = activity;
        mUrl = uri;
        mDownProgress = onDownloadAppProgress;
        onCreate();
    }

    /**
     * Unregisters what onCreate registered; unregisterReceiver throws IllegalArgumentException if
     * the receiver is not registered, so this should run once per onCreate.
     */
    public void onDestroy() {
        context.getContentResolver().unregisterContentObserver(downloadObserver);
        context.unregisterReceiver(completeReceiver);
    }

    public void onCreate() {
        // The handler must exist before the observer, because the observer's constructor passes it
        // to ContentObserver so onChange runs on this handler's thread.
        handler = new DownLoadHandler();
        downloadObserver = new DownloadChangeObserver();
        completeReceiver = new CompleteReceiver();
        /** register download success broadcast **/
        context.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true,
                downloadObserver);
        // Receives ACTION_DOWNLOAD_COMPLETE for every download on the device; CompleteReceiver
        // filters by downloadId.
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        // 根目录
        DownloadPathFile = new File(path + File.separator + DOWNLOAD_FOLDER_NAME);
        // Both a "Download" folder and the DIRECTORY_DOWNLOADS folder are created if absent; only
        // the second is kept in DownloadPathFile and used to build f.
        if (!DownloadPathFile.exists() || !DownloadPathFile.isDirectory())
            DownloadPathFile.mkdirs();
        DownloadPathFile = new File(path + File.separator + Environment.DIRECTORY_DOWNLOADS);
        if (!DownloadPathFile.exists() || !DownloadPathFile.isDirectory())
            DownloadPathFile.mkdirs();

        File f = new File(DownloadPathFile, DOWNLOAD_FILE_NAME);

        // A leftover file of the same name is deleted only below Honeycomb; on newer versions it
        // is left in place.
        if (f.isFile() & f.exists() & (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB))
            f.delete();

        PLog.i(TAG, f.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
        // 下载提示文件存放位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FILE_NAME);
        request.setTitle(DOWNLOAD_INFO);
        request.setDescription(DOWNLOAD_INFO);
        // Keeps the notification visible during the download and after it completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        // 设置mimetype
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns at once; the download runs in the system service and is followed through
        // the observer and receiver.
        downloadId = downloadManager.enqueue(request);
        mbFinished = false;
        if (mbShowProgressDialog)
            {
                /** progress **/
                mpDialog = new ProgressDialog(context);
                mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mpDialog.setTitle("提示");
                mpDialog.setMessage("正在下载最新软件，需要较长时间，是否切换后台下载?");
                mpDialog.setIndeterminate(false);
                mpDialog.setCancelable(false);
                // The button sends the user to the home screen; the download keeps running in
                // DownloadManager.
                mpDialog.setButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(i);
                    }
                });

                mpDialog.show();
            }
        // Called once right after enqueue so the callback gets an initial state before any change
        // notification arrives.
        updateView();
    }

    public void updateView() {
        // The code treats index 0 as bytes downloaded so far, index 1 as total bytes and index 2
        // as the DownloadManager status.
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        if (mbShowProgressDialog)
            handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
        if (mDownProgress != null)
        {
            if(mbFinished)
                return;
            int status = bytesAndStatus[2];
            // Paused, pending and running all count as in progress and report code 99 with raw
            // byte position and total.
            if(isDownloading(status))
            {
                int iMax = bytesAndStatus[1];
                int iPos = bytesAndStatus[0];
                mDownProgress.onChangeState(99, iPos, iMax);
            }
            else if(status == DownloadManager.STATUS_FAILED)
            {
                mbFinished = true;
                mDownProgress.onChangeState(98, 0, 0);
            }
            else if(status == DownloadManager.STATUS_SUCCESSFUL)
            {
                mbFinished = true;
                mDownProgress.onChangeState(97, 0, 0);
            }
        }
        PLog.i(TAG, "updateView  downloadId-- " + downloadId + "ss0---" + bytesAndStatus[0] + "ss1---"
                + bytesAndStatus[1] + "ss2---" + bytesAndStatus[2]);

    }

    // get apppsize format
    public static CharSequence getAppSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        if (size >= MB_2_BYTE) {
            StringBuilder s = new StringBuilder(16);
            s.append(DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE));
            s.append("M");
            return s;
        } else if (size >= KB_2_BYTE) {
            StringBuilder s = new StringBuilder(16);
            s.append(DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE));
            s.append("K");
            return s;
        } else {
            StringBuilder s = new StringBuilder(16);
            s.append(String.valueOf(size));
            s.append("B");
            return s.toString();
        }
    }

    /**
     * Returns false without starting anything unless path is a non-empty regular file that exists;
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as a broadcast
     * receiver.
     */
    public static boolean install(Context c, File path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if ((path != null) && (path.length() > 0) && (path.exists()) && (path.isFile())) {
            Uri uri = Uri.fromFile(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0以上不能把file://交给安装程序，改用FileProvider
                // The authority is the package name plus ".fileprovider", so a FileProvider with
                // that authority must be declared for this call to succeed; the read grant lets
                // the installer open the content URI.
                uri = FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", path);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean isDownloading(int status) {
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                return true;
            default:
                return false;
        }

    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    /**
     * Ignores broadcasts whose id is missing (read as 0) or belongs to another download.
     */
    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * get the id of downloaded file
             */
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if ((completeDownloadId != 0) & (completeDownloadId == downloadId)) {
                if (mbShowProgressDialog)
                    mpDialog.dismiss();
                // The complete broadcast is also sent for failed downloads, so the status is
                // checked before installing.
                if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    // Installs the path reported for the download id rather than the path built in
                    // onCreate.
                    String apkFilePath = downloadManagerPro.getFileName(downloadId);

                    PLog.i(TAG, "install-----" + apkFilePath);
                    install(context, new File(apkFilePath));
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    class DownLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PLog.i(TAG, "DownLoadHandler");
            if(msg.what ==0)
            {
                int status = (Integer) msg.obj;
                if (isDownloading(status)) {
                    if (mbShowProgressDialog)
                        mpDialog.show();
                    PLog.i(TAG, "isDownloading" + status);
                    // A negative total is reported as code 96 with no position.
                    if (msg.arg2 < 0) {
                        if (mDownProgress != null)
                            mDownProgress.onChangeState(96, 0, 0);
                    }
                    else {
                        int imax = msg.arg2;
                        int icur = msg.arg1;
                        String smax = "";
                        String scur = "";
                        // Total and current are both scaled by the unit chosen from the total,
                        // with integer division. For example a total of 3145728 and current of
                        // 1572864 give imax 3 and icur 1, shown as "1MB/3MB".
                        if (msg.arg2 >= MB_2_BYTE) {
                            imax = (msg.arg2 / MB_2_BYTE);
                            icur = (msg.arg1 / MB_2_BYTE);
                            smax = imax + "MB";
                            scur = icur + "MB";
                        } else if (msg.arg2 >= KB_2_BYTE) {
                            imax = (msg.arg2 / KB_2_BYTE);
                            icur = (msg.arg1 / KB_2_BYTE);
                            smax = imax + "KB";
                            scur = icur + "KB";
                        } else {
                            imax = msg.arg2;
                            icur = msg.arg1;
                            smax = imax + "B";
                            scur = icur + "B";
                        }
                        if (mbShowProgressDialog) {
                            mpDialog.setMax(imax);
                            mpDialog.setProgress(icur);
                            mpDialog.setMessage("正在下载最新版本安装包，需要较长时间，是否切换后台下载?" + "\r\n下载：" + scur + "/" + smax);
                        }
                        if (mDownProgress != null)
                            mDownProgress.onChangeState(99, icur, imax);

                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    if (mbShowProgressDialog)
                        mpDialog.dismiss();
                    // The failed entry is removed from DownloadManager before the toast and code
                    // 98 are sent.
                    downloadManager.remove(downloadId);
                    Toast.makeText(context, "存储空间不足  下载失败", Toast.LENGTH_SHORT).show();
                    if (mDownProgress != null)
                        mDownProgress.onChangeState(98, 0, 0);
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                    if (mDownProgress != null)
                        mDownProgress.onChangeState(97, 0, 0);
                }
            }
        }
    }
}
