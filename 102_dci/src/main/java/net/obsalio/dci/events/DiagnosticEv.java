package net.obsalio.dci.events;

/** Event carrying opaque diagnostic data that can be interpreted by the object
 * producing the event and its observers.
 */
public final class DiagnosticEv extends Event
{
	private static final long serialVersionUID = -3823597803503393166L;

	public final String clientData;
	
	public DiagnosticEv(Observable source, String data)
	{
		super(source);
		// The data is stored as given and is not checked, so a null value is kept as null.
		this.clientData=data;
	}
}
