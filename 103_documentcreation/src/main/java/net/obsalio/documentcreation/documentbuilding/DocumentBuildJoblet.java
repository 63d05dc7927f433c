package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.active.TransformJoblet;
import net.obsalio.types.CommonFailureEx;

/**
 * This represents the active job (joblet) to build the document
 */
public interface DocumentBuildJoblet extends TransformJoblet {

    /**
     * Gets the current joblet settings (i.e. the values set from outside)
     */
    public DocumentBuildParameterValues settings();

    /**
     * All possible joblet capabilities for this instance
     */
    public DocumentBuildParameterValuesCapability capabilities();

    /**
     * The (really) effective settings used during processing - 
     * note that in many cases capability defaults must be used as no actual setting has been set
     */
    public DocumentBuildParameterValues effectives();

    /**
     * Add (or replace) settings
     */
    public void putSettings(DocumentBuildParameterValues values_p)
                                                                  throws CommonFailureEx;

    /**
     * Remove the given settings from the joblet (all values with the given tags).
     */
    public void removeSettings(DocumentBuildParameterValuesTags valuesTags_p)
                                                                             throws CommonFailureEx;
}
