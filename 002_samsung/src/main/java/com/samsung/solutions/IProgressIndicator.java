/*
 * Adds to Scriptella's ProgressIndicator a getter for the current ProgressBean.
 */
package com.samsung.solutions;

import scriptella.interactive.ProgressIndicator;

public interface IProgressIndicator extends ProgressIndicator{
    ProgressBean getProgress();
}
