package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

/**
 * What page of the history of one job log state task the UI asks for: the list settings of the
 * device history.
 */
public class NjaDeviceHistoryModelParams extends DevicesHistoryListSettings {
}
