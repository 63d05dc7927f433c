package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

/**
 * Public mutable fields with no checks; callers read and change the counters directly.
 */
public class PasscodeRetryInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    public long retryCount;            //retry count
    /**
     * Time values are stored as longs, 0 until set.
     */
    public long blockedTime;        //passcode 입력 실패로 blocked 된 시간
    public long firstFailTime;
}
