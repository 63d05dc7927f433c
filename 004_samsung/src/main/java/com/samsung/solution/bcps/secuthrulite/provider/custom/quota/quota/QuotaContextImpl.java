/*
 * Carries the user name, server URL and job type chosen by DeviceQuotaContextProviderImpl, and
 * builds a QuotaSessionImpl from them each time connect is called. Construction creates an
 * ObjectIdentity, activates it for this object and sets LS_CREATED. destoryIdentity deactivates it
 * and sets LS_DESTROYED. The activator reference is transient, so it is left out when the other
 * fields are serialized.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Log;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.SecuThruQuota;

import java.io.Serializable;
import java.util.Map;

import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.events.Observer;
import net.obsalio.dci.jobs.quotas.QuotaContext;
import net.obsalio.dci.jobs.quotas.QuotaSession;
import net.obsalio.dci.lifecycle.LifecycleState;
import net.obsalio.quotas.QuotaJobType;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.ComponentDef;
import net.obsalio.types.ObjectIdentity;

/**
 * Implements the QuotaContext interface.
 */
public class QuotaContextImpl implements QuotaContext, Serializable {

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = -3051129815231696226L;
	
    private String  userName  = null;
    private String  serverUrl  = null;
    private QuotaJobType quotaJobType = null;
	private ObjectIdentity identity = null;
	private LifecycleState state    = null;
	
	/**
	 * Because the field is transient, a deserialized context has a null activator.
	 */
	transient public SecuThruQuota activator;
	
	public QuotaContextImpl(String userName, String serverUrl, QuotaJobType quotaJobType, SecuThruQuota objActivator){
	    identity = ObjectIdentity.createNewObjectIdentity();

	    Log.info(new Exception(), "activate identity object");
		// Activation happens in the constructor, so every context holds an active identity until
		// destoryIdentity is called, including the unavailable and unlimited ones.
		identity.activate(this);
		state    = LifecycleState.LS_CREATED;
		this.userName = userName;
		this.serverUrl = serverUrl;
		this.quotaJobType = quotaJobType;
		this.activator = objActivator;
	}
		
	public void destoryIdentity(){
	    Log.debug(new Exception(), "deactivate identity object");
		if (identity != null){
			identity.deactivate();
		}
		state    = LifecycleState.LS_DESTROYED;
	}
	
	@Override
	public String toString() {
		return "Quota";
	}
	
	/* (non-Javadoc)
	 * @see net.obsalio.dci.jobs.quotas.QuotaContext#connect()
	 */
	@Override
	public QuotaSession connect() throws CommonFailureEx 
	{
		Log.debug(new Exception(), "QuotaSession.connect()");
		// Each call builds a new session from this context and the same three values. The
		// '[_unavailable_]' and '[_unlimited_]' marker user names reach the session unchanged.
		return new QuotaSessionImpl(this,this.userName, this.serverUrl, this.quotaJobType);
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

		return "This object is QuotaContextImpl";
	}

	@Override
	public ComponentDef implementation() {

		return new QuotaContextImplComponentDef();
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
	
	class QuotaContextImplComponentDef extends ComponentDef{

		@Override
		public Map<String, String> getComponentAttributes() {

			return null;
		}

		@Override
		public String getComponentName() {
			return "QuotaContexImpl";
		}
	}

	
}
