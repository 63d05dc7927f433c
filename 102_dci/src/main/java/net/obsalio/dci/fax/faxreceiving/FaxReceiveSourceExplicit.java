package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxRemoteStationDescription;

/**
 * Source variant that names a remote station explicitly; the FaxRemoteStationDescription is
 * asserted non-null and stored in a public final field.
 */
public final class FaxReceiveSourceExplicit extends FaxReceiveSource {
	private static final long serialVersionUID = -7870451848988701673L;
	public final FaxRemoteStationDescription source;
	public FaxReceiveSourceExplicit(FaxRemoteStationDescription source_p) {
		super();
		assert source_p != null : "source is not optional";
		this.source = source_p;
	}
}
