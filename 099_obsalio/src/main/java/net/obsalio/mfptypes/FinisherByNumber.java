package net.obsalio.mfptypes;

/**
 * Describes a finisher
 */
public final class FinisherByNumber extends FinisherName
{
  private static final long serialVersionUID = 2692618257900506003L;


  /**
   * Any int is accepted; no range check is made.
   */
  public FinisherByNumber(final int number_p)
  {
    number = number_p;
  }
  
  /**
   * Number of a finisher
   */
  public final int number; 
}
