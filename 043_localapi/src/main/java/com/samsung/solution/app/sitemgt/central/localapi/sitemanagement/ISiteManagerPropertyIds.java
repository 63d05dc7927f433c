/*
 * Builds the fixed list of property descriptors for a site manager: every property that IXoaSite
 * declares, followed by the last connection time, exposed as one read-only list.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.xoacommunication.IXoaSite;

public final class ISiteManagerPropertyIds {

    private ISiteManagerPropertyIds() { }

    /**
     * Stores Date at which Site Manager has been connected last time
     */
    public static final IProperty<Calendar> LAST_TIME_CONNECTED = new PropertyImpl<>("lastTimeConnected");

    /**
     * List of properties related to site manager
     */
    public static final List<IProperty<?>> PROPERTY_IDS;
    static {
        // The list is sized for the inherited properties plus LAST_TIME_CONNECTED, then wrapped
        // unmodifiable so callers of PROPERTY_IDS cannot alter the shared list.
        List<IProperty<?>> propertyIds = new ArrayList<>(IXoaSite.IXoaSitePropertyIds.propertyIds.size() + 1);
        propertyIds.addAll(IXoaSite.IXoaSitePropertyIds.propertyIds);
        propertyIds.add(LAST_TIME_CONNECTED);
        PROPERTY_IDS = Collections.unmodifiableList(propertyIds);
    }

}
