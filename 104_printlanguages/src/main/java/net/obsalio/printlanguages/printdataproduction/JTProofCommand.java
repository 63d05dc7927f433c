/*
 * Field-less print data command; its type alone is the instruction.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class JTProofCommand extends PrintDataCommand {
   
   private static final long serialVersionUID = -2075084729366628732L;
}
