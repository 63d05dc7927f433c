package net.obsalio.devicemanagement.discovery;

import java.io.InputStream;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Accept CSV file selected by user or configured (offline)
 * and supports validation of the csv file.
 * Parsing will be done by URI or inputStream
 *
 */
public interface ICsvDiscoveryParameters
{
    /**
     * URI to the location of user select CSV file to import device list
     * Type: InputStream
     */
    public static final IProperty<InputStream> UriToCsvFile = new PropertyImpl<InputStream>("CsvDiscoveryUriToCsvFileParameter");

    /**
     *
     * Type: String
     */
    public static final IProperty<String> CsvFileName = new PropertyImpl<String>("CsvDiscoveryFileName");

}
