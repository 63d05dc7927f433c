package net.obsalio.dci.print.printing;

import net.obsalio.mfptypes.media.MediaReference;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

/**
 * MediaSubstitutionCallback
 * 
 *
 */
public interface MediaSubstitutionCallback extends InterfaceBase
{

   /**
    * Requests that printing continue on the given media instead of the requested media.
    * @param reference_p the media to substitute
    * @throws CommonFailureEx
    */
   void substitute(MediaReference reference_p) throws CommonFailureEx;
}
