package com.samsung.solution.app.devicemgt.central.localapi.widget;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceGroupInfo;

import java.util.List;
import java.util.Map;

import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.widget.model.ResultVO;

/**
 * A dashboard widget of device management: its total count and its list, both computed from a raw
 * settings map, its columns, and the group it shows.
 */
public interface IWidgetService {

	ResultVO getListWithTotal(Map<String, Object> params) throws Exception;

	ResultVO getTotalCount(Map<String, Object> params) throws Exception;

	ColumnModel getColumns();

	List<String> getDefaultColumnIds();

	/**
	 * May return null when no group matches the id.
	 */
	DeviceGroupInfo getDeviceGroupInfo(Number groupId) throws ListingException;
}
