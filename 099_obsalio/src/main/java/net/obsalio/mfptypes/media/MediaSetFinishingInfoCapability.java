/*
 * Holds a minimum length, a maximum length and a set finishing capability in final public fields.
 * The constructor stores all three arguments as given and checks only, when assertions are
 * enabled, that the capability is not null.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public final class MediaSetFinishingInfoCapability extends StructuredDataType{
	
	private static final long serialVersionUID = -4306748293507510948L;
	
	public final int valuesMinLength;
	
	public final int valuesMaxLength;
	
	public final MediaSetFinishingCapability valuesCapabilities;
	
	public MediaSetFinishingInfoCapability(int valuesMinLength_p, int valuesMaxLength_p, 
            MediaSetFinishingCapability valuesCapabilities_p) {
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        
        valuesMinLength = valuesMinLength_p;
        valuesMaxLength = valuesMaxLength_p;
        valuesCapabilities = valuesCapabilities_p;
    }

}
