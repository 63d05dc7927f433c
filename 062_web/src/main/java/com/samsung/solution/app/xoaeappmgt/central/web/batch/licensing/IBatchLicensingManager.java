package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing;

import java.util.List;

import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;

/**
 * Turns the lines of an uploaded key file into batch activation task rows.
 */
public interface IBatchLicensingManager {

	List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> entries);
}
