/*
 * Tracks one pending print job for a web device: its job ID, how many devices have sent a
 * notification for it, and when it was last touched. updateNotiDeviceCount counts a notification
 * and refreshes the time, and isOverTime uses both values to decide whether waiting has run out.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

public class PrintPendingJobInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private String webDeviceIP;
    private int printJobID;                // 출력 잡의 ID
    private int notiDeviceCount = 0;      // Noti를 Pending한 기기의 개수
    private long lastAccessTime;          // 마지막 접근 시간
    /**
     * Per-instance value in milliseconds, not a static constant.
     */
    private int NOTI_TIMEOUT = 60000;      // Noti 대기 제한 시간(ms)


    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    public String getWebDeviceIP() {
        return webDeviceIP;
    }

    public void setWebDeviceIP(String webDeviceIP) {
        this.webDeviceIP = webDeviceIP;
    }

    public int getPrintJobID() {
        return printJobID;
    }

    public void setPrintJobID(int printJobID) {
        this.printJobID = printJobID;
    }

    public int getNotiDeviceCount() {
        return notiDeviceCount;
    }

    /**
     * Sets the count without touching lastAccessTime, unlike updateNotiDeviceCount.
     */
    public void setNotiDeviceCount(int notiCount) {
        this.notiDeviceCount = notiCount;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void updateNotiDeviceCount() {
        notiDeviceCount++;
        setLastAccessTime(System.currentTimeMillis());
    }

    /**
     * True only when more than 60000 ms have passed since the last access and fewer than 2 devices
     * have notified. For example, last access 1000, now 62000 and count 1 gives true, while count
     * 2 gives false. If lastAccessTime is never set it stays 0, so an object with a count below 2
     * is over time at once.
     */
    public boolean isOverTime()    // NOTI 대기 시간 초과 여부 확인
    {
        // TIME LIMIT을 넘었고 NOTI 기기들의 개수가 2 미만이면 초과로 판단
        if (System.currentTimeMillis() - lastAccessTime > NOTI_TIMEOUT && notiDeviceCount < 2)
            return true;
        else
            return false;
    }
}
