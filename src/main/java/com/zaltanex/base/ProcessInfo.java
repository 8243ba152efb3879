package com.zaltanex.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessInfo {

    List<ActivityManager.RunningAppProcessInfo> mlistRunning;
    private List<ProcessInfo_each> processInfoList = null;
    private ProcessInfo_each currentProcess = null;
    private ActivityManager mActivityManager = null;
    private long totalMem = 0;
    private String strTotalMem = "";
    private Context mContext = null;

    Debug.MemoryInfo[] memoryInfo;

    public ProcessInfo(ActivityManager activityManager,Context context) {
        this.mActivityManager = activityManager;
        mContext = context;
        getTotalMemory();
    }

    public String getMemoryInfo() {
        String totalInfo = strTotalMem + "-";
        totalInfo += getAvailMemory();

        totalInfo += "-";
        totalInfo += getCurrentProcessMemory();
        return totalInfo;
    }

    private String getCurrentProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();

        if (null != mlistRunning) {
            mlistRunning.clear();
        }
        mlistRunning = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : mlistRunning) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }

    private String getCurrentProcessMemory() {

        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();

        //获取当前进程的内存情况
        int[] myMempid = new int[]{myPid};
        memoryInfo = null;
        memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
        int memSize = memoryInfo[0].dalvikPrivateDirty;

        if (null == currentProcess) {
            currentProcess = new ProcessInfo_each();
        }
        currentProcess.setPid(myPid);
        currentProcess.setUid(myUid);
        currentProcess.setMemSize(memSize);
        currentProcess.setPocessName("");

        if (null != currentProcess) {
            return currentProcess.getMemSize() + "KB";
        } else {
            return "获取失败";
        }
    }

    public long getCurrentProcessMemoryLong() {
        //获取当前进程的内存情况
        int[] myMempid = new int[]{android.os.Process.myPid()};
        memoryInfo = null;
        memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
        long memSize = memoryInfo[0].getTotalPss() * 1024;
        return memSize;
    }

    private void showCurrentProcess() {
        if (null != currentProcess) {
            System.out.println("当前系统可用内存大小:" + getAvailMemory());
            System.out.println(currentProcess.getPocessName() + "占用内存大小" + currentProcess.getMemSize());
        }
    }

    private void showProcess() {
        int length = processInfoList.size();
        for (int i = 0; i < length; i++) {
            System.out.println(processInfoList.get(i).toString());
        }
    }

    public String getTotalMemory() {
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String[] split = bufferedReader.readLine().split("\\s+");
            totalMem = Integer.valueOf(split[1]).intValue();
            totalMem *= 1024;
            bufferedReader.close();
        } catch (IOException e) {
        }
        strTotalMem = Formatter.formatFileSize(mContext, totalMem);
        return strTotalMem;
    }

    //获取可用ram大小
    public String getAvailMemory() {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        return HumanReadable(outInfo.availMem);
    }

    public long getAvailMemoryLong() {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    public long getAvailMemoryLLong() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    public static long getTotalMemoryLong() {
        long totalMem = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String[] totalMems = bufferedReader.readLine().split("\\s+");
            totalMem = Long.valueOf(totalMems[1]).intValue() * 1024L;
            bufferedReader.close();
            fileReader.close();
        } catch (IOException e) {
        }
        return totalMem;
    }

    public long getTotalMemLong() {
        return totalMem;
    }

    public String getTotalMemLongInfo() {
        return strTotalMem;
    }

    @SuppressLint("DefaultLocale")
    public String HumanReadable(long bytes) {
        if (bytes >= 1073741824L)
            return String.format("%.1f GB", (float) bytes / 1073741824L);
        if (bytes >= 1048576L) {
            float f = (float) bytes / 1048576L;
            return String.format(f > 100.0F ? "%.0f MB" : "%.1f MB", f);
        }
        if (bytes >= 1024L) {
            float f = (float) bytes / 1024L;
            return String.format(f > 100.0F ? "%.0f KB" : "%.1f KB", f);
        }
        return String.format("%d B", bytes);
    }

    private String formateFileSize(long bytes) {
        return Formatter.formatFileSize(mContext, bytes);
    }

    private void getRunningAppProcessInfo() {

        processInfoList = new ArrayList<ProcessInfo_each>();

        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proInfo : procList) {
            int pid = proInfo.pid;//获取进程ID
            int uid = proInfo.uid;//获取进程UID
            String processName = proInfo.processName;//获取进程名

            int[] memPid = new int[]{pid};
            Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memPid);

            //获取进程的内存情况
            int memSize = memoryInfo[0].dalvikPrivateDirty;

            if (processName.equals("com.zzz.showFPS")) {
                currentProcess = new ProcessInfo_each();
                currentProcess.setPid(pid);
                currentProcess.setUid(uid);
                currentProcess.setMemSize(memSize);
                currentProcess.setPocessName(processName);
            }

            ProcessInfo_each processInfo_each = new ProcessInfo_each();
            processInfo_each.setPid(pid);
            processInfo_each.setUid(uid);
            processInfo_each.setMemSize(memSize);
            processInfo_each.setPocessName(processName);

            processInfoList.add(processInfo_each);
        }
    }
}
