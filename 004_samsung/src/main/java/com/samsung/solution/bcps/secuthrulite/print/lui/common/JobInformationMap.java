/*
 * Holds the job rows that job lists show, in static tables shared across the application. Each row
 * is a JSONArray keyed by its position. Remote rows are loaded into remoteJobHashTable and sorted
 * into reJobHashTable. The excloud methods copy reJobHashTable into temp tables, dropping rows
 * that match pending print or delete requests in SecuThruJobManagement. The matching sort methods
 * then rebuild reJobHashTable from those temp tables. Because all of this state is static, the
 * order of calls (load, sort, exclude, sort) decides what reJobHashTable ends up holding. Per-job
 * delete status and a numbered remove list are tracked alongside.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import com.samsung.solution.bcps.secuthrulite.print.lui.controller.RemotePrintJobController;
import com.springsource.json.writer.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class JobInformationMap {
	public static Hashtable<Integer, JSONArray> jobHashTable = new Hashtable<Integer, JSONArray>();
	public static Hashtable<Integer, JSONArray> remoteJobHashTable = new Hashtable<Integer, JSONArray>();
	private static Hashtable<Integer, JSONArray> reJobHashTable = new Hashtable<Integer, JSONArray>();
	public static Hashtable<Integer, JSONArray> tempPrintJobHashTable = new Hashtable<Integer, JSONArray>();
	public static  Hashtable<Integer, JSONArray> tempDeleteJobHashTable = new Hashtable<Integer, JSONArray>();
	public static Hashtable<Integer, JSONArray> printJobHashTable = new Hashtable<Integer, JSONArray>();
	private static Hashtable<String, Integer> serverIncompatibleJobListTable = new Hashtable<String, Integer>();
	public static Hashtable<Integer, JSONArray> jobHashTableCurrentJob = new Hashtable<Integer, JSONArray>();

	/**
	 * Keyed by job ID, with one of the status codes below as the value.
	 */
	public static final HashMap<String, String> deleteJobArray = new HashMap<String, String>();
	/**
	 * Keyed by decimal index strings "0", "1" and so on. getCountRemoveJobArray and
	 * deleteRemoveJobArray both depend on that key form.
	 */
	public static HashMap<String, String> removeJobArray = new HashMap<String, String>();
	/**
	 * A null status stores D, R is stored as given, S removes the entry, and F leaves it in place.
	 */
	public static final String DELETING_JOB = "D";
	public static final String DELETING_REMOVE_JOB = "R";
	public static final String DELETING_JOB_SUCCESSS = "S";
	public static final String DELETING_JOB_FAIL = "F";

	public static final int CURRENTJOB_STATUS_INDEX = 11;

	public static final int CURRENTJOB_STATUS_STRING_NULL = 0;
	public static final int CURRENTJOB_STATUS_STRING_PRINTING = 1;
	public static final int CURRENTJOB_STATUS_STRING_RECEIVING = 2;
	public static final int CURRENTJOB_STATUS_STRING_PENDING = 3;
	public static final int CURRENTJOB_STATUS_STRING_REMOVING = 4;


	public static Hashtable<Integer, JSONArray> getJobHashTable(){

		return jobHashTable;
	}

	public static Hashtable<Integer, JSONArray> getReJobHashTable(){
		return reJobHashTable;
	}

	public static JSONArray getJobHashTable(int index){

		return jobHashTable.get(index);
	}

	public static JSONArray getReJobHashTable(int index){
		return reJobHashTable.get(index);
	}

	public static JSONArray getPrintJobHashTable(int index){
		return printJobHashTable.get(index);
	}

	/**
	 * Sorts by field 7 in descending order. This fixes the order that values() returns
	 * arbitrarily, and the rows are then re-keyed 0..n-1.
	 */
	public static void sortJobHashTable()
	{
		ArrayList<JSONArray> arr = new ArrayList<JSONArray>(remoteJobHashTable.values());
		List<JSONArray> sJobList = arr;

		Collections.sort(sJobList, new RemoteJobCompare());
		arr = new ArrayList<JSONArray>(sJobList);

		setReJobHashTable(arr);

	}

	public static void setReJobHashTable(List<JSONArray> jobArr){

		// The table is replaced, not cleared, so a caller still holding the old table from
		// getReJobHashTable keeps its old rows. A null list gives an empty table.
		reJobHashTable = new Hashtable<Integer, JSONArray>();
		if ( jobArr != null )
		{
			for(int h=0; h < jobArr.size(); h++){

				JSONArray tmpArray = new JSONArray();

				// Runs j from 1 to length and writes at j-1, which copies every index from 0 to
				// length-1 into a new array.
				for(int j = 1; j <= jobArr.get(h).length(); j++){

					tmpArray.put(j-1,jobArr.get(h).get(j-1));

				}

				reJobHashTable.put(h, tmpArray);
			}
		}

	}

	public static synchronized void excloudPrintJobHashTable(){
		tempPrintJobHashTable = new Hashtable<Integer, JSONArray>();
		int requestSize=SecuThruJobManagement.requestPrintJobId.size();
		int reSize = reJobHashTable.size();
		int temp = 0;
		String jobId = "";
		String deviceIp = "";
		String printJobId = "";

		// When getKeep() is true, every row is copied unfiltered.
		if(RemotePrintJobController.getKeep()){
			for(int h=0; h < reSize; h++){
				tempPrintJobHashTable.put(temp++,reJobHashTable.get(h));
			}
		}else{
			for(int h=0; h < reSize; h++){

				boolean check = false;

				for(int a = 0; a < requestSize; a++){
					printJobId = SecuThruJobManagement.requestPrintJobId.get(a);
					// Each request entry must hold an underscore, or substring(0, -1) throws. For
					// example, "devA_42" splits into device "devA" and job "42".
					deviceIp=printJobId.substring(0,printJobId.indexOf("_"));
					jobId=printJobId.substring(printJobId.indexOf("_")+1);

					// A row is dropped when field 3 matches the job ID and field 5 matches the
					// device. Kept rows get consecutive keys starting at 0.
					if(reJobHashTable.get(h).get(3).equals(jobId) && reJobHashTable.get(h).get(5).equals(deviceIp))
					{
						check = true;
						break;
					}
				}

				if(!check){
										tempPrintJobHashTable.put(temp++,reJobHashTable.get(h));

				}
			}
		}
	}

	/**
	 * Works like the print exclusion, but against delete requests and with no keep bypass.
	 */
	public static synchronized void excloudDeleteJobHashTable(){
		tempDeleteJobHashTable = new Hashtable<Integer, JSONArray>();
		int requestSize=SecuThruJobManagement.requestDeleteJobId.size();
		int reSize = reJobHashTable.size();
		int temp = 0;
		String jobId = "";
		String deviceIp = "";
		String deleteJobId = "";

		for(int h=0; h < reSize; h++){

			boolean check = false;

			for(int a = 0; a < requestSize; a++){
				deleteJobId = SecuThruJobManagement.requestDeleteJobId.get(a);
				deviceIp=deleteJobId.substring(0,deleteJobId.indexOf("_"));
				jobId=deleteJobId.substring(deleteJobId.indexOf("_")+1);

				if(reJobHashTable.get(h).get(3).equals(jobId) && reJobHashTable.get(h).get(5).equals(deviceIp))
				{
					check = true;
					break;
				}
			}

			if(!check){
								tempDeleteJobHashTable.put(temp,reJobHashTable.get(h));
				temp++;
			}
		}
	}

	/**
	 * Must follow excloudPrintJobHashTable. Afterwards reJobHashTable no longer holds the excluded
	 * rows.
	 */
	public static void sortPrintJobHashTable()
	{
		ArrayList<JSONArray> arr = new ArrayList<JSONArray>(tempPrintJobHashTable.values());
		List<JSONArray> sJobList = arr;
		Collections.sort(sJobList, new RemoteJobCompare());
		arr = new ArrayList<JSONArray>(sJobList);
		setReJobHashTable(arr);
	}

	public static void sortDeleteJobHashTable()
	{
		ArrayList<JSONArray> arr = new ArrayList<JSONArray>(tempDeleteJobHashTable.values());
		List<JSONArray> sJobList = arr;
		Collections.sort(sJobList, new RemoteJobCompare());
		arr = new ArrayList<JSONArray>(sJobList);
		setReJobHashTable(arr);
	}

	/**
	 * Writes keys 0..n-1 without clearing first, so keys left over from a longer earlier list
	 * remain unless clearJobHashTable runs before it. A null list leaves the table untouched.
	 */
	public static void setJobHashTable(List<JSONArray> jobArr){
		if ( jobArr != null )
		{
			for(int h=0; h < jobArr.size(); h++){

				JSONArray tmpArray = new JSONArray();

				for(int j = 1; j <= jobArr.get(h).length(); j++){

					tmpArray.put(j-1,jobArr.get(h).get(j-1));

				}

				jobHashTable.put(h, tmpArray);
			}
		}


	}
	public static void clearJobHashTable (){


		synchronized (jobHashTable) {
			jobHashTable.clear();
		}

	}

	/**
	 * Keys are overwritten in the same way as setJobHashTable, so clearRemoteJobHashTable must run
	 * first to drop stale rows.
	 */
	public static void setRemoteJobHashTable(List<JSONArray> jobArr){
		if ( jobArr != null )
		{
			for(int h=0; h < jobArr.size(); h++){

				JSONArray tmpArray = new JSONArray();

				for(int j = 1; j <= jobArr.get(h).length(); j++){

					tmpArray.put(j-1,jobArr.get(h).get(j-1));

				}

				remoteJobHashTable.put(h, tmpArray);
			}
		}

	}
	public static synchronized void clearRemoteJobHashTable (){
		synchronized (remoteJobHashTable) {
			remoteJobHashTable.clear();
		}
	}


	public static HashMap<String, String> getDeleteJobArray()
	{
		return deleteJobArray;
	}

	public static void setDeleteJobArray(String jobId, String status)
	{
		// A null status marks the job D. An existing entry with status S is removed, while other
		// statuses keep it. Both existing and unknown jobs then go to removeInJobHashTable.
		if(status==null){
			deleteJobArray.put(jobId, DELETING_JOB);

		}else if(DELETING_REMOVE_JOB.equals(status)){
			deleteJobArray.put(jobId,status);
		}else if(deleteJobArray.containsKey(jobId)){
			if(status.equals(DELETING_JOB_SUCCESSS)){
				deleteJobArray.remove(jobId);
			}
			removeInJobHashTable(jobId);
		}else if(!deleteJobArray.containsKey(jobId)){
			removeInJobHashTable(jobId);
		}


	}

	public static void removeInJobHashTable(String jobId)
	{
	}

	public static HashMap<String, String> getRemoveJobArray()
	{
		return removeJobArray;
	}

	public static String getCountRemoveJobArray()
	{
		int removeJobCount = 0;
		String jobId="";
		if(removeJobArray.size() > 0)
		{
			// Walks the keys "0" to "size-1" and counts the job IDs whose delete status is R. For
			// example, {"0":"7","1":"9"} with statuses {"7":"R","9":"D"} gives "1".
			for(int rd = 0; rd < removeJobArray.size(); rd++)
			{
				// A missing key becomes "", which the length check then skips.
				jobId = removeJobArray.get(Integer.toString(rd)) == null ? "" : removeJobArray.get(Integer.toString(rd));
				if(jobId.length()>0 && removeJobArray.containsValue(jobId) && deleteJobArray.containsKey(jobId))
					if(deleteJobArray.get(jobId).equals(DELETING_REMOVE_JOB))
						removeJobCount += 1;
			}
		}

		return Integer.toString(removeJobCount);
	}

	public static void deleteRemoveJobArray(int deleteCount)
	{
		// Removes only the keys "0" to "deleteCount-1". Higher keys keep their numbers.
		for(int r=0; r < deleteCount; r++){
			removeJobArray.remove(Integer.toString(r));

		}
	}

	public static void setIncompatibleJobListTable(Hashtable<String, Integer> incompatibleJobList)
	{
		synchronized(serverIncompatibleJobListTable){
			// Stores the caller's own table, so changes the caller makes later show up in the size
			// getter.
			serverIncompatibleJobListTable = incompatibleJobList;
		}
	}
	public static Integer getIntIncompatibleJobListTableSize(){
		return serverIncompatibleJobListTable.size();
	}
	public static Integer getIntJobHashTableSize(){
		return jobHashTable.size();
	}

}
