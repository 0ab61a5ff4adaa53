/*
 * Ping settings, defaulting to a 5000 ms timeout and a time-to-live of 128 hops.
 */
package net.galtator;

public class PingOptions {
    public int timeout = 5000;
    public int timeToLive = 128;

    public int getTimeToLive() {
        return timeToLive;
    }

    public int getTimeout() {return timeout;}
}
