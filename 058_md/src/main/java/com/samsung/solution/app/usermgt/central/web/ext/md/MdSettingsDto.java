/*
 * Carries the managed domain id that the service listings leave out; it is zero until set.
 */
package com.samsung.solution.app.usermgt.central.web.ext.md;

public class MdSettingsDto {

    private long mdId;

    public MdSettingsDto() {}

    public long getMdId() {
        return mdId;
    }

    public void setMdId(long mdId) {
        this.mdId = mdId;
    }
}
