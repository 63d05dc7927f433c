/*
 * Print data command carrying an option string.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTTestStringCommand extends PrintDataCommand {
   
   public JTTestStringCommand(final String options) {
      this.options = options; // nullable
   }
   
   private static final long serialVersionUID = -8624038139478811551L;
   
   /**
    * May be null: the constructor stores whatever it is given.
    */
   public final String options;
}
