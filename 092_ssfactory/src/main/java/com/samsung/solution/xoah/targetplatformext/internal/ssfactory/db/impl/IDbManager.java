/*
 * Declares one operation: handing out a JDBC connection to callers.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import java.sql.Connection;
import java.sql.SQLException;

public interface IDbManager {
    Connection getConnection() throws SQLException;

}
