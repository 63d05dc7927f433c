/*
 * Implements QuotaAllocationByDemand with a new ObjectIdentity and the LS_CREATED state. Both are
 * fixed at construction and returned by identity and lifecycleState. check returns null, and
 * demand and the observer methods take no action. implementation returns a component def named
 * QuotaAllocationByDemandImpl with null attributes.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import java.util.Map;

import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.events.Observer;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByDemand;
import net.obsalio.dci.jobs.quotas.QuotaCheckResults;
import net.obsalio.dci.lifecycle.LifecycleState;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.ComponentDef;
import net.obsalio.types.ObjectIdentity;

public class QuotaAllocationByDemandImpl implements QuotaAllocationByDemand {

	private ObjectIdentity identity = null;
	private LifecycleState state = null;

	/**
	 * Unlike QuotaContextImpl, the new identity is not activated here.
	 */
	public QuotaAllocationByDemandImpl() {

		identity = ObjectIdentity.createNewObjectIdentity();
		state = LifecycleState.LS_CREATED;
	}

	@Override
	public QuotaCheckResults check(Integer count)
			throws CommonFailureEx {

		return null;
	}

	@Override
	public void demand( int count, int sequence) throws CommonFailureEx {

	}

	@Override
	public ObjectIdentity identity() {

		return identity;
	}

	@Override
	public LifecycleState lifecycleState() {

		return state;
	}

	@Override
	public String debugDesc() {

		return "This object is QuotaAllocationByDemandImpl";
	}

	@Override
	public ComponentDef implementation() {

		// A new ComponentDef is built on each call. As a non-static inner class, each one holds a
		// reference to this instance.
		return new QuotaAllocationByDemandComponentDef();
	}

	@Override
	public void observe(ObservationInfo client) throws CommonFailureEx {
	}

	@Override
	public void sendDiagnosticEvent(Observer client, String clientData)
			throws CommonFailureEx {
	}

	@Override
	public void stopObserving(Observer client) throws CommonFailureEx {
	}

	class QuotaAllocationByDemandComponentDef extends ComponentDef {

		@Override
		public Map<String, String> getComponentAttributes() {

			return null;
		}

		@Override
		public String getComponentName() {
			return "QuotaAllocationByDemandImpl";
		}
	}
}
