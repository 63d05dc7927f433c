package com.samsung.solution.app.base.central.web.reportmgt.model;

/**
 * Status returned when a report request has been accepted.
 */
public class ReportStatusResult {
}
