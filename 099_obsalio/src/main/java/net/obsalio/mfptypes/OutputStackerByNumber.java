/*
 * An OutputStacker chosen by an int number.
 */
package net.obsalio.mfptypes;

public final class OutputStackerByNumber extends OutputStacker
{
	private static final long serialVersionUID = -2682267218014875541L;
	
	public final int number;

	public OutputStackerByNumber(int number_p)
	{
		// The number is stored with no range check, so zero or negative values are kept.
		number = number_p;
	}
}
