/*
 * Print data command carrying a user name string, which may be null since nothing checks it.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTUserNameCommand extends PrintDataCommand {
   
   public JTUserNameCommand(final String name) {
      this.name = name; // nullable
   }
   
   private static final long serialVersionUID = -1044215254638585050L;
   
   public final String name;  // nullable
}
