/*
 * Reads SAMR wire data from jCIFS NDR buffers, and converts an rpc.unicode_string into a Java
 * String.
 */
package com.samsung.solution.app.usermgt.central.business.ntlm.validation;

import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.dcerpc.ndr.NdrException;
import jcifs.dcerpc.rpc;

public class SamrTypeUtils {
  public static int[] decUlongArray(NdrBuffer _src) throws NdrException {
    int[] entries = null;
    int count = _src.dec_ndr_long();
    _src.dec_ndr_long();
    // A zero or negative count returns null rather than an empty array, which is why callers test
    // for null as well as for length zero.
    if(count > 0) {
      entries = new int[count];
      _src.dec_ndr_long();

      for(int ei = 0; ei < entries.length; ++ei) {
        entries[ei] = _src.dec_ndr_long();
      }
    }

    return entries;
  }

  public static String rpcUnicodeStringToString(rpc.unicode_string uString) {
    // The length is a byte count, so halving it gives the number of characters, e.g. a length of
    // 10 yields 5 characters copied from the buffer.
    int len = uString.length / 2;
    char[] ca = new char[len];

    for(int i = 0; i < len; ++i) {
      ca[i] = (char) uString.buffer[i];
    }

    return new String(ca, 0, len);
  }
}
