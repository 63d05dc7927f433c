package com.samsung.solution.app.base.central.web.taskmgt;

public class TaskParameters {
}
