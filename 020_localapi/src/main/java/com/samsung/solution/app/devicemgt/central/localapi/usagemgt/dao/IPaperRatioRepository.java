/*
 * Declares storage for one paper ratio per managed domain, read, saved and deleted by domain ID.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;

public interface IPaperRatioRepository {
    public PaperRatio get(Long domainId);

    public void save(PaperRatio paperRatio);

    public void delete(Long domainId);
}
