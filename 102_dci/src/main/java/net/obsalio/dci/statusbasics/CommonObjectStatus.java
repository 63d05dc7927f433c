/*
 * Abstract status base with the same four fields as ObjectStatus. Its package-private constructor
 * lets only this package define subclasses.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.types.PointInTime;

public abstract
class CommonObjectStatus
extends ObjectStatus
{
    private static final long serialVersionUID = -460494424821684889L;

    CommonObjectStatus(final StatusedInterface source_p,
     final StatusSeverity statusSeverity_p,
     final boolean externalInterventionRequired_p,
     final PointInTime timeOccurred_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p,
         timeOccurred_p);
    }
}
