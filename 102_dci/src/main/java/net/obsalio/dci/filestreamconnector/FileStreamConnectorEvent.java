/*
 * Abstract base for file-stream connector events. Its constructor is package-private, so all
 * subclasses must live in this package.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class FileStreamConnectorEvent extends Event
{
   private static final long serialVersionUID = -7142022092773277793L;

   FileStreamConnectorEvent(Observable source_p)
   {
      super(source_p);
   }
}
