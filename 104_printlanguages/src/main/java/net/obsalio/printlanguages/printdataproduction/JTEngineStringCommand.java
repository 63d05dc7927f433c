/*
 * Print data command carrying an option string for the engine; the constructor accepts null and
 * applies no checks.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTEngineStringCommand extends PrintDataCommand {
   
   public JTEngineStringCommand(final String options) {
      this.options = options; // nullable
   }
   
   private static final long serialVersionUID = 939046523752972996L;
   
   public final String options; // nullable
}
