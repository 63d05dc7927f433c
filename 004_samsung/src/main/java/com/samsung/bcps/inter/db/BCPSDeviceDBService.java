package com.samsung.bcps.inter.db;

import java.util.List;

public interface BCPSDeviceDBService {
    
    /**
     * Status codes for callers of this service; none of the methods below return them, since each
     * returns a count or a row instead.
     */
    static final int FAIL = 0;
    static final int SUCCESS = 1;
    static final int CONNECTION_FAIL = 2;
    static final int DEVICE_ALREADY_EXISTS = 3;
    static final int QUERY_PROBLEM = 4;
    static final int DATA_PROBLEM = 5;
    static final int EMPTY_RESULT = 6;
    static final int THERE_IS_NULL_DATA = 7;
    static final int NO_DEFINE_EXCEPTION = 8;    
    /**
     * MAX_COUNT_CODE is a status code like the ones above, while MAX_COUNT is a plain limit value;
     * keep the two apart when adding codes.
     */
    static final int MAX_COUNT_CODE = 9;
    static final int MAX_COUNT = 99;
    /**
     * Lower-case flag strings; BCPSInstallDefs uses upper-case "TRUE" and "FALSE", so compare with
     * the matching set.
     */
    static final String TRUE = "true";
    static final String FALSE = "false";
    
    /**
     * Keys that name which field a device was registered by, host name or IP address.
     */
    static final String DB_REG_HOSTNAME="DB_REG_HOSTNAME";
    static final String DB_REG_IPADDRESS="DB_REG_IPADDRESS";

    /**
     * Insert a device information on the DB.
     * @param bcpsDeviceRow is a target to insert.
     * @return the inserted count.
     * @throws BCPSDeviceDBException
     */
    int insert(BCPSDeviceRow bcpsDeviceRow) throws BCPSDeviceDBException ;

    /**
     * Delete a record on the DB by a id(PK) of the record.
     * @param id a id(PK) to the record to delete.
     * @return the deleted count.
     * @throws BCPSDeviceDBException
     */
    int delete(int id) throws BCPSDeviceDBException ;

    /**
     * Delete all records on the DB.
     * @return the deleted count.
     * @throws BCPSDeviceDBException
     */
    int deleteAll() throws BCPSDeviceDBException ;

    /**
     * Update a device information on the DB.
     * @param bcpsDeviceRow is a target to update.
     * @return the updated count.
     * @throws BCPSDeviceDBException
     */
    int update(BCPSDeviceRow bcpsDeviceRow) throws BCPSDeviceDBException ;
    
    /**
     * Select a device information from the DB by a id(PK).
     * @param id A id of the entity to be selected.
     * @return bcpsDeviceRow that has the device information.
     * @throws BCPSDeviceDBException
     */
    BCPSDeviceRow select(int id) throws BCPSDeviceDBException ;

    /**
     * Select a device information from the DB by a ip address 
     * @param ip_address A ip address of the entity to be selected.
     * @return bcpsDeviceRow that has the device information.
     * @throws BCPSDeviceDBException
     */
    BCPSDeviceRow selectIpAddress(String ip_address) throws BCPSDeviceDBException ;
      
    /**
     * Select a device information from the DB by a host name 
     * @param host_name A host name of the entity to be selected.
     * @return bcpsDeviceRow that has the device information.
     * @throws BCPSDeviceDBException
     */
    BCPSDeviceRow selectHostName(String host_name) throws BCPSDeviceDBException ;

    /**
     * Select all of device information from the DB.
     * @return a bcpsDeviceRow list.
     * @throws BCPSDeviceDBException
     */
    List<BCPSDeviceRow> selectAll() throws BCPSDeviceDBException ;

}
