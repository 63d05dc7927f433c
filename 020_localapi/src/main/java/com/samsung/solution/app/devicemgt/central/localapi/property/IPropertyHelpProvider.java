package com.samsung.solution.app.devicemgt.central.localapi.property;

import java.io.File;
import java.net.URISyntaxException;

/**
 * This interface declares and defines the methods for property help file
 * 
 */
public interface IPropertyHelpProvider
{
    /**
     * Methods for getting property help file name
     * 
     * @return the file name
     * 
     */
    String getPropertyHelpFileName();

    /**
     * Method for getting property help file path
     * 
     * @return the file
     * @throws URISyntaxException
     */
    File getPropertyHelpFilePath() throws URISyntaxException;
}
