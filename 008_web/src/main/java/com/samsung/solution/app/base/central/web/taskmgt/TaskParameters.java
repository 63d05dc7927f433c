package com.samsung.solution.app.base.central.web.taskmgt;

/**
 * Base of the parameters sent by the task screens.
 */
public class TaskParameters {
}
