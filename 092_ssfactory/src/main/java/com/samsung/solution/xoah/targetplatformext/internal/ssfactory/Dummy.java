/*
 * Declares an empty public class with no fields or behavior.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory;

public class Dummy {
}
