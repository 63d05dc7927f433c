/*
 * Identifies a fax line by an int number, stored as given with no range check.
 */
package net.obsalio.mfptypes;

public final class FaxLineByNumber extends FaxLine
{
  private static final long serialVersionUID = 3164523656041124657L;


  public FaxLineByNumber(final int number_p)
  {
    number = number_p;
  }
  
  public final int number; 
}
