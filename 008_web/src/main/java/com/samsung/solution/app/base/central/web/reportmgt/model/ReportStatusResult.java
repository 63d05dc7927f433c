package com.samsung.solution.app.base.central.web.reportmgt.model;

public class ReportStatusResult {
}
