/*
 * Identifies a fax line by a FaxLineKeyword name; the null check is an assert, active only with
 * -ea.
 */
package net.obsalio.mfptypes;

public final class FaxLineByKeyword extends FaxLine
{
  private static final long serialVersionUID = -5091861961252966042L;


  public FaxLineByKeyword(final FaxLineKeyword name_p)
  {
    assert name_p != null : "name is not optional";
    name = name_p;
  }
  
  public final FaxLineKeyword name; 
}
