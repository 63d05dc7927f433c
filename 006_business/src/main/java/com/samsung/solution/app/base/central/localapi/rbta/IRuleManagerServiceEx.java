package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.IRule;
import net.obsalio.rbta.IRuleManagerService;
import net.obsalio.rbta.RbtaException;

/**
 * Rule manager service with rule validity, rule order and lookup by id.
 */
public interface IRuleManagerServiceEx extends IRuleManagerService {

    void initialized();

    boolean isRuleValid(IRule rule);

    void setRuleValid(IRule rule, boolean ruleValid) throws RbtaException;

    void changeRuleOrder(Long rule, int upDown, String eventResourceClassName, String eventForeignResourceClassName) throws RbtaException;

    IRule getRule(Long ruleId) throws RbtaException;
}
