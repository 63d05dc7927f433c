package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.samsung.dpd.sopapi.http.CsvConfigurationType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IProperty;

/**
 * Abstract class of csv configuration properties adapters
 */
public abstract class HttpSopApiAdapter<T> {
    private static final Charset CHARSET = Charset.forName("ISO-8859-1");

    private final CsvConfigurationType type;
    private final IProperty<List<T>> xoaProperty;

    /**
     * Constructor of HttpSopApiAdapter
     *
     * @param type         csv configuration type
     * @param xoaProperty  xoa property
     */
    public HttpSopApiAdapter(CsvConfigurationType type, IProperty<List<T>> xoaProperty) {
        this.type = type;
        this.xoaProperty = xoaProperty;
    }

    /**
     * Method returns csv configuration string for the property
     *
     * @param value  property value
     *
     * @return       string with property value as csv configuration
     *
     * @throws DeviceManagementException
     */
    public String getCsvConfigurationString(Object value) throws DeviceManagementException {
        if (value instanceof List) {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final CsvWriter writer = new CsvWriter(outputStream, ',', CHARSET);
            try {
                final List<T> valueList = (List<T>) value;
                writer.writeRecord(getCsvHeader());
                for (T valueListItem : valueList) {
                    writer.writeRecord(convertRecordToStringArray(valueListItem));
                }
                writer.flush();
                return outputStream.toString(CHARSET.name());
            } catch (IOException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error writing csv", e);
            } finally {
                writer.close();
            }
        } else {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Value isn't a List");
        }
    }

    /**
     * Method returns property value from csv string
     *
     * @param csvString  csv string with property data
     *
     * @return value of property
     *
     * @throws DeviceManagementException
     */
    public List<T> computeCsvConfigurationValue(String csvString) throws DeviceManagementException {
        if (csvString == null) {
            return null;
        }
        final List<T> values = new ArrayList<T>();

        final Reader stringReader = new StringReader(csvString);
        final CsvReader csvReader = new CsvReader(stringReader);
        try {
            try {
                boolean read = csvReader.readHeaders();
                if (!read) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error reading headers");
                }
                final String[] headers = csvReader.getHeaders();
                if (headers == null) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error reading headers");
                }
                if (!Arrays.equals(headers, getCsvHeader())) {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Headers doesn't coincide");
                }

                while (csvReader.readRecord()) {
                    values.add(convertStringArrayToRecord(csvReader.getValues()));
                }
                return values;
            } catch (IOException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error reading csv", e);
            }
        } finally {
            csvReader.close();
        }
    }

    /**
     * Function returns csv header for property
     *
     * @return String[] csv header
     */
    public abstract String[] getCsvHeader();

    /**
     * Function returns property value as string array
     *
     * @param record     value of property
     *
     * @return array of values
     *
     * @throws DeviceManagementException
     */
    public abstract String[] convertRecordToStringArray(T record) throws DeviceManagementException;

    /**
     * Function returns array of string values cast to property value
     *
     * @param values array of values
     *
     * @return value of property
     *
     * @throws DeviceManagementException
     */
    public abstract T convertStringArrayToRecord(String[] values) throws DeviceManagementException;

    /**
     * Function returns csv configuration type
     *
     * @return CsvConfigurationType enum of CSV configurations
     */
    public CsvConfigurationType getCsvConfigurationType() {
        return type;
    }

    /**
     * Function returns xoa property with value received from csv string
     *
     * @param csvString  string with property value as csv configuration
     *
     * @return           xoa property with value received from csv string
     *
     * @throws DeviceManagementException
     */
    public IProperty<List<T>> getXoaPropertyWithValue(String csvString) throws DeviceManagementException{
        return xoaProperty.createPropertyWithValue(computeCsvConfigurationValue(csvString));
    }

    /**
     * Function returns xoa property
     *
     * @return xoa property
     */
    public IProperty<List<T>> getXoaProperty() {
        return xoaProperty;
    }

    /**
     * Function returns file name
     *
     * @return file name
     */
    public String getCsvFileName(){
        return type.getDownloadUrl();
    }
}
