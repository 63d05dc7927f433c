/*
 * Holds image-profile-set requirements in preference order, using an XOAList so that order is part
 * of the value.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * <p>
 * Contains a preference order list of image-profile-sets.
 * </p>
 * 
 */
public final class PreferredImageProfiles extends StructuredDataType {

    public PreferredImageProfiles(Collection<ImageProfileSetReq> preferenceList) {
        assert preferenceList != null : "preferenceList is not optional";
        // The lower argument here is 1, where every other collection in these types except
        // RotationTypeSetReq passes 0.
        this.preferenceList = new XOAList<ImageProfileSetReq>(preferenceList, 1,
                Integer.MAX_VALUE);
    }

    public final XOAList<ImageProfileSetReq> preferenceList;

    private static final long serialVersionUID = 8102569924759352596L;
}
