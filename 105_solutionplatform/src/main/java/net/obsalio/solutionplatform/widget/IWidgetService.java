/*
 * Contract for widget services: fetch a list with its total, or only the total, from a parameter
 * map; describe available and default columns; and resolve a device group. The name constants
 * equal the two data methods' names.
 */
package net.obsalio.solutionplatform.widget;

import java.util.List;
import java.util.Map;

import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.model.DeviceGroupInfo;
import net.obsalio.solutionplatform.widget.model.ResultVO;

public interface IWidgetService {

	public static final String TOTAL_COUNT_FUNCTION_NAME = "getTotalCount";
	public static final String LIST_WITH_TOTAL_FUNCTION_NAME = "getListWithTotal";

	public ResultVO getListWithTotal(Map<String, Object> params) throws Exception;
	public ResultVO getTotalCount(Map<String, Object> params) throws Exception;

	public ColumnModel getColumns();

	public List<String> getDefaultColumnIds();

	DeviceGroupInfo getDeviceGroupInfo(Number groupId) throws ListingException;
}
