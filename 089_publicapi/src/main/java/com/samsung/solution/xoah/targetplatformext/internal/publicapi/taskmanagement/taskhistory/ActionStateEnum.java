/*
 * Fixed set of states an action record can be in, from waiting to succeeded.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

public enum ActionStateEnum {
    WAITING, IN_PROGRESS, STOPPED, FAILED, SUCCEED
}
