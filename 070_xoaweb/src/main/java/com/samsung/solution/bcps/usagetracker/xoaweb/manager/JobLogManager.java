/*
 * Turns device job records (a Job, or a JobCompleteEv completion event) into flat UsageLog rows of
 * per-category page counts, then does arithmetic on Hashtable totals keyed by the same 29 category
 * names. trans_JobtoUsageLog and trans_EVtoUsageLog pick the job's counter attributes and fill one
 * bucket chosen by job type, plex, colour, paper size or scan destination. They also fill identity
 * fields and a login id built by getDomain and getAccountId. The two transList_JobtoUsageLog
 * overloads run the Job conversion over a map or list and drop jobs that fail. updateTotalCount,
 * amendTotalCount and excludeThisCount add a log to a totals table, subtract saved totals from
 * device totals, or take a log back out. They all need every one of the 29 keys to be present,
 * because each one unboxes the stored Integer.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.manager;

import com.samsung.solution.bcps.usagetracker.core.api.UsageLog;
import com.samsung.solution.bcps.usagetracker.xoaweb.enums.EErrorCode;
import com.samsung.solution.bcps.usagetracker.xoaweb.xra.XraException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.Counter;
import net.obsalio.ws.v1.CounterAttribute;
import net.obsalio.ws.v1.SimplePlex;
import net.obsalio.ws.v1.device.CountedDestination;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxRecvCountImpressionsPrinted;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxSendCountImagesSent;
import net.obsalio.ws.v1.device.printdev.PrintCountImpressionsPrinted;
import net.obsalio.ws.v1.device.scandev.ScanCountImpressionsScanned;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.JobType;
import net.obsalio.ws.v1.jobmgt.jobs.job.JobCompleteEv;

/**
 * Holds no fields, so each method's result depends only on its arguments, and one instance can
 * serve any number of calls. Every count key used here is a literal string that must match across
 * the builders, the totals methods and whatever reads the UsageLog later.
 */
