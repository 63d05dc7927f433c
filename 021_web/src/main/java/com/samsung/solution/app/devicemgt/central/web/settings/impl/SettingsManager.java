/*
 * Implements the paper settings contract by handing each call to a paper size repository and a
 * paper ratio repository, converting the domain id to a long first. The reads are marked read-only
 * transactional. The combined write is marked to run in one transaction, so the size update and
 * the ratio change belong to the same unit of work.
 */
package com.samsung.solution.app.devicemgt.central.web.settings.impl;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperSizeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;
import com.samsung.solution.app.devicemgt.central.web.settings.ISettingsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.PaperTypeEnum;

import org.springframework.transaction.annotation.Transactional;

public class SettingsManager implements ISettingsManager  {

    private final IPaperSizeRepository paperSizeRepository;
    private final IPaperRatioRepository paperRatioRepository;

    public SettingsManager(IPaperSizeRepository paperSizeRepository, IPaperRatioRepository paperRatioRepository) {
        this.paperSizeRepository = paperSizeRepository;
        this.paperRatioRepository = paperRatioRepository;
    }

    @Override
    @Transactional(readOnly = true)
    public Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Number domainId, PaperTypeEnum parerType) {
        return paperSizeRepository.getMediaSizes(domainId.longValue(), parerType);
    }

    @Override
    @Transactional(readOnly = true)
    public Number getPaperRatio(Number domainId){
        // Expects the repository to return a ratio entry for every domain asked for, because its
        // value is read directly from the result.
        return paperRatioRepository.get(domainId.longValue()).getPaperRatioValue();
    }

    @Override
    @Transactional(readOnly = true)
    public Map<String, Object> getMediaSizesAndPaperRatio(Number domainId) {
        // The map ends up with three keys: "Small" and "Large", each holding that paper type's
        // media size set, and "paperRatio" holding the ratio value.
        Map<String, Object> res = new HashMap<>(3);
        res.put(PaperTypeEnum.Small.name(), getMediaSizes(domainId, PaperTypeEnum.Small));
        res.put(PaperTypeEnum.Large.name(), getMediaSizes(domainId, PaperTypeEnum.Large));
        res.put("paperRatio", getPaperRatio(domainId));
        return res;
    }

    @Override
    @Transactional
    public void setMediaSizesAndPaperRatio(Number domainId, Map<String, String> mediaSizes, Number paperRatio) {
        // The media size map is passed to the repository exactly as received from the caller.
        paperSizeRepository.setMediaSizes(domainId.longValue(), mediaSizes);

        PaperRatio entry = paperRatioRepository.get(domainId.longValue());
        // The ratio is narrowed to a float before it is stored on the fetched entry. No separate
        // save call follows here.
        entry.setPaperRatioValue(paperRatio.floatValue());
    }
}
