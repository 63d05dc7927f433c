package net.obsalio.dci.leases;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * LeaseSet
 */
public final class LeaseSetReq extends StructuredDataType {
    private static final long serialVersionUID = 3683789089178822978L;
    public final XOASet<Lease> leases;

    /**
     * LeaseSetReq constructor.
     *
     * @param leases_p The leases to be added to the leaseSet.
     */
    public LeaseSetReq(Collection<Lease> leases_p) {
        // The null check runs only when assertions are enabled; otherwise a null collection
        // reaches XOASet unchecked.
        assert (leases_p != null) : "leases is not optional";
        // The bounds 1 and Integer.MAX_VALUE are passed to XOASet, so a request is meant to hold
        // at least one lease.
        this.leases = new XOASet<>(leases_p, 1, Integer.MAX_VALUE);
    }
}
