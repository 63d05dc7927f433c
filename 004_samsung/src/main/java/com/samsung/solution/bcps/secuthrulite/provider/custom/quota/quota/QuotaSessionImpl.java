/*
 * Runs one user's quota session for a single job type: it hands out allocation objects that charge
 * countable items against the quota, and it tells the caller which items it wants counted. The
 * constructor stores the owning context, user name, server URL and job type, and it starts the
 * session in the created state with a new identity. allocateByRequest keeps one request allocation
 * across calls: it reuses that allocation for copy and print jobs and replaces it for other job
 * types. itemsOfInterest builds a template whose contents depend on the job type. disconnect
 * releases the context identity, drops the request allocation and marks the session destroyed.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.quota;

import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.Log;

import java.util.ArrayList;
import java.util.Map;

import net.obsalio.dci.accountingbasics.CountableItem;
import net.obsalio.dci.accountingbasics.CountableItemCapability;
import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;
import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.events.Observer;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByDemand;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByPartialRequest;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByRequest;
import net.obsalio.dci.jobs.quotas.QuotaSession;
import net.obsalio.dci.lifecycle.LifecycleState;
import net.obsalio.dci.print.PrintCountImpressionsPrintedCapability;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicValuesTags;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicValuesTagsCreator;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicsCapability;
import net.obsalio.quotas.QuotaJobType;
import net.obsalio.types.BadParameterEx;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.ComponentDef;
import net.obsalio.types.NotImplementedEx;
import net.obsalio.types.ObjectIdentity;
import net.obsalio.types.ParameterPositionSet;

public class QuotaSessionImpl implements QuotaSession{
	
	private String userName = null;
	private String serverUrl = null;
	
	/**
	 * Overwritten by each allocateByDemand call and returned from it.
	 */
	private QuotaAllocationByDemand quotaAllocationByDemand; 		
	
	private QuotaJobType quotaJobType = null;
	
	/**
	 * Cached request allocation; it is null before the first allocateByRequest and again after
	 * disconnect, so the next request then builds a new one.
	 */
	private QuotaAllocationByRequestImpl quotaAllocationByRequest = null;
	private ObjectIdentity identity = null;
	private LifecycleState state = null;
	private QuotaContextImpl quotaContext = null;
	
	
	
	public QuotaSessionImpl(QuotaContextImpl context, String userName, String serverUrl, QuotaJobType quotaJobType) {
		super();
		this.quotaContext = context;
		this.userName = userName;
		this.serverUrl = serverUrl;
		this.quotaJobType = quotaJobType;
		
		// Identity and state are set once here; only disconnect changes the state afterwards.
		this.identity = ObjectIdentity.createNewObjectIdentity();
		this.state = LifecycleState.LS_CREATED;
	}

	public QuotaAllocationByDemand allocateByDemand(CountableItem item)
			throws CommonFailureEx {
		// A null item is rejected with parameter position 1; otherwise each call builds a new
		// demand allocation.
		if (item == null) {
			throw new BadParameterEx(new ParameterPositionSet(
					new ArrayList<Byte>()), (byte) 1,
					"CoutabileItem is null");
		}
		
		this.quotaAllocationByDemand = new QuotaAllocationByDemandImpl();
		return this.quotaAllocationByDemand;
		
	}

	public QuotaAllocationByRequest allocateByRequest(CountableItem item)
			throws CommonFailureEx {
		
		if (item == null) {
			throw new BadParameterEx(new ParameterPositionSet(
					new ArrayList<Byte>()), (byte) 1,
					"CoutabileItem is null");
		}

		// On the first call for this session, the allocation is built from the item, the session's
		// user, server and job type, and the context's activator.
		if(this.quotaAllocationByRequest == null){
			this.quotaAllocationByRequest = new QuotaAllocationByRequestImpl(item, this.userName,this.serverUrl,this.quotaJobType, quotaContext.activator);
			Log.debug(new Exception(), "new countable item set !! [1]");
		}else{
			
			// 뭔가가 바뀌었을때 
			if(QuotaJobType.QJT_COPY.equals(this.quotaJobType)  || QuotaJobType.QJT_PRINT.equals(this.quotaJobType) ){
				Log.debug(new Exception(), "changed countable item : " + item );
				
				this.quotaAllocationByRequest.setChangeItem(item);

			}else{
				this.quotaAllocationByRequest = new QuotaAllocationByRequestImpl(item, this.userName,this.serverUrl,this.quotaJobType, quotaContext.activator);
				Log.debug(new Exception(), "new countable item set !! [2]");
			}
		}
		return this.quotaAllocationByRequest;
	}
	
	public QuotaAllocationByPartialRequest allocateByPartialRequest(CountableItem item, CountableItemCapability unknownCharacteristics) throws CommonFailureEx{
		// Partial requests are refused for every input, so callers must use the by-request or
		// by-demand paths.
		throw new NotImplementedEx("Not supported");
	}

	
	public void disconnect() throws CommonFailureEx {
		Log.debug(new Exception(), "quota session disconnected");
		
		// The context's identity is released first; clearing the cached allocation makes a later
		// allocateByRequest start over instead of reusing it.
		this.quotaContext.destoryIdentity();
		this.quotaAllocationByRequest = null;
		
		this.state = LifecycleState.LS_DESTROYED;
		
		
	}

	public CountableItemTemplate itemsOfInterest() {
		
		// I am interested in Impression and im not interested resources
		
 

		ArrayList<CountableItemCapabilityBase> 					countableBaseList = new ArrayList<CountableItemCapabilityBase>();
		// The characteristics capability is built from captured tags on every call, but it is used
		// only when the printed-impressions capability is added below.
		ImageOnMediaAccountingCharacteristicValuesTagsCreator 	imageOnMediaAccountingCharacteristicValuesTagsCreator = new ImageOnMediaAccountingCharacteristicValuesTagsCreator();
		ImageOnMediaAccountingCharacteristicValuesTags 			imageOnMediaAccountingCharacteristicValuesTags = imageOnMediaAccountingCharacteristicValuesTagsCreator.capture();
		ImageOnMediaAccountingCharacteristicsCapability 		imageOnMediaAccountingCharacteristicsCapability = new ImageOnMediaAccountingCharacteristicsCapability(imageOnMediaAccountingCharacteristicValuesTags);
		CountableItemCapability 								countableItemCapability = null;
		CountableItemTemplate 									countableItemTemplate = null;

		// Send jobs leave the list empty, so their template declares no items of interest; any job
		// type not named in either branch gets the same empty template.
		if( QuotaJobType.QJT_FAX_IMAGE_SEND.equals(this.quotaJobType) ||
			QuotaJobType.QJT_SEND_EMAIL.equals(this.quotaJobType) ||
			QuotaJobType.QJT_SEND_FTP.equals(this.quotaJobType) ||
			QuotaJobType.QJT_SEND_SMB.equals(this.quotaJobType) ||
			QuotaJobType.QJT_SEND_USB.equals(this.quotaJobType) ||
			QuotaJobType.QJT_SEND_WEBDEV.equals(this.quotaJobType) ){
			
			// send jobs register no printed impressions
		
		}else if( QuotaJobType.QJT_BOX_TO_PRINT.equals(this.quotaJobType) ||
			QuotaJobType.QJT_USB_DIRECT_PRINTING.equals(this.quotaJobType) ||
			QuotaJobType.QJT_PRINT.equals(this.quotaJobType) ||  
			QuotaJobType.QJT_COPY.equals(this.quotaJobType) ||
			QuotaJobType.QJT_FAX_RECEIVE.equals(this.quotaJobType) ){
			
		
			// Print-type jobs, including copy and received fax, ask for printed impressions
			// described by the media characteristics built above.
			PrintCountImpressionsPrintedCapability 					printCountImpressionsPrintedCapability = new PrintCountImpressionsPrintedCapability(imageOnMediaAccountingCharacteristicsCapability);
			countableBaseList.add(printCountImpressionsPrintedCapability);

		}

		// Whatever the list holds, possibly nothing, is wrapped into the returned template.
		countableItemCapability =	new CountableItemCapability(countableBaseList);	
		countableItemTemplate = new CountableItemTemplate(countableItemCapability);
		return countableItemTemplate;
	}

	public void reset() throws CommonFailureEx {
		
	}
	
	/**
	 * Describes this component under a fixed name; its attribute map is given as null.
	 */
	class QuotaSessionComponentDef extends ComponentDef {
		public Map<String, String> getComponentAttributes() {
			return null;
		}
		
		public String getComponentName() {
			return "QuotaSessionImpl";
		}
	}

	public void observe(ObservationInfo client) throws CommonFailureEx {
		
	}

	public void sendDiagnosticEvent(Observer client, String clientData)
			throws CommonFailureEx {
		
	}

	public void stopObserving(Observer client) throws CommonFailureEx {
		
	}

	public String debugDesc() {
		return "This object is QuotaSessionImpl";
	}

	public ComponentDef implementation() {
		// A new definition object is made on each call.
		return new QuotaSessionComponentDef();
	}

	public ObjectIdentity identity() {
		return this.identity;
	}

	/**
	 * Reports LS_CREATED until disconnect sets LS_DESTROYED.
	 */
	public LifecycleState lifecycleState() {
		return this.state;
	} 

	
	
}
