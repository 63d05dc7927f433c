/*
 * Typed tag for one fax facility parameter. T is the type of its value and C the type of its
 * capability, which the fax value, capability and tag maps use to type their lookups.
 */
package net.obsalio.dci.fax;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

public final class FaxFacilityParameter<T, C> extends ValueTag<T, C>
{
	private static final long serialVersionUID = -7827883355337759189L;
	
	public static final FaxFacilityParameter<Boolean, BooleanCapability> FAX_FACILITY_ENABLE_BATCH_PARAM =
		new FaxFacilityParameter<Boolean, BooleanCapability>("FaxFacilityEnableBatchParam", Boolean.class, BooleanCapability.class);
	
	/**
	 * Private, so the constants declared here are the only instances made by construction.
	 */
	private FaxFacilityParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
	{
		super(name_p, typeClass_p, capabilityClass_p);
	}
		
	/**
	 * Java serialization uses the result of readResolve in place of the deserialized object; this
	 * override only delegates to ValueTag.
	 */
	@Override
	protected Object readResolve()
	{
		return super.readResolve();
	}

}
