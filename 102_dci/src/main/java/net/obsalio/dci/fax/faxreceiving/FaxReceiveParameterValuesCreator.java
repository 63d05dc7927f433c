/*
 * Editable builder for fax-receive parameter values. Entries are set, read and removed by tag
 * under either tag family, and each value is typed T. capture() builds a FaxReceiveParameterValues
 * from the current entries, and that object's uncapture() returns a new creator, so values can
 * round-trip for editing.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

public final class FaxReceiveParameterValuesCreator extends SourceJobletParameterValuesCreator {
	private static final long serialVersionUID = -1124098789721474724L;
	public FaxReceiveParameterValuesCreator() {
		super();
	}
	FaxReceiveParameterValuesCreator(ValueMapBase other_p) {
		super(other_p);
	}
	public <T, C> T get(FaxReceiveParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	/**
	 * Takes the tag's value type T, unlike the capability creator's put, which takes C; this keeps
	 * values and capabilities from being mixed.
	 */
	public <T, C> void put(FaxReceiveParameter<T, C> tag_p, T value_p) {
		super.putUnsafe(tag_p, value_p);
	}
	public <T, C> T remove(FaxReceiveParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	public <T, C> T get(FaxConnectionParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> void put(FaxConnectionParameter<T, C> tag_p, T value_p) {
		super.putUnsafe(tag_p, value_p);
	}
	public <T, C> T remove(FaxConnectionParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	/**
	 * Accepts only captured fax-receive values, for example to start from a previous job's
	 * settings before changing single entries.
	 */
	public void putAll(FaxReceiveParameterValues values_p) {
		super.putAllUnsafe(values_p);
	}
	@Override
	public FaxReceiveParameterValues capture() {
		return new FaxReceiveParameterValues(this);
	}
}
