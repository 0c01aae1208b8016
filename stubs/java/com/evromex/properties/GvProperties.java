package com.evromex.properties;

import java.util.Properties;

/**
 * Stand-in for the maker's property store (com.evromex.*, not to be had here): only the setting
 * and the management service lookup that RenmeRix calls.
 */
public class GvProperties {

    /**
     * Names the GvIManagement class that getManagementService makes.
     */
    public static final String kPROPERTY_MANAGEMENT_SERVICE_CLASSNAME =
        GvProperties.class.getName() + ".managementServiceClassname";

    protected static final Properties properties = new Properties();

    /**
     * Returns a new instance of the class named by kPROPERTY_MANAGEMENT_SERVICE_CLASSNAME, or a
     * GvLocalManagement while nothing is set.
     */
    public static GvIManagement getManagementService() throws ReflectiveOperationException {
        String className = properties.getProperty(kPROPERTY_MANAGEMENT_SERVICE_CLASSNAME);
        if (className == null) {
            return new GvLocalManagement();
        }
        return (GvIManagement) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

}
