package net.obsalio.printlanguages.printdataproduction;

/**
 Indicates that a data boundary has been found in the print data.
 See {@link DBFResults} for the results.
*/
public final class DataBoundaryFoundCommand extends PrintDataCommand {
   
   /**
    * Results must be non-null, but this is checked only when assertions are enabled.
    */
   public DataBoundaryFoundCommand(final DBFResults results) {
      assert (results != null) : "results is not optional";
      this.results = results;
   }
   
   private static final long serialVersionUID = 5084840923501317563L;
   
   public final DBFResults results;
}
