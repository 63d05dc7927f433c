/*
 * Finishing step pairing a SetFold type with a segment size counted in sheets.
 */
package net.obsalio.mfptypes;

public final class FinishingBatchSetFold extends Finishing
{
  private static final long serialVersionUID = -9031784127735386802L;


  public FinishingBatchSetFold(final SetFold type_p, 
                               final int segmentSizeInSheets_p)
  {
    assert type_p != null : "type is not optional";
    type = type_p;
    // Stored as given; here nothing checks that the size is positive.
    segmentSizeInSheets = segmentSizeInSheets_p;
  }
  
  public final SetFold type; 
  public final int segmentSizeInSheets; 
}
