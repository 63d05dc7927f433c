/*
 * Holds two printer web-server TLS settings as a mutable bean. Its equals and hashCode are built
 * from both fields, so settings with the same values compare equal and hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Defines the Printer EWS Attributes
 */
public class Ews {

	private Enabled enableSecureTls;
	private TlsCecrtificateValid tlsCecrtificateValid;

	public static enum TlsCecrtificateValid {
		INVALID, VALID, NOT_SUPPORTED
	};

	public Enabled getEnableSecureTls() {
		return enableSecureTls;
	}

	public void setEnableSecureTls(Enabled enableSecureTls) {
		this.enableSecureTls = enableSecureTls;
	}

	public TlsCecrtificateValid getTlsCecrtificateValid() {
		return tlsCecrtificateValid;
	}

	public void setTlsCecrtificateValid(TlsCecrtificateValid tlsCecrtificateValid) {
		this.tlsCecrtificateValid = tlsCecrtificateValid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Ews)) return false;

		Ews ews = (Ews) o;

		if (enableSecureTls != ews.enableSecureTls) return false;
		if (tlsCecrtificateValid != ews.tlsCecrtificateValid) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = enableSecureTls != null ? enableSecureTls.hashCode() : 0;
		result = 31 * result + (tlsCecrtificateValid != null ? tlsCecrtificateValid.hashCode() : 0);
		return result;
	}
}
