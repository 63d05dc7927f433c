/* Stand-in for the eFitNesse JUnit bridge, which no registry serves: its TestCase is a JUnit 3 test case run inside the container; all assertions and the test life cycle come from junit.framework.TestCase. */
package com.microdoc.efitnesse.junit.framework;

/**
 * Base class of the in-container test cases; hands on to JUnit 3's {@link junit.framework.TestCase}.
 */
public abstract class TestCase extends junit.framework.TestCase {
}
