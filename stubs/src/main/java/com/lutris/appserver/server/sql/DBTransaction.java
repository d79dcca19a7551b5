// Stand-in for the application server's database transaction (com.lutris.*): see README, "Stand-ins".
package com.lutris.appserver.server.sql;

/**
 * The previewer uses no database; PreviewBuilder only takes a transaction, always null.
 */
public interface DBTransaction {
}
