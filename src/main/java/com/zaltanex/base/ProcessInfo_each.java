/*
 * Mutable record of one process: pid, uid, memory size in KB and name, each with a getter and
 * setter. toString gives, for example, "pid:123, uid:10001, memSize:2048KB, processName:x".
 */
package com.zaltanex.base;

//单个进程的信息
public class ProcessInfo_each {
    private int pid;
    private int uid;
    private int memSize; //KB
    private String pocessName;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMemSize() {
        return memSize;
    }

    public void setMemSize(int memSize) {
        this.memSize = memSize;
    }

    public String getPocessName() {
        return pocessName;
    }

    public void setPocessName(String pocessName) {
        this.pocessName = pocessName;
    }

    @Override
    public String toString() {
        return "pid:" + pid + ", uid:" + uid + ", memSize:" + memSize + "KB, processName:" + pocessName;
    }
}
