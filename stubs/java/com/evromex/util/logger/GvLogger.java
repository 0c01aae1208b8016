package com.evromex.util.logger;

/**
 * Stand-in for the maker's logger (com.evromex.*, not to be had here): errors go to standard
 * error.
 */
public class GvLogger {

    /**
     * Prints the source class's name, then the exception with its stack trace.
     */
    public static void logError(Class source, Exception e) {
        System.err.println("ERROR in " + source.getName() + ":");
        e.printStackTrace();
    }

}
