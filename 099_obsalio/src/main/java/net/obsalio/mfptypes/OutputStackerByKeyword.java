/*
 * An OutputStacker chosen by an OutputStackerKeyword.
 */
package net.obsalio.mfptypes;

public final class OutputStackerByKeyword extends OutputStacker
{
	private static final long serialVersionUID = 9155643653324528473L;
	
	public final OutputStackerKeyword name;
	
	public OutputStackerByKeyword(OutputStackerKeyword name_p)
	{
		// The keyword is required, but the check runs only when assertions are enabled.
		assert(name_p != null) : "name is not optional";
		name = name_p;
	}
}
