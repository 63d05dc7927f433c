package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.bytestream.ByteStreamSource;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;
import net.obsalio.types.URIValue;

/**
 @brief Print data resource context
 
 Resource context of a {@link PrintDataProducer}.
*/
public interface ResourceContext extends InterfaceBase {
   /**
    Retrieves resource specified by URI.
    @param absURI URI of resource to get.
    @throws CommonFailureEx on failure.
   */
   ByteStreamSource getReferencedResource(URIValue absURI) throws CommonFailureEx;
}
