package net.obsalio.documentcreation.composing;

import net.obsalio.dci.facilities.Facility;
import net.obsalio.mfptypes.InternetMediaTypeSetReq;

/**
 * <p>The facility used to compose documents.</p>
 * 
 */
public interface Composer extends Facility {
    

    
    /**
     * Get media formats supported by this compose service.
     */
    public InternetMediaTypeSetReq supportedFormats ();
  
}
