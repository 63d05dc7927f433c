package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.facilities.Facility;
import net.obsalio.types.support.ServiceInterface;

/**
 * Facility that builds documents from its inputs.
 */
@ServiceInterface
public interface DocumentBuilder extends Facility {

}
