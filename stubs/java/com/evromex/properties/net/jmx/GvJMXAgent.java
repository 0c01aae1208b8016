package com.evromex.properties.net.jmx;

import com.evromex.properties.GvLocalManagement;

import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * Stand-in for the maker's JMX agent (com.evromex.*, not to be had here), which acquires
 * components on other hosts. No JMX server is run and nothing is sent over the network: a name
 * prefixed by one of this machine's own addresses, or by no address, is acquired here through the
 * local management service; any other host is refused.
 */
public class GvJMXAgent extends GvLocalManagement {

    /**
     * Takes "[address/]classname[/alias][?force=true]". A class name never starts with a digit or
     * holds a colon, so a first part that does is an IPv4 or IPv6 address.
     */
    public Object acquire(String canonicalName) {
        int hostIndex = canonicalName.indexOf('/');
        String host = hostIndex < 0 ? "" : canonicalName.substring(0, hostIndex);
        if (host.length() == 0 || ! (Character.isDigit(host.charAt(0)) || host.indexOf(':') >= 0)) {
            return super.acquire(canonicalName);
        }
        try {
            InetAddress address = InetAddress.getByName(host);
            if (! address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null) {
                return new UnsupportedOperationException(
                    "host " + host + " is not this machine; this stand-in reaches no other host");
            }
        } catch (Exception e) {
            return e;
        }
        return super.acquire(canonicalName.substring(hostIndex + 1));
    }

}
