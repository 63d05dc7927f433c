/*
 * Turns each result row of TB_INFO_PEER_DEVICE into a SecuThruSPPRow by reading every table column
 * by name and passing it to the matching setter. The DAO's select, selectIpAddress and selectAll
 * pass a new instance of it to the template.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager.dao;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class SecuThruSPPRowMapper implements ParameterizedRowMapper<SecuThruSPPRow> {
    public SecuThruSPPRow mapRow(ResultSet rs, int rownum) throws SQLException {
        SecuThruSPPRow secuThruRow = new SecuThruSPPRow();

        // getInt would yield 0 for SQL NULL, but NUMBER is the primary key and always holds a
        // value.
        secuThruRow.setNumber(rs.getInt("NUMBER"));
        secuThruRow.setHost_name(rs.getString("HOST_NAME"));
        secuThruRow.setIp_address(rs.getString("IP_ADDRESS"));
        secuThruRow.setSerial_number(rs.getString("SERIAL_NUMBER"));
        secuThruRow.setSsl(rs.getString("SSL"));
        secuThruRow.setColor_mode(rs.getString("COLOR_MODE"));
        secuThruRow.setModel_name(rs.getString("MODEL_NAME"));
        secuThruRow.setLocation(rs.getString("LOCATION"));
        secuThruRow.setDevice_status(rs.getString("DEVICE_STATUS"));
        // getTimestamp returns a java.sql.Timestamp, which is a java.util.Date subclass.
        secuThruRow.setLast_access_time(rs.getTimestamp("LAST_ACCESS_TIME"));
        secuThruRow.setError_reason(rs.getString("ERROR_REASON"));

        return secuThruRow;
    }
}
