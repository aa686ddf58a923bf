/*
 * Contract with a single operation that wipes stored local data in bulk.
 */
package com.dallatec.close5.db.adapterinterfaces;

public interface DbCleanupAdapter {
    void cleanDB();
}
