package com.samsung.solution.app.devicemgt.central.localapi.widget;

import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.IWidgetService;
import net.obsalio.solutionplatform.widget.model.ResultVO;

import java.util.Map;

import net.obsalio.listing.ListingException;

/**
 * Usage Top/Low Widget Service Remote Interface.
 */
public interface IUsageTopLowWidgetService extends IWidgetService, IMobileWidgetService {

	/** The top-usage list when isDesc is true, else the low-usage list. */
	ResultVO getListWithTotal(Map<String, Object> listSettings, boolean isDesc) throws ListingException;
}
