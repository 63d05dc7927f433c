/*
 * Print data command holding an optional password string; the constructor stores it as given, null
 * included.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTHoldCommand extends PrintDataCommand {
   
   public JTHoldCommand(final String password) {
      this.password = password; // nullable
   }
   
   private static final long serialVersionUID = 4765791237062922380L;
   
   public final String password; // nullable
}
