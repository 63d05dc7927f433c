package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

/**
 * Lifecycle states of a task record.
 */
public enum TaskStateEnum {
    IN_PROGRESS, SUCCEED, FAILED
}
