/*
 * Scriptella driver whose connections treat each script as a list of configuration files to
 * resolve and run one after another.
 */
package com.samsung.solution.migration.driver.syncthru;

import scriptella.spi.AbstractScriptellaDriver;
import scriptella.spi.Connection;
import scriptella.spi.ConnectionParameters;

/**
 * Scriptella driver which opens a {@link ScriptellaConnectionImpl}.
 */
public class SyncThruDriver extends AbstractScriptellaDriver  {

    public Connection connect(ConnectionParameters connectionParameters) {
        
        // Every call builds a new connection, which keeps this parameter set's context for
        // resolving the listed file names.
        return new ScriptellaConnectionImpl(connectionParameters);
    }

}
