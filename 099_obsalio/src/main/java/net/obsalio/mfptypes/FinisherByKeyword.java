package net.obsalio.mfptypes;

/**
 * Describes a finisher
 */
public final class FinisherByKeyword extends FinisherName
{
  private static final long serialVersionUID = -4807180461128546730L;


  /**
   * Selects a finisher by symbolic keyword; the keyword must not be null.
   */
  public FinisherByKeyword(final FinisherKeyword name_p)
  {
    assert name_p != null : "name is not optional";
    name = name_p;
  }
  
  /**
   * Symbolic name of a finisher
   */
  public final FinisherKeyword name; 
}
