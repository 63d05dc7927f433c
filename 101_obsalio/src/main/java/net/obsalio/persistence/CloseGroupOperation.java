/*
 * Carries no data; the operation's type alone says what is requested.
 */
package net.obsalio.persistence;

public final class CloseGroupOperation extends SecureDataOperationDefinition
{
   private static final long serialVersionUID = 221776481649391696L;
}
