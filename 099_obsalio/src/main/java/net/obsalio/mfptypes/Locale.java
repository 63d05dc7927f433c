/*
 * Named locale values built on DynamicEnum. findOrCreate returns the entry that getByName finds
 * for a name, or else builds a new Locale with that name.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class Locale extends DynamicEnum<Locale>
{
	private static final long serialVersionUID = -9068871416595040664L;
	
	private Locale(String value)
	{
		super(value);
	}

	public static Locale findOrCreate(String name)
	{
		// This is the same lock OutputStackerKeyword.findOrCreate takes, so the lookup and the
		// construction never interleave with those calls.
		synchronized (DynamicEnum.class)
		{
			Locale retval = getByName(Locale.class, name);
			return retval != null ? retval : new Locale(name); 
		}
	}


}
