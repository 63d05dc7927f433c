/*
 * Mutable builder for a set of fax receive and fax connection tags. add, remove and containsTag
 * accept only those two tag families, and remove returns a boolean instead of a value because the
 * set holds no values. capture produces the FaxReceiveParameterValuesTags that removeSettings
 * takes.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxConnectionParameter;
import net.obsalio.dci.jobs.parameters.SourceJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public final class FaxReceiveParameterValuesTagsCreator extends SourceJobletParameterValuesTagsCreator {
	private static final long serialVersionUID = 1251641457119697033L;
	public FaxReceiveParameterValuesTagsCreator() {
		super();
	}
	/**
	 * Package-private; used by FaxReceiveParameterValuesTags.uncapture to start from an existing
	 * set.
	 */
	FaxReceiveParameterValuesTagsCreator(ValueTagSetBase other_p) {
		super(other_p);
	}
	public <T, C> boolean containsTag(FaxReceiveParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> void add(FaxReceiveParameter<T, C> tag_p) {
		super.addUnsafe(tag_p);
	}
	public <T, C> boolean remove(FaxReceiveParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}
	public <T, C> void add(FaxConnectionParameter<T, C> tag_p) {
		super.addUnsafe(tag_p);
	}
	public <T, C> boolean remove(FaxConnectionParameter<T, C> tag_p) {
		return super.removeUnchecked(tag_p);
	}
	/**
	 * Accepts only a captured FaxReceiveParameterValuesTags, which keeps foreign tag types out.
	 */
	public void addAll(FaxReceiveParameterValuesTags values_p) {
		super.addAllUnsafe(values_p);
	}
	@Override
	public FaxReceiveParameterValuesTags capture() {
		return new FaxReceiveParameterValuesTags(this);
	}
}
