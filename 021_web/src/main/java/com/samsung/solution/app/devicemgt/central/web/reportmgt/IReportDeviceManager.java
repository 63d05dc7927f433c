/*
 * Contract for device report lookups: one device group's id and name by id, and the device column
 * model.
 */
package com.samsung.solution.app.devicemgt.central.web.reportmgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;

import java.util.Map;

public interface IReportDeviceManager {

	Map<String, Object> getGroupInfo(Number groupId) throws Exception;

	ColumnModel getColumns();

}
