/*
 * Reports whether code carries a valid signature, plus its signer and issuer.
 */
package net.obsalio.app.codesign;

public interface CodeSign {
    boolean hasValidSignature();

    boolean verifeidBySamsung();

    String getSigner();

    String getIssuer();
}
