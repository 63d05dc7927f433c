/*
 * Business layer for rules: paged listing through RuleListParam as ids, RuleDTO or IRule with a
 * total; save, update and fetch through RuleInfoHolder; deletion of several ids; and moving a rule
 * by upDown among the rules of an event given by its resource and foreign resource class names.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IRuleManagerServiceBusiness {

    List<Long> loadIds(RuleListParam listParam) throws RbtaException;

    ListWithTotal<RuleDTO> getRuleList(RuleListParam listParam) throws RbtaException;

    void deleteRules(Long[] ruleIds) throws RbtaException;

    void saveRule(RuleInfoHolder infoHolder) throws RbtaException;

    void updateRule(RuleInfoHolder infoHolder) throws RbtaException;

    RuleInfoHolder getRule(Long ruleId) throws RbtaException;

    void changeRuleOrder(Long rule, int upDown, String eventResourceClassName, String eventForeignResourceClassName) throws RbtaException;

    ListWithTotal<IRule> getRuleListListing(RuleListParam listParam) throws RbtaException;
}
