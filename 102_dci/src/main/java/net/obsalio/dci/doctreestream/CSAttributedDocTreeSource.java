package net.obsalio.dci.doctreestream;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.CommonFailureEx;

/**
 * Source that exposes its CS attributes in bulk and per copy.
 */
public interface CSAttributedDocTreeSource extends Observable
{

    /**
     * The attributes owned by the source, returned as a bag of items
     */
    public DocTreeCSAttributesBag docTreeCSAttributes();

    /**
     * Retrieves the attributes for the copy (or print job) given by its index
     */
    public DocTreeCSAttributes getAttrsForCopy(short copyIndex_p) throws CommonFailureEx;

}
