/*
 * Checks Windows domain accounts over a DCERPC pipe with NTLM credentials built from a domain,
 * login and password. validateUserId binds the pipe, opens a SAMR policy handle and then a domain
 * handle keyed by the server SID, and returns the relative id of a named account.
 * validateDomainConnection only binds and closes the pipe, then fetches the server SID. Both close
 * the pipe in a finally block.
 */
package com.samsung.solution.app.usermgt.central.business.ntlm.validation;

import jcifs.dcerpc.DcerpcPipeHandle;
import jcifs.dcerpc.msrpc.SamrDomainHandle;
import jcifs.dcerpc.msrpc.SamrPolicyHandle;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SID;

public class NtlmUtils {
  public static final String NTLM_ENDPOINT = "\\pipe\\samr";

  public static long validateUserId(String domain, String username, String password, String endpoint, String accountToValidate) throws Exception {
    NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(domain, username, password);
    // The domain doubles as the host in the pipe URL, e.g. domain CORP with endpoint \pipe\samr
    // gives proto:CORP[endpoint=\pipe\samr].
    DcerpcPipeHandle dcerpcPipeHandle = new DcerpcPipeHandle(String.format("proto:%s[endpoint=%s]", domain, endpoint), auth);
    try {
      // bind endpoint to DCERPC pipe
      dcerpcPipeHandle.bind();
      //now we can make some requests which return some results
      // access masks: 0x30 server enumerate/lookup domains, 0x300 domain list accounts/lookup
      final SamrPolicyHandle ph = new SamrPolicyHandle(dcerpcPipeHandle, null, 48);
      final SID serverSid = SID.getServerSid(domain, auth);
      // The domain handle is opened through the policy handle above, so that handle must exist
      // first.
      final SamrDomainHandle dh = new SamrDomainHandle(dcerpcPipeHandle, ph, 768, serverSid);
      final SamrLookupNamesInDomain lndMsg = new SamrLookupNamesInDomain(dh, accountToValidate);
      dcerpcPipeHandle.sendrecv(lndMsg);
      // A nonzero status and an empty id array both end in the same "not found" exception.
      if (lndMsg.retval != 0) throw new Exception("not found");
      if (lndMsg.relativeIds == null || lndMsg.relativeIds.length == 0) throw new Exception("not found");
      return lndMsg.relativeIds[0];
    } finally {
      dcerpcPipeHandle.close();
    }
  }

    public static void validateDomainConnection(String domain, String ntlmEndpoint, String login, String password) throws Exception {
        NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(domain, login, password);
        DcerpcPipeHandle dcerpcPipeHandle = new DcerpcPipeHandle(String.format("proto:%s[endpoint=%s]", domain, NTLM_ENDPOINT), auth);
        // bind endpoint to DCERPC pipe then disconnect
        try {
            dcerpcPipeHandle.bind();
        } finally {
            dcerpcPipeHandle.close();
        }
        // Runs after close and takes only the domain and credentials, not the pipe; any exception
        // it throws reaches the caller.
        SID.getServerSid(domain, auth);
    }
}
