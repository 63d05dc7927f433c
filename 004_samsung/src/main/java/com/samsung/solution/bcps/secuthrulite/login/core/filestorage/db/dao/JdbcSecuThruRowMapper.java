/*
 * Spring row mapper that builds one SecuThruRow per result-set row. It translates the numeric TYPE
 * column into a login type and copies the remaining columns by name into the matching setters.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db.dao;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class JdbcSecuThruRowMapper implements ParameterizedRowMapper<SecuThruRow> {

    @Override
    public SecuThruRow mapRow(ResultSet rs, int rownum) throws SQLException {
        SecuThruRow secuThruRow = new SecuThruRow();
        // TYPE values 1, 4, 5 and 6 become CARD, PIN, FINGER and MOBILE. Any other value leaves
        // the login type unset, and that includes SQL NULL, which getInt reads as 0.
        if (rs.getInt("TYPE") == 1)
            secuThruRow.setLOGINTYPE(LoginScreenType.CARD);
        else if (rs.getInt("TYPE") == 4)
            secuThruRow.setLOGINTYPE(LoginScreenType.PIN);
        else if (rs.getInt("TYPE") == 5)
            secuThruRow.setLOGINTYPE(LoginScreenType.FINGER);
        else if (rs.getInt("TYPE") == 6)
            secuThruRow.setLOGINTYPE(LoginScreenType.MOBILE);
        secuThruRow.setKEY(rs.getString("KEY"));
        secuThruRow.setUSER_ID(rs.getString("USER_ID"));
        secuThruRow.setUSER_PWD(rs.getString("USER_PWD"));
        secuThruRow.setPASSCODE(rs.getString("PASSCODE"));
        secuThruRow.setDOMAIN(rs.getString("DOMAIN"));
        secuThruRow.setPERMISSION(rs.getString("PERMISSION"));
        // The two template columns are read as raw bytes and the dates as timestamps, so a SQL
        // NULL in any of these columns yields null.
        secuThruRow.setTEMPLATE1(rs.getBytes("TEMPLATE1"));
        secuThruRow.setTEMPLATE2(rs.getBytes("TEMPLATE2"));
        secuThruRow.setSTART_DATE(rs.getTimestamp("START_DATE"));
        secuThruRow.setEND_DATE(rs.getTimestamp("END_DATE"));

        return secuThruRow;
    }
}
