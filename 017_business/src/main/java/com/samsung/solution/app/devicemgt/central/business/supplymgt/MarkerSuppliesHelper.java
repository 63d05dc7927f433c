/*
 * Builds a readable text dump of a list of marker supplies for logging. Each entry is formatted by
 * MarkerSuppliesUtils.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;

import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

/**
 * Log formatting of marker supplies tables.
 */
public final class MarkerSuppliesHelper {

    /**
     * The constructor is private so that this class, which holds only a static method, cannot be
     * instantiated from outside.
     */
    private MarkerSuppliesHelper() {
    }

    /**
     * The table's name and size, then one line per supply.
     */
    public static String markerSuppliesTableToString(String name, List<IMarkerSupplies> table) {
        // A null list yields the name followed by ': null', so a missing table shows up in the log
        // instead of causing an exception.
        if (table == null) {
            return name + ": null";
        }
        StringBuilder buf = new StringBuilder(name).append(": size=").append(table.size());
        int i = 0;
        for (IMarkerSupplies supplies : table) {
            // Each entry sits on its own line after a CRLF and is labelled name#index, counting
            // from 0. For example, name "cur" with two entries gives 'cur: size=2' followed by the
            // lines for cur#0 and cur#1.
            buf.append("\r\n").append(MarkerSuppliesUtils.markerSuppliesToString(name + "#" + i++, supplies));
        }
        return buf.toString();
    }
}
