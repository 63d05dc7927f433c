/*
 * Declares a single operation that parses the resource at a URL into a PJLDocument.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl;

import java.net.URL;

public interface PJLParser {
    PJLDocument parse(URL pjlURL);
}
