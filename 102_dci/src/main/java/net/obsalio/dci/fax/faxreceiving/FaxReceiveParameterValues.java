/*
 * Read-only face of a fax-receive parameter map: lookups keyed by FaxReceiveParameter or
 * FaxConnectionParameter tags return each tag's value type T, and uncapture() turns the values
 * back into an editable creator.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

public final class FaxReceiveParameterValues extends SourceJobletParameterValues {
	private static final long serialVersionUID = 136512145721450595L;
	/**
	 * Package-private, so code outside this package cannot construct it directly and goes through
	 * FaxReceiveParameterValuesCreator.capture().
	 */
	FaxReceiveParameterValues(ValueMapBase other_p) {
		super(other_p);
	}
	public <T, C> T get(FaxReceiveParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> T get(FaxConnectionParameter<T, C> tag_p) {
		return super.getUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	@Override
	public FaxReceiveParameterValuesCreator uncapture() {
		return new FaxReceiveParameterValuesCreator(this);
	}
}
