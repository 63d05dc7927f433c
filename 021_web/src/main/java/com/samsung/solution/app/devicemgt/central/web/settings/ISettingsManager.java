/*
 * Declares paper settings kept per domain: media sizes grouped by paper type, and a paper ratio.
 * These can be read separately or together, and are written back in a single call.
 */
package com.samsung.solution.app.devicemgt.central.web.settings;

import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.PaperTypeEnum;

public interface ISettingsManager {

    Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Number domainId, PaperTypeEnum parerType);

    Number getPaperRatio(Number domainId);

    Map<String, Object> getMediaSizesAndPaperRatio(Number domainId);

    void setMediaSizesAndPaperRatio(Number domainId, Map<String, String> mediaSizes, Number paperRatio);
}
