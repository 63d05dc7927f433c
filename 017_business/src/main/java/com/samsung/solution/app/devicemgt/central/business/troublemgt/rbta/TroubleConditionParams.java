/*
 * Target of the JSON binding for a trouble condition: Jackson fills troublesSelected, the array of
 * selected trouble codes, through its setter.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

import org.codehaus.jackson.node.ArrayNode;

public class TroubleConditionParams {
    private ArrayNode troublesSelected;
    public void setTroublesSelected(ArrayNode troublesSelected) {
        this.troublesSelected = troublesSelected;
    }
    public ArrayNode getTroublesSelected() {
        return troublesSelected;
    }
}
