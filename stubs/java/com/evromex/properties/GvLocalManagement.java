package com.evromex.properties;

/**
 * Stand-in for the maker's local management service (com.evromex.*, not to be had here): creates
 * components of this JVM by class name.
 */
public class GvLocalManagement implements GvIManagement {

    /**
     * Takes "classname[/alias][?force=true]" and returns a new instance of the class made with its
     * no-argument constructor, or the exception when the class can't be made.
     */
    public Object acquire(String canonicalName) {
        String className = canonicalName;
        int queryIndex = className.indexOf('?');
        if (queryIndex >= 0) {
            className = className.substring(0, queryIndex);
        }
        int aliasIndex = className.indexOf('/');
        if (aliasIndex >= 0) {
            className = className.substring(0, aliasIndex);
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            return t;
        }
    }

}
