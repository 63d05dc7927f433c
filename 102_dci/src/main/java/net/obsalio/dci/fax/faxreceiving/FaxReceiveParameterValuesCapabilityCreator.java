/*
 * Editable builder for a fax-receive capability map. Entries are set, read and removed per tag,
 * under either FaxReceiveParameter or FaxConnectionParameter keys. putAll merges a captured
 * capability in, and capture() builds a new FaxReceiveParameterValuesCapability from the current
 * contents.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public final class FaxReceiveParameterValuesCapabilityCreator extends SourceJobletParameterValuesCapabilityCreator {
	private static final long serialVersionUID = -932358950434488418L;
	public FaxReceiveParameterValuesCapabilityCreator() {
		super();
	}
	/**
	 * Used by FaxReceiveParameterValuesCapability.uncapture() to start a creator from an existing
	 * capability.
	 */
	FaxReceiveParameterValuesCapabilityCreator(ValueSetMapBase other_p) {
		super(other_p);
	}
	public <T, C> C get(FaxReceiveParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	/**
	 * The value must be the tag's capability type C, so a mismatched value is rejected at compile
	 * time rather than at lookup.
	 */
	public <T, C> void put(FaxReceiveParameter<T, C> tag_p, C value_p) {
		super.putUnsafe(tag_p, value_p);
	}
	public <T, C> C remove(FaxReceiveParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	public <T, C> C get(FaxConnectionParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> void put(FaxConnectionParameter<T, C> tag_p, C value_p) {
		super.putUnsafe(tag_p, value_p);
	}
	public <T, C> C remove(FaxConnectionParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	/**
	 * Accepts only a fax-receive capability, so capability maps of other joblet types cannot be
	 * merged through this method.
	 */
	public void putAll(FaxReceiveParameterValuesCapability values_p) {
		super.putAllUnsafe(values_p);
	}
	@Override
	public FaxReceiveParameterValuesCapability capture() {
		return new FaxReceiveParameterValuesCapability(this);
	}
}
