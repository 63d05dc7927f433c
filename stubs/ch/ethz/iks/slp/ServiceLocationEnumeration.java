/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: the results of a service search. */
package ch.ethz.iks.slp;

import java.util.Enumeration;

public interface ServiceLocationEnumeration extends Enumeration<Object> {
}
