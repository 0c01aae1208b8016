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
        String className = canonicalName.split("[/?]", 2)[0];
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            return t;
        }
    }

}
