/*
 * Abstract base for finishing capabilities; its package-private constructor lets only classes in
 * this package extend it.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public abstract class MediaSetFinishingCapabilityBase extends StructuredDataType {
    
    private static final long serialVersionUID = 2445710051995969484L;
    
    MediaSetFinishingCapabilityBase() {
    }
    
}
