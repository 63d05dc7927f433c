/*
 * Abstract base for finishing values; its package-private constructor lets only classes in this
 * package extend it.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public abstract class MediaSetFinishing extends StructuredDataType {
    
    private static final long serialVersionUID = -1453996757378578342L;
    
    MediaSetFinishing() {
    }
    
}
