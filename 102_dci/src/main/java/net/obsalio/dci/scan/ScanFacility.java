package net.obsalio.dci.scan;

import net.obsalio.dci.facilities.Facility;
import net.obsalio.dci.scan.scanner.ScanDevOrderedSetReq;
import net.obsalio.types.support.ServiceInterface;

/**
 * Provides methods to retrieve information and to control
 * about scan device
 */
@ServiceInterface
public interface ScanFacility extends Facility {
  
  /**
   * Returns the installed Scan Devices in an ordered set,
   * this is configured so thin scan progresses on a device level
   * in this order
   * @return ScanDevOrderedSetReq
   */
  ScanDevOrderedSetReq devices();

}
