// Part of the central server's start (not product code): hands 092's DbManagerImplementation to
// Hibernate as a DataSource, so the SessionFactory takes its connections from the manager's pools.
package centralserver;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.datasource.AbstractDataSource;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl.IDbManager;

public class DbManagerDataSource extends AbstractDataSource {

    private final IDbManager dbManager;

    public DbManagerDataSource(IDbManager dbManager) {
        this.dbManager = dbManager;
    }

    public Connection getConnection() throws SQLException {
        return dbManager.getConnection();
    }

    /** The manager's pools log in with the user of db.properties. */
    public Connection getConnection(String username, String password) throws SQLException {
        return dbManager.getConnection();
    }
}
