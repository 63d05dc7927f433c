/*
 * A named country code available only through findOrCreate, which reuses what getByName returns
 * for the name or creates a new instance, under the DynamicEnum.class lock.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class CountryCode extends DynamicEnum<CountryCode> {

	private static final long serialVersionUID = 2049786526912692309L;

	private CountryCode(final String value) {
		super(value);
	}

	public static CountryCode findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final CountryCode retval = DynamicEnum.getByName(CountryCode.class, name);
			return (retval != null) ? retval : new CountryCode(name);
		}
	}

}
