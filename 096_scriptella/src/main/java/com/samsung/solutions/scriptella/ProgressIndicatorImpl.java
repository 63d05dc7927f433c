/*
 * Reports Scriptella progress through log4j at info level, logging each status message and the
 * progress fraction as a percentage.
 */
package com.samsung.solutions.scriptella;

import org.apache.log4j.Logger;

import scriptella.interactive.ProgressIndicatorBase;

public class ProgressIndicatorImpl extends ProgressIndicatorBase {
    Logger logger = Logger.getLogger(ProgressIndicatorImpl.class);

    public void showProgress(double currentProgress, String message) {
        logger.info("ProgressIndicatorImpl Status = " + message);
        // A fraction of 0.25 is logged as 25.0%.
        logger.info("ProgressIndicatorImpl Current progress = " + (currentProgress * 100) + "%");
    }

    protected void show(String message, double currentProgress) {
        // NOP
    }
}
