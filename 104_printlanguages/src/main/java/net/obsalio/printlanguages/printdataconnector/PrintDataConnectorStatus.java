package net.obsalio.printlanguages.printdataconnector;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/*!
  Objects of this class represent the base of print data connector specific status.
  */
public abstract class PrintDataConnectorStatus extends ObjectStatus
{

  /**
   * Package-private, so only statuses in this package can extend it; all four arguments are passed
   * straight to ObjectStatus.
   */
  PrintDataConnectorStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p)
  {
    super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
  } /* constructor */



  /**
   * Keep this value stable so that serialized statuses stay compatible.
   */
  private static final long serialVersionUID = -8990389145073982249L;


} /* class PrintDataConnectorStatus */
