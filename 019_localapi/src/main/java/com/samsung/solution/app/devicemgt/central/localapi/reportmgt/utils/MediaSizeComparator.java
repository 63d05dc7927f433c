/*
 * Orders media size values by the text of their toString, and is Serializable so it can be stored
 * in serializable sorted collections.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import java.io.Serializable;
import java.util.Comparator;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class MediaSizeComparator implements Comparator<IMarkerCounterUnit.MediaSizeEnum>, Serializable {
    private static final long serialVersionUID = 5536158431387948613L;

    public int compare(IMarkerCounterUnit.MediaSizeEnum m0, IMarkerCounterUnit.MediaSizeEnum m1) {
        // Plain case-sensitive string comparison, so digits compare by character: "10" sorts
        // before "9".
        return m0.toString().compareTo(m1.toString());
    }
}
