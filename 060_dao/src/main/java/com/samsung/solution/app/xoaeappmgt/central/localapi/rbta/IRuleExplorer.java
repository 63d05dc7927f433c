package com.samsung.solution.app.xoaeappmgt.central.localapi.rbta;

/**
 * Tells whether a repository package is used by a rule-based task automation rule.
 */
public interface IRuleExplorer {

    boolean doesPackageBelongToRule(long resourceId);
}
