/*
 * Mutable holder that records the outcome of each code-signature check through setters, and
 * combines them on request. hasValidSignature needs integrity, a signature, time validity and
 * verification all together. isSigned comes from the sfFileExist flag plus a non-empty certificate
 * chain, and the vendor check passes on either of two flags. toString prints every field on its
 * own CRLF-terminated line.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.security.cert.X509Certificate;

public class CodeSignImpl implements CodeSign {

    /**
     * One of two flags, either of which makes the vendor check pass; toString labels it
     * "TestVerification valid".
     */
    private boolean verifiedBySamsung = false;

    private String issuer = null;

    private String signer = null;

    /**
     * setCertificateChain stores the caller's array without copying it, so later changes to that
     * array show up here.
     */
    private X509Certificate[] cchain = null;

    private boolean sfFileExist = false;

    /**
     * Each check flag starts false, so hasValidSignature returns false until every one has been
     * set.
     */
    private boolean integral = false;

    private boolean timevalid = false;

    private boolean verified = false;

    /**
     * When true, the vendor check passes regardless of verifiedBySamsung.
     */
    private boolean isSamsungSolution = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.dpd.syncthru.eam.par.CodeSign#hasValidSignature()
     */
    @Override
    public boolean hasValidSignature() {
        // The non-short-circuit & evaluates all four, and the result is true only if every one
        // holds. For example, all flags true but an empty chain still gives false.
        return integral & isSigned() & timevalid & verified;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.dpd.syncthru.eam.par.CodeSign#verifeidBySamsung()
     */
    @Override
    public boolean verifeidBySamsung() {
        return isSamsungSolution || verifiedBySamsung;
    }

    public X509Certificate[] getCertificateChain() {
        return cchain;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.dpd.syncthru.eam.par.CodeSign#getIssuer()
     */
    @Override
    public String getIssuer() {
        return issuer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.dpd.syncthru.eam.par.CodeSign#getSigner()
     */
    @Override
    public String getSigner() {
        return signer;
    }

    public boolean isIntegral() {
        return integral;
    }

    public boolean isSigned() {
        // A null or zero-length chain counts as unsigned even when sfFileExist is true.
        if (sfFileExist && (null != cchain && cchain.length > 0)) {
            return true;
        }
        return false;
    }

    public void setVerifiedBySamsung(boolean verifiedBySamsung) {
        this.verifiedBySamsung = verifiedBySamsung;
    }

    public boolean isTimeValid() {
        return timevalid;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setCertificateChain(X509Certificate[] cchain) {
        this.cchain = cchain;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public void setIntegral(boolean integral) {
        this.integral = integral;
    }

    public void setTimeValid(boolean timevalid) {
        this.timevalid = timevalid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        StringBuffer bs = new StringBuffer();
        bs.append("CodeSignImpl---\r\n");
        bs.append("signed:");
        bs.append(isSigned());
        bs.append("\r\n");
        bs.append("issuer:");
        if (null != issuer) {
            bs.append(issuer);
        } else {
            bs.append("null");
        }
        bs.append("\r\n");
        bs.append("signer:");
        if (null != signer) {
            bs.append(signer);
        } else {
            bs.append("null");
        }
        bs.append("\r\n");
        bs.append("integral:");
        bs.append(integral);
        bs.append("\r\n");
        bs.append("timevalid:");
        bs.append(timevalid);
        bs.append("\r\n");
        bs.append("verified:");
        bs.append(verified);
        bs.append("\r\n");
        bs.append("samsung-solution:");
        bs.append(isSamsungSolution);
        bs.append("\r\n");

        bs.append("\r\n\r\n");
        // Each certificate's own text is followed by a blank line; without a chain, a " no cchain
        // " marker is printed instead.
        if (null != cchain && cchain.length > 0) {
            for (X509Certificate c : cchain) {
                bs.append(c.toString());
                bs.append("\r\n\r\n");
            }
        } else {
            bs.append(" no cchain ");
            bs.append("\r\n");
        }

        bs.append("TestVerification valid:");
        bs.append(verifiedBySamsung);
        bs.append("\r\n");
        return bs.toString();
    }

    public boolean isSamsungSolution() {
        return isSamsungSolution;
    }

    public void setSamsungSolution(boolean isSamsungSolution) {
        this.isSamsungSolution = isSamsungSolution;
    }

    public boolean isSfFileExist() {
        return sfFileExist;
    }

    public void setSfFileExist(boolean sfFileExist) {
        this.sfFileExist = sfFileExist;
    }

}
