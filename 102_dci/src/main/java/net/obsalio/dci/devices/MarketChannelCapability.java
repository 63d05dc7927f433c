package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * What values can be stored in the associated attribute.
 * 
 **/
public final class MarketChannelCapability extends StructuredDataType {
    
    private static final long serialVersionUID = 300122147469566716L;

    /**
     * The set of possible values for the {@link MarketChannel}.
     * 
     **/
    public final XOASet<MarketChannel> allowedValues;

    /**
     * The argument is required and may be empty, meaning no market channel value is allowed; null
     * is caught only by an assertion.
     */
    public MarketChannelCapability(
        Collection<MarketChannel> allowedValues_p) {
        
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
