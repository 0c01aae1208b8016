package com.evromex.properties;

/**
 * Stand-in for the maker's management service interface (com.evromex.*, not to be had here):
 * only the member that RenmeRix calls.
 */
public interface GvIManagement {

    /**
     * Acquires the component with the given canonical name, such as
     * "com.renmerix.PjOval/alias?force=true". Failure is reported by returning the Throwable,
     * not by throwing it.
     */
    public Object acquire(String canonicalName);

}
