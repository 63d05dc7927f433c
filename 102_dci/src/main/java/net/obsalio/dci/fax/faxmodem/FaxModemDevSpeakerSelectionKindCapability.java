package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Describes which values are valid for selecting a speaker kind.
 */
public final class FaxModemDevSpeakerSelectionKindCapability
    extends StructuredDataType 
{

    /**
     * Allowed values for selecting a speaker kind. The implementation can perform the actions implied in
     * each speaker kind in any order. For example, device may use the voice speaker when dialing
     * regardless of what speaker to select next is set to.
     * 
     * Mandatory. 
     */
    public final XOASet<FaxModemDevSpeakerSelectionKind> allowedValues;

    /**
     * @param allowedValues_p allowedValues, has to be != null
     */
    public FaxModemDevSpeakerSelectionKindCapability(
        Collection<FaxModemDevSpeakerSelectionKind> allowedValues_p)
    {
        // The assert only runs with assertions enabled; otherwise a null collection reaches the
        // XOASet constructor unchecked.
        assert allowedValues_p != null : "allowedValues is not optional";
        // Bounds 0 and Integer.MAX_VALUE allow an empty set, so a capability may list no speaker
        // kinds at all.
        this.allowedValues = new XOASet<FaxModemDevSpeakerSelectionKind>(allowedValues_p, 0,
                                                                             Integer.MAX_VALUE);
    }

    /**
     * Changing this breaks deserialization of instances written with the current value.
     */
    private static final long serialVersionUID = 8284965405742098452L;

}
