/*
 * Transfer states of a Par, read and set through IRpar. Each constant carries a state string equal
 * to its own name, which getState returns.
 */
package com.samsung.bcps.inter.irpar;

public enum XoaWebParState {
    PAR_INITIAL("PAR_INITIAL"),
    PAR_TRANSFER_PASS("PAR_TRANSFER_PASS"),
    PAR_NO_FIND_4LINE_PAR("PAR_NO_FIND_4LINE_PAR"),
    PAR_NO_FIND_GUI_PAR("PAR_NO_FIND_GUI_PAR"),
    PAR_INVALID_XOAWEB_USER_AGENT("PAR_INVALID_XOAWEB_USER_AGENT");

    private String parState = "";
    
    XoaWebParState (String parState) {
        this.parState = parState;
    }

    /*
     * Acquire state string
     */
    public String getState() {
        return parState;
    }
}
