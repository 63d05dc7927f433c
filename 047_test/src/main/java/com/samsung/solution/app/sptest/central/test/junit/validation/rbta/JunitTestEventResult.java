/*
 * Holds one static running total shared by every rule action, and setTestResult adds to it rather
 * than replacing it.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.rbta;

public class JunitTestEventResult
{

    private static int testResult = 0;
    
    public JunitTestEventResult()
    {
        
    }
    
    public static int getTestResult()
    {
        return testResult;
    }
    
    public static void setTestResult(int newVal)
    {
        testResult += newVal;
    }
    
}
