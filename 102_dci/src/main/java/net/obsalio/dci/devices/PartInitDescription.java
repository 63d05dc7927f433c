/*
 * Pairs one initialization kind (calibrating, communications or both together) with a set of
 * platform-specific init keywords, in the same shape as PartDescription.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Describes how a part is initialized.
 * 
 **/
public final class PartInitDescription extends StructuredDataType {
    
    private static final long serialVersionUID = -8754424926573585324L;

    public final PartInitTypeKeyword partInitType;
    
    public final XOASet<ProductPlatformPartInitKeyword> partInit;

    public PartInitDescription(
        PartInitTypeKeyword partInitType_p,
        Collection<ProductPlatformPartInitKeyword> partInit_p) {
        
        // Both asserts run only with assertions enabled; partInitType is stored directly, while
        // partInit is wrapped in an XOASet with bounds 0 and Integer.MAX_VALUE.
        assert partInitType_p != null : "partInitType is not optional";
        partInitType = partInitType_p;
        assert partInit_p != null : "partInit is not optional";
        partInit = new XOASet<>(partInit_p, 0, Integer.MAX_VALUE);
    }
}