public class JobLogManager
{
    /*
     * job과 deviceKey를 조합하여, usageLog를 만듦.
     */
    public UsageLog trans_JobtoUsageLog(String deviceIP, String hostName, Job job, String deviceKey) throws XraException
    {
        // Seeds all 29 count keys with 0 before anything else, so that every key exists even for
        // job types that fill none of them. updateTotalCount, excludeThisCount and
        // transUsageLogToTotalCountInfo cast and unbox each key, so a key left out here would fail
        // there with a NullPointerException.
        UsageLog usageLog = new UsageLog();
        usageLog.put( "SimplexColorLarge", 0);
        usageLog.put( "SimplexMonoLarge", 0);
        usageLog.put( "DuplexColorLarge", 0);
        usageLog.put( "DuplexMonoLarge", 0);
        usageLog.put( "SimplexColorSmall", 0);
        usageLog.put( "SimplexMonoSmall", 0);
        usageLog.put( "DuplexColorSmall", 0);
        usageLog.put( "DuplexMonoSmall", 0);
        usageLog.put( "CopySimplexColorLarge", 0);
        usageLog.put( "CopySimplexMonoLarge", 0);
        usageLog.put( "CopyDuplexColorLarge", 0);
        usageLog.put( "CopyDuplexMonoLarge", 0);
        usageLog.put( "CopySimplexColorSmall", 0);
        usageLog.put( "CopySimplexMonoSmall", 0);
        usageLog.put( "CopyDuplexColorSmall", 0);
        usageLog.put( "CopyDuplexMonoSmall", 0);
        usageLog.put( "ScanToSMB", 0);
        usageLog.put( "ScanToFTP", 0);
        usageLog.put( "ScanToUSB", 0);
        usageLog.put( "ScanToEmail", 0);
        usageLog.put( "ScanToOther", 0);
        usageLog.put( "ScanToWebDav", 0);
        usageLog.put( "ScanToPC", 0);
        usageLog.put( "ScanToBox", 0);
        usageLog.put( "ScannedSimplexColor", 0);
        usageLog.put( "ScannedSimplexMono", 0);
        usageLog.put( "ScannedDuplexColor", 0);
        usageLog.put( "ScannedDuplexMono", 0);
        usageLog.put( "FaxTx", 0);
        
        // The plain variables describe the primary counter and the _mixed variables describe an
        // optional second print counter. Their defaults (no colour, small, count 0, no plex) are
        // what the bucket tests below see when a field is never read.
        boolean bColorUsed = false;
        boolean large = false;
        int count = 0;
        SimplePlex simplePlex = null;
        CountedDestination cd = null;
        Counter counter = null;
        Counter counter_mixed = null;
        SimplePlex simplePlex_mixed = null;
        boolean bColorUsed_mixed = false;
        boolean large_mixed = false;
        int count_mixed = 0;
        // Counts how many print-impression counters the job carries: one is the usual case, two is
        // the double-counting case, and a third aborts the conversion.
        int print_counter_count = 0;
        
        // job.attributes is iterated without a null check, so a job with no attribute list throws
        // a NullPointerException here, not an XraException.
        List<Attribute> attrs = job.attributes;
        Iterator<Attribute> attritr = attrs.iterator();
        while(attritr.hasNext()){
            Attribute attr = attritr.next();
            // Only CounterAttribute entries matter, and any other attribute kind is ignored. When
            // several qualifying counters occur, list order decides which one ends up in counter.
            if(attr instanceof CounterAttribute){
                Counter tempcounter = ((CounterAttribute)attr).counter;            
                // Scan, fax-send and fax-receive counters overwrite counter on every match, so the
                // last one in the list wins. Such a counter also replaces a print counter stored
                // earlier in counter. A fax-receive counter passes the null check below, but no
                // job-type branch reads its fields.
                if(tempcounter instanceof ScanCountImpressionsScanned 
                    || tempcounter instanceof FaxSendCountImagesSent 
                    || tempcounter instanceof FaxRecvCountImpressionsPrinted)
                {
                    counter = ((CounterAttribute)attr).counter;                            
                }
                // A job with two print counters has both kept, in list order: the first becomes
                // counter and the second becomes counter_mixed. Each one is later written into its
                // own bucket.
                if(tempcounter instanceof PrintCountImpressionsPrinted)
                {
                    //Double counting case
                    print_counter_count++;
                    if(print_counter_count == 1)
                    {
                        counter = ((CounterAttribute)attr).counter;                    
                    }
                    else if(print_counter_count == 2)
                    {
                        counter_mixed = ((CounterAttribute)attr).counter;
                    }
                    else
                    {
                        // A third print counter is treated as malformed input. The thrown
                        // XraException is what the transList_JobtoUsageLog overloads catch, so
                        // that job is skipped rather than stopping the batch.
                        Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-"
                            + "print_counter_count is invalid!:"+print_counter_count});
                        throw new XraException(EErrorCode.ERROR_GENERIC, null);
                    }
                }
            }
        }
        
        // Everything below needs a counter, and a job whose attributes held none falls to the else
        // branch and throws.
        if(counter != null)
        {
            // Print and copy jobs read the four fields only if the chosen counter really is a
            // print counter. Otherwise count stays 0 and simplePlex stays null, which the grid
            // below treats as non-simplex, so DuplexMonoSmall is written with 0.
            if(JobType.JT_COPY_JOB.equals(job.type) || JobType.JT_PRINT_JOB.equals(job.type))
            {
                if(counter instanceof PrintCountImpressionsPrinted)
                {
                    simplePlex = ((PrintCountImpressionsPrinted)counter).plexUsed;
                    // A missing plex value is counted as simplex. Any non-null value other than
                    // SP_SIMPLEX falls on the duplex side of the grid below.
                    if(simplePlex == null)
                    {
                        simplePlex = SimplePlex.SP_SIMPLEX;
                    }
                    bColorUsed = ((PrintCountImpressionsPrinted)counter).colorUsed;
                    count = ((PrintCountImpressionsPrinted)counter).count;
                    large = ((PrintCountImpressionsPrinted)counter).largeSizeMedia;
                }
            }
            else if(JobType.JT_SCAN_JOB.equals(job.type))
            {
                // Scan jobs take plex, colour, count and size from the scan counter, plus a single
                // destination used to pick the ScanTo bucket.
                if(counter instanceof ScanCountImpressionsScanned)
                {
                    simplePlex = ((ScanCountImpressionsScanned)counter).plexUsed;
                    if(simplePlex == null)
                    {
                        simplePlex = SimplePlex.SP_SIMPLEX;
                    }
                    bColorUsed = ((ScanCountImpressionsScanned)counter).colorUsed;
                    count = ((ScanCountImpressionsScanned)counter).count;
                    large = ((ScanCountImpressionsScanned)counter).largeSizeMedia;
                    // Only the last destination in the list is kept in cd, so a scan sent to
                    // several places counts toward one ScanTo bucket. An empty list leaves cd
                    // null, and then no ScanTo bucket is written.
                    List<CountedDestination> delist = ((ScanCountImpressionsScanned)counter).destinations;
                    Iterator<CountedDestination> deitr = delist.iterator();
                    while(deitr.hasNext())
                    {
                        CountedDestination destination = deitr.next();
                        //last one.
                        cd = destination;
                    }
                }
            }
            else if(JobType.JT_FAX_SEND_JOB.equals(job.type))
            {
                // Fax-send jobs need only the image count. Plex, colour and size keep their
                // defaults and are not used for the FaxTx key.
                if(counter instanceof FaxSendCountImagesSent)
                {
                    count = ((FaxSendCountImagesSent)counter).count;
                }
            }
            
            // The second print counter is read only for print and copy jobs. The cast cannot fail,
            // because counter_mixed is assigned only from PrintCountImpressionsPrinted attributes.
            // Its null plex defaults to simplex, as for the primary counter.
            if(counter_mixed != null && (JobType.JT_COPY_JOB.equals(job.type) || JobType.JT_PRINT_JOB.equals(job.type))  )
            {
                simplePlex_mixed = ((PrintCountImpressionsPrinted)counter_mixed).plexUsed;
                if(simplePlex_mixed == null)
                {
                    simplePlex_mixed = SimplePlex.SP_SIMPLEX;
                }
                bColorUsed_mixed = ((PrintCountImpressionsPrinted)counter_mixed).colorUsed;
                count_mixed = ((PrintCountImpressionsPrinted)counter_mixed).count;
                large_mixed = ((PrintCountImpressionsPrinted)counter_mixed).largeSizeMedia;
            }
            
            // The principal is unwrapped to a plain string and then split by getDomain and
            // getAccountId, which both return null for a null principal.
            String accountingPrincipal = SensitiveStringWrapper.extract(job.accountingPrincipal);

            String domain = getDomain(accountingPrincipal);
            String accountId = getAccountId(accountingPrincipal);
            String loginId = "";
            // Builds the login id as domain backslash account when both parts have text, or the
            // account alone when only the account has text. For example "CORP\jdoe" gives domain
            // CORP and account jdoe, and so "CORP\jdoe", while a bare "jdoe" gives "jdoe".
            if(accountId != null && !"".equals(accountId.trim()))
            {
                if(domain != null && !"".equals(domain.trim()))
                {
                    loginId = domain+"\\"+accountId;      
                }
                else
                {
                    loginId = accountId;
                }
            }
            // A principal that yields no usable account (null, empty, whitespace or too many
            // backslash parts) is logged under the fixed id "@Anonymous", so LoginId is never
            // empty.
            if("".equals(loginId.trim()))
            {
                loginId = "@Anonymous";
            }
            // The identity fields are written for every job that has a counter, whatever its type.
            // AuditIdx takes the job id, and the device values are passed through unchanged from
            // the caller.
            usageLog.put( "AuditIdx", job.id);
            usageLog.put( "DeviceKey", deviceKey);            
            usageLog.put( "DeviceIP", deviceIP);
            usageLog.put( "DeviceHost", hostName);
            usageLog.put( "LoginId", loginId);
            // When jobTime or jobCompletedTime is missing, the current time is used instead. The
            // event variant also tries the submission time first.
            if(job.jobTime != null && job.jobTime.jobCompletedTime != null)
            {
                usageLog.put( "LogTime", job.jobTime.jobCompletedTime.instant);   
            }
            else
            {
                Logging.printv(40000, "[UT-Web][JLM][trans_JobtoUsageLog] replaced with the current time", new Object[0]);
                usageLog.put( "LogTime", Calendar.getInstance().getTimeInMillis());
            }
            
                // Exactly one job-type block runs, because each compares the same job.type against
                // a different constant. A type that matches none still gets a UsageLog with
                // identity fields and all-zero counts but no JobType key, which excludeThisCount
                // then treats as nothing to subtract.
                if(JobType.JT_PRINT_JOB.equals(job.type))
                {
                    usageLog.put( "JobType", "Print");
                    
                    // The eight tests cover the 2x2x2 combinations of simplex/duplex, colour/mono
                    // and large/small, so exactly one of them writes count and the other seven
                    // keys keep 0. For example, a duplex, colour, small job of 12 impressions sets
                    // DuplexColorSmall to 12.
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && large )
                    {
                        usageLog.put( "SimplexColorLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && large )
                    {
                        usageLog.put( "SimplexMonoLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && large )
                    {
                        usageLog.put( "DuplexColorLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && large )
                    {
                        usageLog.put( "DuplexMonoLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && (!large) )
                    {
                        usageLog.put( "SimplexColorSmall", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "SimplexMonoSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && (!large) )
                    {
                        usageLog.put( "DuplexColorSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "DuplexMonoSmall", count);
                    }    
                    
                    // In the double-counting case the second counter goes through the same
                    // eight-way grid with its own plex, colour and size. For example, a first
                    // counter of 5 simplex mono small and a second of 3 duplex colour small give
                    // SimplexMonoSmall 5 and DuplexColorSmall 3.
                    if(print_counter_count == 2)
                    {
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "SimplexColorLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "SimplexMonoLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "DuplexColorLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "DuplexMonoLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "SimplexColorSmall", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "SimplexMonoSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "DuplexColorSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "DuplexMonoSmall", count_mixed);
                        }
                    }
                }
                // Copy jobs use the same grid as print jobs, but write the Copy-prefixed keys, so
                // print and copy volumes stay in separate columns of the totals.
                if(JobType.JT_COPY_JOB.equals(job.type))
                {
                    usageLog.put( "JobType", "Copy");
                    
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && large )
                    {
                        usageLog.put( "CopySimplexColorLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && large )
                    {
                        usageLog.put( "CopySimplexMonoLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && large )
                    {
                        usageLog.put( "CopyDuplexColorLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && large )
                    {
                        usageLog.put( "CopyDuplexMonoLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && (!large) )
                    {
                        usageLog.put( "CopySimplexColorSmall", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "CopySimplexMonoSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && (!large) )
                    {
                        usageLog.put( "CopyDuplexColorSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "CopyDuplexMonoSmall", count);
                    }    
                    
                    // The second print counter of a copy job is bucketed the same way, into the
                    // Copy-prefixed keys.
                    if(print_counter_count == 2)
                    {
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "CopySimplexColorLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "CopySimplexMonoLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "CopyDuplexColorLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "CopyDuplexMonoLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "CopySimplexColorSmall", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "CopySimplexMonoSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "CopyDuplexColorSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "CopyDuplexMonoSmall", count_mixed);
                        }
                    }
                }
                // A scan job writes count into at most one destination bucket chosen from cd. The
                // CD_SCAN_HOST destination maps to ScanToPC and CD_PRINTER maps to ScanToBox. A
                // null cd, or a destination not listed, matches none of them.
                if(JobType.JT_SCAN_JOB.equals(job.type))
                {
                    usageLog.put( "JobType", "Scan");
                    
                    if( CountedDestination.CD_SMB.equals(cd) )
                    {                    
                        usageLog.put( "ScanToSMB", count);
                    }
                    if( CountedDestination.CD_FTP.equals(cd) )
                    {
                        usageLog.put( "ScanToFTP", count);
                    }
                    if( CountedDestination.CD_USB.equals(cd) )
                    {
                        usageLog.put( "ScanToUSB", count);
                    }
                    if( CountedDestination.CD_EMAIL.equals(cd) )
                    {
                        usageLog.put( "ScanToEmail", count);
                    }
                    if( CountedDestination.CD_OTHER.equals(cd) )
                    {
                        usageLog.put( "ScanToOther", count);
                    }
                    if( CountedDestination.CD_WEBDAV.equals(cd) )
                    {
                        usageLog.put( "ScanToWebDav", count);
                    }
                    if( CountedDestination.CD_SCAN_HOST.equals(cd) )
                    {
                        usageLog.put( "ScanToPC", count);
                    }
                    if( CountedDestination.CD_PRINTER.equals(cd) )
                    {
                        usageLog.put( "ScanToBox", count);
                    }     
                    // Independently of the destination, the same count also goes into one of four
                    // plex/colour buckets. Paper size is ignored for scans. So a 10-page simplex
                    // colour scan to email sets both ScanToEmail and ScannedSimplexColor to 10.
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed )
                    {
                        usageLog.put( "ScannedSimplexColor", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) )
                    {
                        usageLog.put( "ScannedSimplexMono", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed )
                    {
                        usageLog.put( "ScannedDuplexColor", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) )
                    {
                        usageLog.put( "ScannedDuplexMono", count);
                    }
                }
                // Fax-send jobs fill only FaxTx, with the number of images sent.
                if(JobType.JT_FAX_SEND_JOB.equals(job.type))
                {
                    usageLog.put( "JobType", "Fax");
                    
                    usageLog.put( "FaxTx", count);                    
                }

            // The values that drove the bucket choice are logged after the fact, for both
            // counters, which allows a wrong bucket to be traced back to the counter fields.
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-simplePlex      :"
                                                        + simplePlex});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-bColorUsed      :"
                                                        + bColorUsed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-large           :"
                                                        + large});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-[count:" + count
                                                              + "][job.id:" + job.id
                                                              + "][loginId:" + loginId
                                                              + "]" + job.type});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-simplePlex_mixed:"
                                                        + simplePlex_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-bColorUsed_mixed:"
                                                        + bColorUsed_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-large_mixed     :"
                                                        + large_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-count_mixed     :"
                                                        + count_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-print_counter_count :"
                                                        + print_counter_count});            

        }
        else
        {
            // A job without any counter attribute produces no UsageLog at all, only a log entry
            // and an exception.
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog] this job counter is not exist!!!!! :"+job.id});
            throw new XraException(EErrorCode.ERROR_GENERIC, null);            
        }   
        return usageLog;
    }

    /**
     * Returns the domain part of a backslash-separated principal. Three parts take the middle one,
     * so "\CORP\jdoe" splits into "", CORP and jdoe and gives CORP. Two parts take the first, so
     * "CORP\jdoe" gives CORP. Any other count gives null, including a single part.
     */
    public String getDomain(String accountingPrincipal)
    {
        String domain = null;
        if(accountingPrincipal != null){
            // The pattern is a regex that matches one literal backslash. String.split drops
            // trailing empty strings, so "CORP\" splits into the single part CORP and yields no
            // domain.
            String[] split = accountingPrincipal.split("\\\\");            
            if( split.length == 3 )
            {
                domain = split[1];
            }
            else if( split.length == 2 )
            {
                domain = split[0];
            }
        }
        return domain;
    }
    
    public String getAccountId(String accountingPrincipal)
    {
        String accountId = null;
        if(accountingPrincipal != null){
            String[] split = accountingPrincipal.split("\\\\");            
            if( split.length == 3 )
            {
                accountId = split[2];
            }
            else if( split.length == 2 )
            {
                accountId = split[1];
            }
            else if( split.length == 1 )
            {
                // An empty principal splits into one empty part, so the account is "", which the
                // caller also replaces with "@Anonymous".
                accountId = split[0];
            }
        }
        return accountId;
    }
        
    /**
     * Converts every job in the map into a UsageLog, in the map's key iteration order. A job whose
     * conversion throws XraException is logged and left out, so the returned list can be shorter
     * than the map, or empty.
     */
    public List<UsageLog> transList_JobtoUsageLog(String deviceIP, String hostName, Map<Integer, Job> jobMap, String deviceKey)
    {
        List<UsageLog> usageLogList = new ArrayList<UsageLog>();

        // A null or empty map returns an empty list, never null.
        if(jobMap != null && !jobMap.isEmpty()){
            for (Integer id : jobMap.keySet()) {            
                Logging.printv(20000, "%s", new Object[]{"[UT-Web][JLM][transList_JobtoUsageLog]-treemap id:" + id});
                
                UsageLog usageLog;
                try {
                    // Only XraException is caught, so any other runtime exception thrown during a
                    // conversion leaves this method and discards the logs built so far.
                    usageLog = trans_JobtoUsageLog(deviceIP, hostName, jobMap.get(id), deviceKey);
                    if(usageLog != null)
                    {
                        usageLogList.add(usageLog);
                    }
                } catch (XraException e) {
                    Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][transList_JobtoUsageLog]-trans_JobtoUsageLog error!!:" + id});
                    e.printStackTrace();
                }
            }            
        }
        return usageLogList;        
    }
    /*
     * JobCompleteEv와 deviceKey를 조합하여, usageLog를 만듦.
     */
    public UsageLog trans_EVtoUsageLog(String deviceIP, String hostName, JobCompleteEv jobCompleteEv, String deviceKey) throws XraException
    {
        // Same 29 zeroed count keys as the Job variant, for the same reason: downstream methods
        // unbox each key without null checks.
        UsageLog usageLog = new UsageLog();
        usageLog.put( "SimplexColorLarge", 0);
        usageLog.put( "SimplexMonoLarge", 0);
        usageLog.put( "DuplexColorLarge", 0);
        usageLog.put( "DuplexMonoLarge", 0);
        usageLog.put( "SimplexColorSmall", 0);
        usageLog.put( "SimplexMonoSmall", 0);
        usageLog.put( "DuplexColorSmall", 0);
        usageLog.put( "DuplexMonoSmall", 0);
        usageLog.put( "CopySimplexColorLarge", 0);
        usageLog.put( "CopySimplexMonoLarge", 0);
        usageLog.put( "CopyDuplexColorLarge", 0);
        usageLog.put( "CopyDuplexMonoLarge", 0);
        usageLog.put( "CopySimplexColorSmall", 0);
        usageLog.put( "CopySimplexMonoSmall", 0);
        usageLog.put( "CopyDuplexColorSmall", 0);
        usageLog.put( "CopyDuplexMonoSmall", 0);
        usageLog.put( "ScanToSMB", 0);
        usageLog.put( "ScanToFTP", 0);
        usageLog.put( "ScanToUSB", 0);
        usageLog.put( "ScanToEmail", 0);
        usageLog.put( "ScanToOther", 0);
        usageLog.put( "ScanToWebDav", 0);
        usageLog.put( "ScanToPC", 0);
        usageLog.put( "ScanToBox", 0);
        usageLog.put( "ScannedSimplexColor", 0);
        usageLog.put( "ScannedSimplexMono", 0);
        usageLog.put( "ScannedDuplexColor", 0);
        usageLog.put( "ScannedDuplexMono", 0);
        usageLog.put( "FaxTx", 0);
        
        boolean bColorUsed = false;
        boolean large = false;
        int count = 0;
        SimplePlex simplePlex = null;
        CountedDestination cd = null;
        Counter counter = null;
        Counter counter_mixed = null;
        SimplePlex simplePlex_mixed = null;
        boolean bColorUsed_mixed = false;
        boolean large_mixed = false;
        int count_mixed = 0;
        int print_counter_count = 0;
        
        // Picks the primary and mixed counters from the event's attributes with exactly the same
        // rules as the Job variant, including the abort on a third print counter.
        List<Attribute> attrs = jobCompleteEv.attributes;
        Iterator<Attribute> attritr = attrs.iterator();
        while(attritr.hasNext()){
            Attribute attr = attritr.next();
            if(attr instanceof CounterAttribute){
                Counter tempcounter = ((CounterAttribute)attr).counter;            
                if(tempcounter instanceof ScanCountImpressionsScanned 
                    || tempcounter instanceof FaxSendCountImagesSent 
                    || tempcounter instanceof FaxRecvCountImpressionsPrinted)
                {
                    counter = ((CounterAttribute)attr).counter;                            
                }
                if(tempcounter instanceof PrintCountImpressionsPrinted)
                {
                    //Double counting case
                    print_counter_count++;
                    if(print_counter_count == 1)
                    {
                        counter = ((CounterAttribute)attr).counter;                    
                    }
                    else if(print_counter_count == 2)
                    {
                        counter_mixed = ((CounterAttribute)attr).counter;
                    }
                    else
                    {
                        Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_JobtoUsageLog]-"
                            + "print_counter_count is invalid!:"+print_counter_count});
                        throw new XraException(EErrorCode.ERROR_GENERIC, null);
                    }
                }
            }
        }
        
        // From here the event variant mirrors the Job variant, apart from two differences: the
        // LogTime fallback chain, and the null-plex guard on the scanned buckets.
        if(counter != null)
        {
            if(JobType.JT_COPY_JOB.equals(jobCompleteEv.type) || JobType.JT_PRINT_JOB.equals(jobCompleteEv.type))
            {
                if(counter instanceof PrintCountImpressionsPrinted)
                {
                    simplePlex = ((PrintCountImpressionsPrinted)counter).plexUsed;
                    if(simplePlex == null)
                    {
                        simplePlex = SimplePlex.SP_SIMPLEX;
                    }
                    bColorUsed = ((PrintCountImpressionsPrinted)counter).colorUsed;
                    count = ((PrintCountImpressionsPrinted)counter).count;
                    large = ((PrintCountImpressionsPrinted)counter).largeSizeMedia;
                }
            }
            else if(JobType.JT_SCAN_JOB.equals(jobCompleteEv.type))
            {
                // Scan handling matches the Job variant. The last destination in the list wins,
                // and an empty list leaves cd null.
                if(counter instanceof ScanCountImpressionsScanned)
                {
                    simplePlex = ((ScanCountImpressionsScanned)counter).plexUsed;
                    if(simplePlex == null)
                    {
                        simplePlex = SimplePlex.SP_SIMPLEX;
                    }
                    bColorUsed = ((ScanCountImpressionsScanned)counter).colorUsed;
                    count = ((ScanCountImpressionsScanned)counter).count;
                    large = ((ScanCountImpressionsScanned)counter).largeSizeMedia;
                    List<CountedDestination> delist = ((ScanCountImpressionsScanned)counter).destinations;
                    Iterator<CountedDestination> deitr = delist.iterator();
                    while(deitr.hasNext())
                    {
                        CountedDestination destination = deitr.next();
                        //last one.
                        cd = destination;
                    }
                }
            }
            else if(JobType.JT_FAX_SEND_JOB.equals(jobCompleteEv.type))
            {
                if(counter instanceof FaxSendCountImagesSent)
                {
                    count = ((FaxSendCountImagesSent)counter).count;
                }
            }
            
            // The second print counter of a print or copy event is read just as in the Job
            // variant, and the cast holds for the same reason.
            if(counter_mixed != null && (JobType.JT_COPY_JOB.equals(jobCompleteEv.type) || JobType.JT_PRINT_JOB.equals(jobCompleteEv.type))  )
            {
                simplePlex_mixed = ((PrintCountImpressionsPrinted)counter_mixed).plexUsed;
                if(simplePlex_mixed == null)
                {
                    simplePlex_mixed = SimplePlex.SP_SIMPLEX;
                }
                bColorUsed_mixed = ((PrintCountImpressionsPrinted)counter_mixed).colorUsed;
                count_mixed = ((PrintCountImpressionsPrinted)counter_mixed).count;
                large_mixed = ((PrintCountImpressionsPrinted)counter_mixed).largeSizeMedia;
            }
            
            // The login id is derived exactly as in the Job variant: domain\account, the account
            // alone, or "@Anonymous".
            String accountingPrincipal = SensitiveStringWrapper.extract(jobCompleteEv.accountingPrincipal);

            String domain = getDomain(accountingPrincipal);
            String accountId = getAccountId(accountingPrincipal);
            String loginId = "";
            if(accountId != null && !"".equals(accountId.trim()))
            {
                if(domain != null && !"".equals(domain.trim()))
                {
                    loginId = domain+"\\"+accountId;      
                }
                else
                {
                    loginId = accountId;
                }
            }
            if("".equals(loginId.trim()))
            {
                loginId = "@Anonymous";
            }
            usageLog.put( "AuditIdx", jobCompleteEv.id);
            usageLog.put( "DeviceKey", deviceKey);            
            usageLog.put( "DeviceIP", deviceIP);
            usageLog.put( "DeviceHost", hostName);
            usageLog.put( "LoginId", loginId);
            
            // Unlike the Job variant, an event whose jobTime is null gets no LogTime key at all.
            // Readers of the log must then handle its absence.
            if(jobCompleteEv.jobTime != null)
            {
                if(jobCompleteEv.jobTime.jobCompletedTime != null)
                {
                    usageLog.put( "LogTime", jobCompleteEv.jobTime.jobCompletedTime.instant);
                }
                else if(jobCompleteEv.jobTime.jobSubmittedTime != null)
                {
                    Logging.printv(40000, "[UT-Web][JLM][trans_EVtoUsageLog] replaced with the jobSubmittedTime.", new Object[0]);
                    usageLog.put( "LogTime", jobCompleteEv.jobTime.jobSubmittedTime.instant);
                }
                else
                {    
                    Logging.printv(40000, "[UT-Web][JLM][trans_EVtoUsageLog] replaced with the current time", new Object[0]);
                    usageLog.put( "LogTime", Calendar.getInstance().getTimeInMillis());
                }            
            }
            
                // The job-type blocks below apply the same bucket rules as the Job variant, with
                // the type taken from jobCompleteEv.type.
                if(JobType.JT_PRINT_JOB.equals(jobCompleteEv.type))
                {
                    usageLog.put( "JobType", "Print");
                    
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && large )
                    {
                        usageLog.put( "SimplexColorLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && large )
                    {
                        usageLog.put( "SimplexMonoLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && large )
                    {
                        usageLog.put( "DuplexColorLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && large )
                    {
                        usageLog.put( "DuplexMonoLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && (!large) )
                    {
                        usageLog.put( "SimplexColorSmall", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "SimplexMonoSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && (!large) )
                    {
                        usageLog.put( "DuplexColorSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "DuplexMonoSmall", count);
                    }    
                    
                    // The double-counting bucket write for print events, identical to the Job
                    // variant.
                    if(print_counter_count == 2)
                    {
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "SimplexColorLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "SimplexMonoLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "DuplexColorLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "DuplexMonoLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "SimplexColorSmall", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "SimplexMonoSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "DuplexColorSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "DuplexMonoSmall", count_mixed);
                        }
                    }
                }
                if(JobType.JT_COPY_JOB.equals(jobCompleteEv.type))
                {
                    usageLog.put( "JobType", "Copy");
                    
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && large )
                    {
                        usageLog.put( "CopySimplexColorLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && large )
                    {
                        usageLog.put( "CopySimplexMonoLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && large )
                    {
                        usageLog.put( "CopyDuplexColorLarge", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && large )
                    {
                        usageLog.put( "CopyDuplexMonoLarge", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed && (!large) )
                    {
                        usageLog.put( "CopySimplexColorSmall", count);
                    }
                    if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "CopySimplexMonoSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed && (!large) )
                    {
                        usageLog.put( "CopyDuplexColorSmall", count);
                    }
                    if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) && (!large) )
                    {
                        usageLog.put( "CopyDuplexMonoSmall", count);
                    }    
                    
                    // The double-counting bucket write for copy events, into the Copy-prefixed
                    // keys.
                    if(print_counter_count == 2)
                    {
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "CopySimplexColorLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "CopySimplexMonoLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && large_mixed )
                        {
                            usageLog.put( "CopyDuplexColorLarge", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && large_mixed )
                        {
                            usageLog.put( "CopyDuplexMonoLarge", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "CopySimplexColorSmall", count_mixed);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "CopySimplexMonoSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && bColorUsed_mixed && (!large_mixed) )
                        {
                            usageLog.put( "CopyDuplexColorSmall", count_mixed);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex_mixed)) && (!bColorUsed_mixed) && (!large_mixed) )
                        {
                            usageLog.put( "CopyDuplexMonoSmall", count_mixed);
                        }
                    }
                }
                // Destination bucketing for scan events, identical to the Job variant.
                if(JobType.JT_SCAN_JOB.equals(jobCompleteEv.type))
                {
                    usageLog.put( "JobType", "Scan");
                    
                    if( CountedDestination.CD_SMB.equals(cd) )
                    {                    
                        usageLog.put( "ScanToSMB", count);
                    }
                    if( CountedDestination.CD_FTP.equals(cd) )
                    {
                        usageLog.put( "ScanToFTP", count);
                    }
                    if( CountedDestination.CD_USB.equals(cd) )
                    {
                        usageLog.put( "ScanToUSB", count);
                    }
                    if( CountedDestination.CD_EMAIL.equals(cd) )
                    {
                        usageLog.put( "ScanToEmail", count);
                    }
                    if( CountedDestination.CD_OTHER.equals(cd) )
                    {
                        usageLog.put( "ScanToOther", count);
                    }
                    if( CountedDestination.CD_WEBDAV.equals(cd) )
                    {
                        usageLog.put( "ScanToWebDav", count);
                    }
                    if( CountedDestination.CD_SCAN_HOST.equals(cd) )
                    {
                        usageLog.put( "ScanToPC", count);
                    }
                    if( CountedDestination.CD_PRINTER.equals(cd) )
                    {
                        usageLog.put( "ScanToBox", count);
                    }     
                    // simplePlex is null here only if the chosen counter was not a scan counter.
                    // In that case no Scanned bucket is touched, and all four keep their seeded 0.
                    if(simplePlex != null)
                    {
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && bColorUsed )
                        {
                            usageLog.put( "ScannedSimplexColor", count);
                        }
                        if( SimplePlex.SP_SIMPLEX.equals(simplePlex) && (!bColorUsed) )
                        {
                            usageLog.put( "ScannedSimplexMono", count);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && bColorUsed )
                        {
                            usageLog.put( "ScannedDuplexColor", count);
                        }
                        if( (!SimplePlex.SP_SIMPLEX.equals(simplePlex)) && (!bColorUsed) )
                        {
                            usageLog.put( "ScannedDuplexMono", count);
                        }
                    }
                }
                // Fax-send events fill only FaxTx.
                if(JobType.JT_FAX_SEND_JOB.equals(jobCompleteEv.type))
                {
                    usageLog.put( "JobType", "Fax");
                    
                    usageLog.put( "FaxTx", count);                    
                }
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-simplePlex      :"
                                                                + simplePlex});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-bColorUsed      :"
                                                                + bColorUsed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-large           :"
                                                                + large});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]" + "[count:" + count
                                                                      + "][job.id:" + jobCompleteEv.id
                                                                      + "][loginId:" + loginId
                                                                      + "]" + jobCompleteEv.type});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-simplePlex_mixed:"
                                                                + simplePlex_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-bColorUsed_mixed:"
                                                                + bColorUsed_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-large_mixed     :"
                                                                + large_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-count_mixed     :"
                                                                + count_mixed});            
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog]-print_counter_count :"
                                                                + print_counter_count});            
        }
        else
        {
            // An event without any counter attribute is rejected in the same way as a job without
            // one.
            Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][trans_EVtoUsageLog] this job counter is not exist!!!!! :" + jobCompleteEv.id});
            throw new XraException(EErrorCode.ERROR_GENERIC, null);            
        }  
        return usageLog;
    }

    /**
     * Returns a copy of the totals with one UsageLog's counts taken back out. Only the key group
     * for that log's JobType is subtracted: Print 8 keys, Copy 8, Scan 12 or Fax 1. A log with no
     * JobType, or an unknown one, comes back as an unchanged copy.
     */
    public Hashtable<String, Integer> excludeThisCount(Hashtable<String, Integer> totalUsageCountMap, UsageLog usageLog) { 
        // Hashtable.clone copies the table, so the caller's totals are left as they were. The
        // Integer values are immutable, so sharing them is harmless.
        Hashtable<String, Integer> clone = (Hashtable<String, Integer>) totalUsageCountMap.clone();
        if("Print".equals(usageLog.get("JobType")))
        {
            // Each line subtracts key by key. For example, a total SimplexMonoSmall of 100 and a
            // log value of 5 give 95. Both maps must hold the key, or unboxing the missing value
            // throws a NullPointerException.
            clone.put("SimplexColorLarge", totalUsageCountMap.get("SimplexColorLarge") - (Integer)usageLog.get("SimplexColorLarge"));
            clone.put("SimplexMonoLarge", totalUsageCountMap.get("SimplexMonoLarge") - (Integer)usageLog.get("SimplexMonoLarge"));
            clone.put("DuplexColorLarge", totalUsageCountMap.get("DuplexColorLarge") - (Integer)usageLog.get("DuplexColorLarge"));
            clone.put("DuplexMonoLarge", totalUsageCountMap.get("DuplexMonoLarge") - (Integer)usageLog.get("DuplexMonoLarge"));
            clone.put("SimplexColorSmall", totalUsageCountMap.get("SimplexColorSmall") - (Integer)usageLog.get("SimplexColorSmall"));
            clone.put("SimplexMonoSmall", totalUsageCountMap.get("SimplexMonoSmall") - (Integer)usageLog.get("SimplexMonoSmall"));
            clone.put("DuplexColorSmall", totalUsageCountMap.get("DuplexColorSmall") - (Integer)usageLog.get("DuplexColorSmall"));
            clone.put("DuplexMonoSmall", totalUsageCountMap.get("DuplexMonoSmall") - (Integer)usageLog.get("DuplexMonoSmall"));
        }
        else if("Copy".equals(usageLog.get("JobType")))
        {
            clone.put("CopySimplexColorLarge", totalUsageCountMap.get("CopySimplexColorLarge") - (Integer)usageLog.get("CopySimplexColorLarge"));
            clone.put("CopySimplexMonoLarge", totalUsageCountMap.get("CopySimplexMonoLarge") - (Integer)usageLog.get("CopySimplexMonoLarge"));
            clone.put("CopyDuplexColorLarge", totalUsageCountMap.get("CopyDuplexColorLarge") - (Integer)usageLog.get("CopyDuplexColorLarge"));
            clone.put("CopyDuplexMonoLarge", totalUsageCountMap.get("CopyDuplexMonoLarge") - (Integer)usageLog.get("CopyDuplexMonoLarge"));
            clone.put("CopySimplexColorSmall", totalUsageCountMap.get("CopySimplexColorSmall") - (Integer)usageLog.get("CopySimplexColorSmall"));
            clone.put("CopySimplexMonoSmall", totalUsageCountMap.get("CopySimplexMonoSmall") - (Integer)usageLog.get("CopySimplexMonoSmall"));
            clone.put("CopyDuplexColorSmall", totalUsageCountMap.get("CopyDuplexColorSmall") - (Integer)usageLog.get("CopyDuplexColorSmall"));
            clone.put("CopyDuplexMonoSmall", totalUsageCountMap.get("CopyDuplexMonoSmall") - (Integer)usageLog.get("CopyDuplexMonoSmall"));
        }
        else if("Scan".equals(usageLog.get("JobType")))
        {
            // Scan logs subtract both their destination buckets and their plex/colour buckets,
            // matching how the builders fill both for one scan.
            clone.put("ScanToSMB", totalUsageCountMap.get("ScanToSMB") - (Integer)usageLog.get("ScanToSMB"));
            clone.put("ScanToFTP", totalUsageCountMap.get("ScanToFTP") - (Integer)usageLog.get("ScanToFTP"));
            clone.put("ScanToUSB", totalUsageCountMap.get("ScanToUSB") - (Integer)usageLog.get("ScanToUSB"));
            clone.put("ScanToEmail", totalUsageCountMap.get("ScanToEmail") - (Integer)usageLog.get("ScanToEmail"));
            clone.put("ScanToOther", totalUsageCountMap.get("ScanToOther") - (Integer)usageLog.get("ScanToOther"));
            clone.put("ScanToWebDav", totalUsageCountMap.get("ScanToWebDav") - (Integer)usageLog.get("ScanToWebDav"));
            clone.put("ScanToPC", totalUsageCountMap.get("ScanToPC") - (Integer)usageLog.get("ScanToPC"));
            clone.put("ScanToBox", totalUsageCountMap.get("ScanToBox") - (Integer)usageLog.get("ScanToBox"));
            clone.put("ScannedSimplexColor", totalUsageCountMap.get("ScannedSimplexColor") - (Integer)usageLog.get("ScannedSimplexColor"));
            clone.put("ScannedSimplexMono", totalUsageCountMap.get("ScannedSimplexMono") - (Integer)usageLog.get("ScannedSimplexMono"));
            clone.put("ScannedDuplexColor", totalUsageCountMap.get("ScannedDuplexColor") - (Integer)usageLog.get("ScannedDuplexColor"));
            clone.put("ScannedDuplexMono", totalUsageCountMap.get("ScannedDuplexMono") - (Integer)usageLog.get("ScannedDuplexMono"));
        }
        else if("Fax".equals(usageLog.get("JobType")))
        {
            clone.put("FaxTx", totalUsageCountMap.get("FaxTx") - (Integer)usageLog.get("FaxTx"));
        }
        return clone;
    }

    /**
     * Returns a new table of per-key differences, device totals minus saved totals, over all 29
     * keys. For example, a device SimplexColorLarge of 120 against a saved 100 gives 20. No
     * clamping is done, so a saved value above the device value gives a negative entry.
     */
    public Hashtable<String, Integer> amendTotalCount(Hashtable<String, Integer> webDeviceTotalCount, Hashtable<String, Integer> savedTotalCount) {
        /*
         * 장치의 카운트에서 저장된 카운트를 뺌.
         */
        Hashtable<String, Integer> amendMap = new Hashtable<String, Integer>();
        // With no saved totals, a zero baseline is used, so the result equals the device totals
        // key for key. The caller's reference is left untouched, because only the local parameter
        // is reassigned.
        if(savedTotalCount == null)
        {
            savedTotalCount = new Hashtable<String, Integer>();            
            savedTotalCount.put("SimplexColorLarge", 0);
            savedTotalCount.put("SimplexMonoLarge", 0);
            savedTotalCount.put("DuplexColorLarge", 0);
            savedTotalCount.put("DuplexMonoLarge", 0);
            savedTotalCount.put("SimplexColorSmall", 0);
            savedTotalCount.put("SimplexMonoSmall", 0);
            savedTotalCount.put("DuplexColorSmall", 0);
            savedTotalCount.put("DuplexMonoSmall", 0);
            savedTotalCount.put("CopySimplexColorLarge", 0);
            savedTotalCount.put("CopySimplexMonoLarge", 0);
            savedTotalCount.put("CopyDuplexColorLarge", 0);
            savedTotalCount.put("CopyDuplexMonoLarge", 0);
            savedTotalCount.put("CopySimplexColorSmall", 0);
            savedTotalCount.put("CopySimplexMonoSmall", 0);
            savedTotalCount.put("CopyDuplexColorSmall", 0);
            savedTotalCount.put("CopyDuplexMonoSmall", 0);
            savedTotalCount.put("ScanToSMB", 0);
            savedTotalCount.put("ScanToFTP", 0);
            savedTotalCount.put("ScanToUSB", 0);
            savedTotalCount.put("ScanToEmail", 0);
            savedTotalCount.put("ScanToOther", 0);
            savedTotalCount.put("ScanToWebDav", 0);
            savedTotalCount.put("ScanToPC", 0);
            savedTotalCount.put("ScanToBox", 0);
            savedTotalCount.put("ScannedSimplexColor", 0);
            savedTotalCount.put("ScannedSimplexMono", 0);
            savedTotalCount.put("ScannedDuplexColor", 0);
            savedTotalCount.put("ScannedDuplexMono", 0);
            savedTotalCount.put("FaxTx", 0);
        }
        
        // webDeviceTotalCount must contain all 29 keys. A missing one unboxes null and throws a
        // NullPointerException before the method returns.
        amendMap.put("SimplexColorLarge", webDeviceTotalCount.get("SimplexColorLarge") - savedTotalCount.get("SimplexColorLarge"));
        amendMap.put("SimplexMonoLarge", webDeviceTotalCount.get("SimplexMonoLarge") - savedTotalCount.get("SimplexMonoLarge"));
        amendMap.put("DuplexColorLarge", webDeviceTotalCount.get("DuplexColorLarge") - savedTotalCount.get("DuplexColorLarge"));
        amendMap.put("DuplexMonoLarge", webDeviceTotalCount.get("DuplexMonoLarge") - savedTotalCount.get("DuplexMonoLarge"));
        amendMap.put("SimplexColorSmall", webDeviceTotalCount.get("SimplexColorSmall") - savedTotalCount.get("SimplexColorSmall"));
        amendMap.put("SimplexMonoSmall", webDeviceTotalCount.get("SimplexMonoSmall") - savedTotalCount.get("SimplexMonoSmall"));
        amendMap.put("DuplexColorSmall", webDeviceTotalCount.get("DuplexColorSmall") - savedTotalCount.get("DuplexColorSmall"));
        amendMap.put("DuplexMonoSmall", webDeviceTotalCount.get("DuplexMonoSmall") - savedTotalCount.get("DuplexMonoSmall"));
        amendMap.put("CopySimplexColorLarge", webDeviceTotalCount.get("CopySimplexColorLarge") - savedTotalCount.get("CopySimplexColorLarge"));
        amendMap.put("CopySimplexMonoLarge", webDeviceTotalCount.get("CopySimplexMonoLarge") - savedTotalCount.get("CopySimplexMonoLarge"));
        amendMap.put("CopyDuplexColorLarge", webDeviceTotalCount.get("CopyDuplexColorLarge") - savedTotalCount.get("CopyDuplexColorLarge"));
        amendMap.put("CopyDuplexMonoLarge", webDeviceTotalCount.get("CopyDuplexMonoLarge") - savedTotalCount.get("CopyDuplexMonoLarge"));
        amendMap.put("CopySimplexColorSmall", webDeviceTotalCount.get("CopySimplexColorSmall") - savedTotalCount.get("CopySimplexColorSmall"));
        amendMap.put("CopySimplexMonoSmall", webDeviceTotalCount.get("CopySimplexMonoSmall") - savedTotalCount.get("CopySimplexMonoSmall"));
        amendMap.put("CopyDuplexColorSmall", webDeviceTotalCount.get("CopyDuplexColorSmall") - savedTotalCount.get("CopyDuplexColorSmall"));
        amendMap.put("CopyDuplexMonoSmall", webDeviceTotalCount.get("CopyDuplexMonoSmall") - savedTotalCount.get("CopyDuplexMonoSmall"));
        amendMap.put("ScanToSMB", webDeviceTotalCount.get("ScanToSMB") - savedTotalCount.get("ScanToSMB"));
        amendMap.put("ScanToFTP", webDeviceTotalCount.get("ScanToFTP") - savedTotalCount.get("ScanToFTP"));
        amendMap.put("ScanToUSB", webDeviceTotalCount.get("ScanToUSB") - savedTotalCount.get("ScanToUSB"));
        amendMap.put("ScanToEmail", webDeviceTotalCount.get("ScanToEmail") - savedTotalCount.get("ScanToEmail"));
        amendMap.put("ScanToOther", webDeviceTotalCount.get("ScanToOther") - savedTotalCount.get("ScanToOther"));
        amendMap.put("ScanToWebDav", webDeviceTotalCount.get("ScanToWebDav") - savedTotalCount.get("ScanToWebDav"));
        amendMap.put("ScanToPC", webDeviceTotalCount.get("ScanToPC") - savedTotalCount.get("ScanToPC"));
        amendMap.put("ScanToBox", webDeviceTotalCount.get("ScanToBox") - savedTotalCount.get("ScanToBox"));
        amendMap.put("ScannedSimplexColor", webDeviceTotalCount.get("ScannedSimplexColor") - savedTotalCount.get("ScannedSimplexColor"));
        amendMap.put("ScannedSimplexMono", webDeviceTotalCount.get("ScannedSimplexMono") - savedTotalCount.get("ScannedSimplexMono"));
        amendMap.put("ScannedDuplexColor", webDeviceTotalCount.get("ScannedDuplexColor") - savedTotalCount.get("ScannedDuplexColor"));
        amendMap.put("ScannedDuplexMono", webDeviceTotalCount.get("ScannedDuplexMono") - savedTotalCount.get("ScannedDuplexMono"));
        amendMap.put("FaxTx", webDeviceTotalCount.get("FaxTx") - savedTotalCount.get("FaxTx"));
        return amendMap;
    }

    /**
     * Adds every UsageLog's 29 counts onto a copy of the given totals and returns the copy. A null
     * map starts from the all-zero table, and an empty list returns the copy unchanged.
     */
    public Hashtable<String, Integer> updateTotalCount(List<UsageLog> usageLoglist, Hashtable<String, Integer> map) {
        Hashtable<String, Integer> updatedTotalCount = null;
        if(map != null)
        {
            // The clone keeps the caller's map unmodified. The sums are stored into the copy and
            // replace its old entries.
            updatedTotalCount = (Hashtable<String, Integer>) map.clone();            
        }
        else
        {
            // An empty list passed to transUsageLogToTotalCountInfo returns all 29 keys set to 0,
            // which serves as the starting totals.
            updatedTotalCount = transUsageLogToTotalCountInfo(new ArrayList<UsageLog>());
        }
        for(UsageLog usageLog : usageLoglist)
        {
            // Each log adds its value to the running value for the same key. For example, totals
            // of 40 and logs of 3 and 2 in DuplexMonoSmall end at 45. Every log must hold every
            // key, which the two builders ensure by seeding zeros.
            updatedTotalCount.put("SimplexColorLarge", (Integer)usageLog.get("SimplexColorLarge") + updatedTotalCount.get("SimplexColorLarge"));
            updatedTotalCount.put("SimplexColorSmall", (Integer)usageLog.get("SimplexColorSmall") + updatedTotalCount.get("SimplexColorSmall"));
            updatedTotalCount.put("SimplexMonoLarge", (Integer)usageLog.get("SimplexMonoLarge") + updatedTotalCount.get("SimplexMonoLarge"));
            updatedTotalCount.put("SimplexMonoSmall", (Integer)usageLog.get("SimplexMonoSmall") + updatedTotalCount.get("SimplexMonoSmall"));
            updatedTotalCount.put("DuplexColorLarge", (Integer)usageLog.get("DuplexColorLarge") + updatedTotalCount.get("DuplexColorLarge"));
            updatedTotalCount.put("DuplexColorSmall", (Integer)usageLog.get("DuplexColorSmall") + updatedTotalCount.get("DuplexColorSmall"));
            updatedTotalCount.put("DuplexMonoLarge", (Integer)usageLog.get("DuplexMonoLarge") + updatedTotalCount.get("DuplexMonoLarge"));
            updatedTotalCount.put("DuplexMonoSmall", (Integer)usageLog.get("DuplexMonoSmall") + updatedTotalCount.get("DuplexMonoSmall"));
            
            updatedTotalCount.put("CopySimplexColorLarge", (Integer)usageLog.get("CopySimplexColorLarge") + updatedTotalCount.get("CopySimplexColorLarge"));
            updatedTotalCount.put("CopySimplexColorSmall", (Integer)usageLog.get("CopySimplexColorSmall") + updatedTotalCount.get("CopySimplexColorSmall"));
            updatedTotalCount.put("CopySimplexMonoLarge", (Integer)usageLog.get("CopySimplexMonoLarge") + updatedTotalCount.get("CopySimplexMonoLarge"));
            updatedTotalCount.put("CopySimplexMonoSmall", (Integer)usageLog.get("CopySimplexMonoSmall") + updatedTotalCount.get("CopySimplexMonoSmall"));
            updatedTotalCount.put("CopyDuplexColorLarge", (Integer)usageLog.get("CopyDuplexColorLarge") + updatedTotalCount.get("CopyDuplexColorLarge"));
            updatedTotalCount.put("CopyDuplexColorSmall", (Integer)usageLog.get("CopyDuplexColorSmall") + updatedTotalCount.get("CopyDuplexColorSmall"));
            updatedTotalCount.put("CopyDuplexMonoLarge", (Integer)usageLog.get("CopyDuplexMonoLarge") + updatedTotalCount.get("CopyDuplexMonoLarge"));
            updatedTotalCount.put("CopyDuplexMonoSmall", (Integer)usageLog.get("CopyDuplexMonoSmall") + updatedTotalCount.get("CopyDuplexMonoSmall"));
            
            updatedTotalCount.put("ScanToBox", (Integer)usageLog.get("ScanToBox") + updatedTotalCount.get("ScanToBox"));
            updatedTotalCount.put("ScanToEmail", (Integer)usageLog.get("ScanToEmail") + updatedTotalCount.get("ScanToEmail"));
            updatedTotalCount.put("ScanToFTP", (Integer)usageLog.get("ScanToFTP") + updatedTotalCount.get("ScanToFTP"));
            updatedTotalCount.put("ScanToSMB", (Integer)usageLog.get("ScanToSMB") + updatedTotalCount.get("ScanToSMB"));
            updatedTotalCount.put("ScanToUSB", (Integer)usageLog.get("ScanToUSB") + updatedTotalCount.get("ScanToUSB"));
            updatedTotalCount.put("ScanToWebDav", (Integer)usageLog.get("ScanToWebDav") + updatedTotalCount.get("ScanToWebDav"));
            updatedTotalCount.put("ScanToOther", (Integer)usageLog.get("ScanToOther") + updatedTotalCount.get("ScanToOther"));
            updatedTotalCount.put("ScanToPC", (Integer)usageLog.get("ScanToPC") + updatedTotalCount.get("ScanToPC"));
            
            updatedTotalCount.put("ScannedSimplexColor", (Integer)usageLog.get("ScannedSimplexColor") + updatedTotalCount.get("ScannedSimplexColor"));
            updatedTotalCount.put("ScannedSimplexMono", (Integer)usageLog.get("ScannedSimplexMono") + updatedTotalCount.get("ScannedSimplexMono"));
            updatedTotalCount.put("ScannedDuplexColor", (Integer)usageLog.get("ScannedDuplexColor") + updatedTotalCount.get("ScannedDuplexColor"));
            updatedTotalCount.put("ScannedDuplexMono", (Integer)usageLog.get("ScannedDuplexMono") + updatedTotalCount.get("ScannedDuplexMono"));
            
            updatedTotalCount.put("FaxTx", (Integer)usageLog.get("FaxTx") + updatedTotalCount.get("FaxTx"));
        }        
        return updatedTotalCount;
    }

    /**
     * Single-log form of the method above: a copy (or the zero table when map is null) plus one
     * log's 29 counts. Calling it once per log gives the same totals as the list form.
     */
    public Hashtable<String, Integer> updateTotalCount(UsageLog usageLog, Hashtable<String, Integer> map) {
        Hashtable<String, Integer> updatedTotalCount = null;
        if(map != null)
        {
            updatedTotalCount = (Hashtable<String, Integer>) map.clone();            
        }
        else
        {
            updatedTotalCount = transUsageLogToTotalCountInfo(new ArrayList<UsageLog>());
        }
        updatedTotalCount.put("SimplexColorLarge", (Integer)usageLog.get("SimplexColorLarge") + updatedTotalCount.get("SimplexColorLarge"));
        updatedTotalCount.put("SimplexColorSmall", (Integer)usageLog.get("SimplexColorSmall") + updatedTotalCount.get("SimplexColorSmall"));
        updatedTotalCount.put("SimplexMonoLarge", (Integer)usageLog.get("SimplexMonoLarge") + updatedTotalCount.get("SimplexMonoLarge"));
        updatedTotalCount.put("SimplexMonoSmall", (Integer)usageLog.get("SimplexMonoSmall") + updatedTotalCount.get("SimplexMonoSmall"));
        updatedTotalCount.put("DuplexColorLarge", (Integer)usageLog.get("DuplexColorLarge") + updatedTotalCount.get("DuplexColorLarge"));
        updatedTotalCount.put("DuplexColorSmall", (Integer)usageLog.get("DuplexColorSmall") + updatedTotalCount.get("DuplexColorSmall"));
        updatedTotalCount.put("DuplexMonoLarge", (Integer)usageLog.get("DuplexMonoLarge") + updatedTotalCount.get("DuplexMonoLarge"));
        updatedTotalCount.put("DuplexMonoSmall", (Integer)usageLog.get("DuplexMonoSmall") + updatedTotalCount.get("DuplexMonoSmall"));
        
        updatedTotalCount.put("CopySimplexColorLarge", (Integer)usageLog.get("CopySimplexColorLarge") + updatedTotalCount.get("CopySimplexColorLarge"));
        updatedTotalCount.put("CopySimplexColorSmall", (Integer)usageLog.get("CopySimplexColorSmall") + updatedTotalCount.get("CopySimplexColorSmall"));
        updatedTotalCount.put("CopySimplexMonoLarge", (Integer)usageLog.get("CopySimplexMonoLarge") + updatedTotalCount.get("CopySimplexMonoLarge"));
        updatedTotalCount.put("CopySimplexMonoSmall", (Integer)usageLog.get("CopySimplexMonoSmall") + updatedTotalCount.get("CopySimplexMonoSmall"));
        updatedTotalCount.put("CopyDuplexColorLarge", (Integer)usageLog.get("CopyDuplexColorLarge") + updatedTotalCount.get("CopyDuplexColorLarge"));
        updatedTotalCount.put("CopyDuplexColorSmall", (Integer)usageLog.get("CopyDuplexColorSmall") + updatedTotalCount.get("CopyDuplexColorSmall"));
        updatedTotalCount.put("CopyDuplexMonoLarge", (Integer)usageLog.get("CopyDuplexMonoLarge") + updatedTotalCount.get("CopyDuplexMonoLarge"));
        updatedTotalCount.put("CopyDuplexMonoSmall", (Integer)usageLog.get("CopyDuplexMonoSmall") + updatedTotalCount.get("CopyDuplexMonoSmall"));
        
        updatedTotalCount.put("ScanToBox", (Integer)usageLog.get("ScanToBox") + updatedTotalCount.get("ScanToBox"));
        updatedTotalCount.put("ScanToEmail", (Integer)usageLog.get("ScanToEmail") + updatedTotalCount.get("ScanToEmail"));
        updatedTotalCount.put("ScanToFTP", (Integer)usageLog.get("ScanToFTP") + updatedTotalCount.get("ScanToFTP"));
        updatedTotalCount.put("ScanToSMB", (Integer)usageLog.get("ScanToSMB") + updatedTotalCount.get("ScanToSMB"));
        updatedTotalCount.put("ScanToUSB", (Integer)usageLog.get("ScanToUSB") + updatedTotalCount.get("ScanToUSB"));
        updatedTotalCount.put("ScanToWebDav", (Integer)usageLog.get("ScanToWebDav") + updatedTotalCount.get("ScanToWebDav"));
        updatedTotalCount.put("ScanToOther", (Integer)usageLog.get("ScanToOther") + updatedTotalCount.get("ScanToOther"));
        updatedTotalCount.put("ScanToPC", (Integer)usageLog.get("ScanToPC") + updatedTotalCount.get("ScanToPC"));
        
        updatedTotalCount.put("ScannedSimplexColor", (Integer)usageLog.get("ScannedSimplexColor") + updatedTotalCount.get("ScannedSimplexColor"));
        updatedTotalCount.put("ScannedSimplexMono", (Integer)usageLog.get("ScannedSimplexMono") + updatedTotalCount.get("ScannedSimplexMono"));
        updatedTotalCount.put("ScannedDuplexColor", (Integer)usageLog.get("ScannedDuplexColor") + updatedTotalCount.get("ScannedDuplexColor"));
        updatedTotalCount.put("ScannedDuplexMono", (Integer)usageLog.get("ScannedDuplexMono") + updatedTotalCount.get("ScannedDuplexMono"));
        updatedTotalCount.put("FaxTx", (Integer)usageLog.get("FaxTx") + updatedTotalCount.get("FaxTx"));
        return updatedTotalCount;
    }

    /**
     * Copies one UsageLog's 29 counts into a new Hashtable. Hashtable refuses null values, so a
     * log missing any count key makes put throw a NullPointerException.
     */
    public Hashtable<String, Integer> transUsageLogToTotalCountInfo(UsageLog usageLog) {
        Hashtable<String, Integer> transmap = new Hashtable<String, Integer>();
     
        transmap.put("SimplexColorLarge", (Integer)usageLog.get("SimplexColorLarge"));
        transmap.put("SimplexMonoLarge", (Integer)usageLog.get("SimplexMonoLarge"));
        transmap.put("DuplexColorLarge", (Integer)usageLog.get("DuplexColorLarge"));
        transmap.put("DuplexMonoLarge", (Integer)usageLog.get("DuplexMonoLarge"));
        transmap.put("SimplexColorSmall", (Integer)usageLog.get("SimplexColorSmall"));
        transmap.put("SimplexMonoSmall", (Integer)usageLog.get("SimplexMonoSmall"));
        transmap.put("DuplexColorSmall", (Integer)usageLog.get("DuplexColorSmall"));
        transmap.put("DuplexMonoSmall", (Integer)usageLog.get("DuplexMonoSmall"));
        transmap.put("CopySimplexColorLarge", (Integer)usageLog.get("CopySimplexColorLarge"));
        transmap.put("CopySimplexMonoLarge", (Integer)usageLog.get("CopySimplexMonoLarge"));
        transmap.put("CopyDuplexColorLarge", (Integer)usageLog.get("CopyDuplexColorLarge"));
        transmap.put("CopyDuplexMonoLarge", (Integer)usageLog.get("CopyDuplexMonoLarge"));
        transmap.put("CopySimplexColorSmall", (Integer)usageLog.get("CopySimplexColorSmall"));
        transmap.put("CopySimplexMonoSmall", (Integer)usageLog.get("CopySimplexMonoSmall"));
        transmap.put("CopyDuplexColorSmall", (Integer)usageLog.get("CopyDuplexColorSmall"));
        transmap.put("CopyDuplexMonoSmall", (Integer)usageLog.get("CopyDuplexMonoSmall"));
        
        transmap.put("ScanToSMB", (Integer)usageLog.get("ScanToSMB"));
        transmap.put("ScanToFTP", (Integer)usageLog.get("ScanToFTP"));
        transmap.put("ScanToUSB", (Integer)usageLog.get("ScanToUSB"));
        transmap.put("ScanToEmail", (Integer)usageLog.get("ScanToEmail"));
        transmap.put("ScanToOther", (Integer)usageLog.get("ScanToOther"));
        transmap.put("ScanToWebDav", (Integer)usageLog.get("ScanToWebDav"));
        transmap.put("ScanToPC", (Integer)usageLog.get("ScanToPC"));
        transmap.put("ScanToBox", (Integer)usageLog.get("ScanToBox"));
        
        transmap.put("ScannedSimplexColor", (Integer)usageLog.get("ScannedSimplexColor"));
        transmap.put("ScannedSimplexMono", (Integer)usageLog.get("ScannedSimplexMono"));
        transmap.put("ScannedDuplexColor", (Integer)usageLog.get("ScannedDuplexColor"));
        transmap.put("ScannedDuplexMono", (Integer)usageLog.get("ScannedDuplexMono"));
        transmap.put("FaxTx", (Integer)usageLog.get("FaxTx"));
        
        return transmap;
    }
    /**
     * Sums the 29 counts over a list of logs, starting from zeros. An empty list gives all zeros,
     * which the updateTotalCount methods rely on as their starting totals when no map is passed
     * in.
     */
    public Hashtable<String, Integer> transUsageLogToTotalCountInfo(List<UsageLog> usageLoglist) {
        Hashtable<String, Integer> transmap = new Hashtable<String, Integer>();
        transmap.put("SimplexColorLarge", 0);
        transmap.put("SimplexMonoLarge", 0);
        transmap.put("DuplexColorLarge", 0);
        transmap.put("DuplexMonoLarge", 0);
        transmap.put("SimplexColorSmall", 0);
        transmap.put("SimplexMonoSmall", 0);
        transmap.put("DuplexColorSmall", 0);
        transmap.put("DuplexMonoSmall", 0);
        transmap.put("CopySimplexColorLarge", 0);
        transmap.put("CopySimplexMonoLarge", 0);
        transmap.put("CopyDuplexColorLarge", 0);
        transmap.put("CopyDuplexMonoLarge", 0);
        transmap.put("CopySimplexColorSmall", 0);
        transmap.put("CopySimplexMonoSmall", 0);
        transmap.put("CopyDuplexColorSmall", 0);
        transmap.put("CopyDuplexMonoSmall", 0);
        transmap.put("ScanToSMB", 0);
        transmap.put("ScanToFTP", 0);
        transmap.put("ScanToUSB", 0);
        transmap.put("ScanToEmail", 0);
        transmap.put("ScanToOther", 0);
        transmap.put("ScanToWebDav", 0);
        transmap.put("ScanToPC", 0);
        transmap.put("ScanToBox", 0);
        transmap.put("ScannedSimplexColor", 0);
        transmap.put("ScannedSimplexMono", 0);
        transmap.put("ScannedDuplexColor", 0);
        transmap.put("ScannedDuplexMono", 0);
        transmap.put("FaxTx", 0);
        
        // Logs are added in list order, but addition makes the order irrelevant. For example, two
        // print logs with SimplexMonoSmall 4 and 6 give 10.
        for(UsageLog usageLog : usageLoglist)
        {
            transmap.put("SimplexColorLarge", transmap.get("SimplexColorLarge") + (Integer)usageLog.get("SimplexColorLarge"));
            transmap.put("SimplexMonoLarge", transmap.get("SimplexMonoLarge") + (Integer)usageLog.get("SimplexMonoLarge"));
            transmap.put("DuplexColorLarge", transmap.get("DuplexColorLarge") + (Integer)usageLog.get("DuplexColorLarge"));
            transmap.put("DuplexMonoLarge", transmap.get("DuplexMonoLarge") + (Integer)usageLog.get("DuplexMonoLarge"));
            transmap.put("SimplexColorSmall", transmap.get("SimplexColorSmall") + (Integer)usageLog.get("SimplexColorSmall"));
            transmap.put("SimplexMonoSmall", transmap.get("SimplexMonoSmall") + (Integer)usageLog.get("SimplexMonoSmall"));
            transmap.put("DuplexColorSmall", transmap.get("DuplexColorSmall") + (Integer)usageLog.get("DuplexColorSmall"));
            transmap.put("DuplexMonoSmall", transmap.get("DuplexMonoSmall") + (Integer)usageLog.get("DuplexMonoSmall"));
          
            transmap.put("CopySimplexColorLarge", transmap.get("CopySimplexColorLarge") + (Integer)usageLog.get("CopySimplexColorLarge"));
            transmap.put("CopySimplexMonoLarge", transmap.get("CopySimplexMonoLarge") + (Integer)usageLog.get("CopySimplexMonoLarge"));
            transmap.put("CopyDuplexColorLarge", transmap.get("CopyDuplexColorLarge") + (Integer)usageLog.get("CopyDuplexColorLarge"));
            transmap.put("CopyDuplexMonoLarge", transmap.get("CopyDuplexMonoLarge") + (Integer)usageLog.get("CopyDuplexMonoLarge"));
            transmap.put("CopySimplexColorSmall", transmap.get("CopySimplexColorSmall") + (Integer)usageLog.get("CopySimplexColorSmall"));
            transmap.put("CopySimplexMonoSmall", transmap.get("CopySimplexMonoSmall") + (Integer)usageLog.get("CopySimplexMonoSmall"));
            transmap.put("CopyDuplexColorSmall", transmap.get("CopyDuplexColorSmall") + (Integer)usageLog.get("CopyDuplexColorSmall"));
            transmap.put("CopyDuplexMonoSmall", transmap.get("CopyDuplexMonoSmall") + (Integer)usageLog.get("CopyDuplexMonoSmall"));
            
            transmap.put("ScanToSMB", transmap.get("ScanToSMB") + (Integer)usageLog.get("ScanToSMB"));
            transmap.put("ScanToFTP", transmap.get("ScanToFTP") + (Integer)usageLog.get("ScanToFTP"));
            transmap.put("ScanToUSB", transmap.get("ScanToUSB") + (Integer)usageLog.get("ScanToUSB"));
            transmap.put("ScanToEmail", transmap.get("ScanToEmail") + (Integer)usageLog.get("ScanToEmail"));
            transmap.put("ScanToOther", transmap.get("ScanToOther") + (Integer)usageLog.get("ScanToOther"));
            transmap.put("ScanToWebDav", transmap.get("ScanToWebDav") + (Integer)usageLog.get("ScanToWebDav"));
            transmap.put("ScanToPC", transmap.get("ScanToPC") + (Integer)usageLog.get("ScanToPC"));
            transmap.put("ScanToBox", transmap.get("ScanToBox") + (Integer)usageLog.get("ScanToBox"));
            transmap.put("ScannedSimplexColor", transmap.get("ScannedSimplexColor") + (Integer)usageLog.get("ScannedSimplexColor"));
            transmap.put("ScannedSimplexMono", transmap.get("ScannedSimplexMono") + (Integer)usageLog.get("ScannedSimplexMono"));
            transmap.put("ScannedDuplexColor", transmap.get("ScannedDuplexColor") + (Integer)usageLog.get("ScannedDuplexColor"));
            transmap.put("ScannedDuplexMono", transmap.get("ScannedDuplexMono") + (Integer)usageLog.get("ScannedDuplexMono"));
            transmap.put("FaxTx", transmap.get("FaxTx") + (Integer)usageLog.get("FaxTx"));
        }
        
        return transmap;
    }

    /**
     * List form of the batch conversion. It walks the jobs in list order and keeps each one that
     * converts without an XraException, so the result follows list order minus any failed jobs.
     */
    public List<UsageLog> transList_JobtoUsageLog(String deviceIP, String hostName, List<Job> jobList, String deviceKey) {
        List<UsageLog> usageLogList = new ArrayList<UsageLog>();

        // A null or empty list returns an empty list, never null.
        if(jobList != null && jobList.size() > 0){
            for (Job job : jobList) {            
                Logging.printv(20000, "%s", new Object[]{"[UT-Web][JLM][transList_JobtoUsageLog]-treemap id:" + job.id});
                
                UsageLog usageLog;
                try {
                    // Only XraException is caught here. A null job in the list would fail with a
                    // NullPointerException inside trans_JobtoUsageLog, and that exception
                    // propagates out of this loop.
                    usageLog = trans_JobtoUsageLog(deviceIP, hostName, job, deviceKey);
                    if(usageLog != null)
                    {
                        usageLogList.add(usageLog);
                    }
                } catch (XraException e) {
                    Logging.printv(30000, "%s", new Object[]{"[UT-Web][JLM][transList_JobtoUsageLog]-trans_JobtoUsageLog error!!:" + job.id});
                    e.printStackTrace();
                }
            }            
        }
        return usageLogList;        
    }
}
