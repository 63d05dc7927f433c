package net.obsalio.spi.provisioning;

import java.util.Calendar;

import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningService;

/**
 * IDataProvisioning SPI service provider interface
 *
 */
public interface IDataProvisioningSpiService extends IDataProvisioningService {

    /**
     * Cleanup the data based on the specified start date and end date.
     */
    public void cleanup(Calendar startDate_p, Calendar endDate_p) throws DataProvisioningException;
}
