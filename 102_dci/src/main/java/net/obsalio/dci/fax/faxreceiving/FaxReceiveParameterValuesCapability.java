/*
 * Capability counterpart of the receive values, accepting the same two tag families but returning
 * each tag's second type parameter C instead of T. Instances are built from a creator, and
 * uncapture() goes back to a new creator seeded with this object.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public final class FaxReceiveParameterValuesCapability extends SourceJobletParameterValuesCapability {
	private static final long serialVersionUID = -8407384739703956913L;
	FaxReceiveParameterValuesCapability(ValueSetMapBase other_p) {
		super(other_p);
	}
	/**
	 * The tag's generic parameters bind the return type, so callers get C without a cast; a
	 * missing tag yields whatever getUnchecked returns.
	 */
	public <T, C> C get(FaxReceiveParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> C get(FaxConnectionParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	@Override
	public FaxReceiveParameterValuesCapabilityCreator uncapture() {
		return new FaxReceiveParameterValuesCapabilityCreator(this);
	}
}
