/*
 * Read-only view of code-signature check results: validity, vendor verification, issuer and
 * signer.
 */
package com.samsung.dpd.syncthru.eam.par;

public interface CodeSign {
    
    public boolean hasValidSignature() ;
    
    public boolean verifeidBySamsung() ;
    
    public String getIssuer();
    
    public String getSigner();
}
