/*
 * Declares per-domain storage of paper size entries: getMediaSizes returns media sizes for a
 * domain and paper type, setMediaSizes takes a string-to-string map, add stores one PaperSize, and
 * deleteAll clears a domain.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.PaperTypeEnum;

public interface IPaperSizeRepository {
    public Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Long domainId, PaperTypeEnum paperType);

    public void setMediaSizes(Long domainId, Map<String, String> newMediaSizes);

    public PaperSize add(PaperSize paperSize);

    public void deleteAll(Long domainId);
}
