package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

/**
 @brief Producer command processor
 
 Processes commands of a {@link PrintDataProducer}.
*/
public interface PrintDataCommandProcessor extends InterfaceBase {
   
   /**
    Handles a {@link PrintDataCommand}.
    @throws CommonFailureEx on failure.
   */
   void handleCommand(PrintDataCommand command) throws CommonFailureEx;
}
