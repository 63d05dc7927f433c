/*
 * Read-side set of fax receive and fax connection tags, with values left out, as passed to
 * FaxReceiveJoblet.removeSettings. containsTag is overloaded for the two tag families only.
 * uncapture returns a FaxReceiveParameterValuesTagsCreator for editing.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public final class FaxReceiveParameterValuesTags extends SourceJobletParameterValuesTags {
	private static final long serialVersionUID = -8226702121998433206L;
	/**
	 * Package-private, so instances come from FaxReceiveParameterValuesTagsCreator.capture.
	 */
	FaxReceiveParameterValuesTags(ValueTagSetBase other_p) {
		super(other_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	@Override
	public FaxReceiveParameterValuesTagsCreator uncapture() {
		return new FaxReceiveParameterValuesTagsCreator(this);
	}
}
