package net.obsalio.solutionplatform.utils;

/**
 * Object helpers.
 */
public abstract class ObjectUtils
{
	/**
	 * Casts the object to the type the caller expects, without a compile-time check; a wrong type
	 * fails with ClassCastException where the result is used.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T uncheckedCast(Object object)
	{
		return (T) object;
	}
}
