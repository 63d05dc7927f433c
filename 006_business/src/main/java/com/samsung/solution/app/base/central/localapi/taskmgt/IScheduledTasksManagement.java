package com.samsung.solution.app.base.central.localapi.taskmgt;

public interface IScheduledTasksManagement {
}
