package com.samsung.solution.app.base.central.web.reportmgt.task;

public class TaskHelper {
}
