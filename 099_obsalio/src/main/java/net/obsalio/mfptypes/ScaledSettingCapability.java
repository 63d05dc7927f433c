package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * The abstract superclass of discrete and uniform scaling capabilities.
 * 
 */
public abstract class ScaledSettingCapability extends StructuredDataType {

    // no public ctor
    ScaledSettingCapability() {}

    private static final long serialVersionUID = -8017945941143288947L;
}
