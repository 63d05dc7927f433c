package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

/**
 * How a historical task factory works on a task: start it as a new task, or run the actions of an
 * existing task again (all of them, or the failed ones).
 */
public enum HistoricalTaskModeEnum {
    START_NEW, RESTART_ALL, RESTART_FAILED
}
