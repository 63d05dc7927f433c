/*
 * Builds a SAMR request that looks up one account name inside an already opened domain handle.
 * encode_in writes the handle followed by a one-element name array. decode_out reads back the
 * relative-id array, a second array that is skipped, and the status code into the public fields
 * that NtlmUtils reads after sendrecv.
 */
package com.samsung.solution.app.usermgt.central.business.ntlm.validation;

import jcifs.dcerpc.DcerpcMessage;
import jcifs.dcerpc.UnicodeString;
import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.dcerpc.ndr.NdrException;
import jcifs.dcerpc.rpc;

public class SamrLookupNamesInDomain extends DcerpcMessage {
  public rpc.policy_handle domain_handle;
  public int retval;
  public int[] relativeIds;
  private UnicodeString name;

  public SamrLookupNamesInDomain(rpc.policy_handle domain_handle, String name) {
    this.domain_handle = domain_handle;
    this.name = new UnicodeString(name, false);
    this.ptype = 0;
    this.flags = 3;
  }

  public void encode_in(NdrBuffer _dst) throws NdrException {
    this.domain_handle.encode(_dst);
    // The request always carries exactly one name, and the count is written both before the array
    // header and just before the name itself, so both writes must agree.
    int count = 1;
    _dst.enc_ndr_long(count);
    _dst.align(4);
    _dst.enc_ndr_long(1000);
    _dst.enc_ndr_long(0);
    _dst.enc_ndr_long(count);
    this.name.encode(_dst);
  }

  public void decode_out(NdrBuffer _src) throws NdrException {
    this.relativeIds = SamrTypeUtils.decUlongArray(_src);
    // The second array in the response is read only to move the buffer past it to the status value
    // that follows.
    SamrTypeUtils.decUlongArray(_src);
    this.retval = _src.dec_ndr_long();
  }

  public int getOpnum() {
    return 0x11;
  }
}
