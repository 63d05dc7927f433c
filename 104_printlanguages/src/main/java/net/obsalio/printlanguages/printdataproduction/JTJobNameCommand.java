/*
 * Print data command carrying a job name with its locale; unlike the plain-string commands, the
 * name is required and asserted non-null.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.mfptypes.StringWithLocale;

public final class JTJobNameCommand extends PrintDataCommand {
   
   public JTJobNameCommand(final StringWithLocale jobName) {
      assert (jobName != null) : "jobName is not optional";
      this.jobName = jobName;
   }
   
   private static final long serialVersionUID = 2250312815017666910L;
   
   public final StringWithLocale jobName;
}
