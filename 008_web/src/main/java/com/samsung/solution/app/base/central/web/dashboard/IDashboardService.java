package com.samsung.solution.app.base.central.web.dashboard;

public interface IDashboardService {
}
