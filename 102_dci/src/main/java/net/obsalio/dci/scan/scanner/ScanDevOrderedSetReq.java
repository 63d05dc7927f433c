/*
 * Ordered set of scan devices, which ScanFacility.devices returns. The order of the set is the
 * order in which scanning moves from device to device.
 */
package net.obsalio.dci.scan.scanner;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class ScanDevOrderedSetReq extends StructuredDataType {
  private static final long serialVersionUID = -4230862309437391286L;
  
  public final XOAOrderedSet<ScanDev> scanDevices;

  public ScanDevOrderedSetReq(
      Collection<ScanDev> scanDevices_p
  ) {
    assert ((scanDevices_p != null)):
            "scanDevices is not optional";
    // The arguments 1 and Integer.MAX_VALUE go to XOAOrderedSet as its bounds. The assert above
    // runs only when assertions are enabled.
    this.scanDevices = new XOAOrderedSet<ScanDev>(scanDevices_p, 
            1, Integer.MAX_VALUE);
  }
}
