/*
 * Print data command giving a required schedule time for the job's disposition, asserted non-null
 * and held in a public final field.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.mfptypes.ScheduleTime;

public final class JTDispositionTime extends PrintDataCommand {
   
   public JTDispositionTime(final ScheduleTime time) {
      assert (time != null) : "time is not optional";
      this.time = time;
   }
   
   private static final long serialVersionUID = 8096799853141001519L;
   
   public final ScheduleTime time;
}
