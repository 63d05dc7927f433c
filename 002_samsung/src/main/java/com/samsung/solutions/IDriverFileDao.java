/*
 * Declares lookup of a stored driver, by database id, as a File.
 */
package com.samsung.solutions;

import java.io.File;

public interface IDriverFileDao {

    public File getDriver(Long dbId);
}
