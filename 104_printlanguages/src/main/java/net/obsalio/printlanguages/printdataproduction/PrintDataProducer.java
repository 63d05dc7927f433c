package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.jobs.active.DataProducer;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.OctetArray;

/**
 Producer of print data.
*/
public interface PrintDataProducer extends DataProducer {
   
   /**
    Produced data's resource context.
   */
   ResourceContext resourceContext();
   
   /**
    Produced data's command processor.
   */
   PrintDataCommandProcessor commandProcessor();
   
   /**
    Sends backchannel data.
    @param data backchannel data
    @throws CommonFailureEx on failure.
   */
   void sendBackchannelData(OctetArray data) throws CommonFailureEx;
}
