package net.obsalio.dci.doctreestream;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.CapabilityExceededEx;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.LimitExceededEx;

/**
 * Sink that receives CS attribute sets; these sets are reported back through docTreeCSAttributes.
 */
public interface CSAttributedDocTreeSink extends Observable
{

    /**
     * Gets the attributes bag(s) given to / extracted by the CS related to the inserted objects
     */
    public DocTreeCSAttributesBag docTreeCSAttributes();

    /**
     * Adds a set of attributes
     * 
     * @throws CapabilityExceededEx a 'non modifiable' DTAttrs is received
     */
    public void addDocTreeCSAttrs(DocTreeCSAttributes attrs_p) throws CapabilityExceededEx, LimitExceededEx, CommonFailureEx;

    /**
     * @throws CapabilityExceededEx a 'non modifiable' DTAttrs is received
     */
    public void addMultiDocTreeCSAttrs(DocTreeCSAttributesBagReq attrsBag_p) throws CapabilityExceededEx, LimitExceededEx, CommonFailureEx;

}
