/*
 * Result of a single ping: address, elapsed time, reachability, and free-text result or error.
 * Pinger treats any non-null errorInfo as a lost packet.
 */
package net.galtator;

import java.net.InetAddress;

public class PingReply {
    public InetAddress address;
    public float timeTaken;
    public boolean isReachable;
    public String result;
    public String errorInfo;

    /**
     * Returns this so the call can be chained.
     */
    public PingReply setTimeTaken(float timeTaken) {
        this.timeTaken = timeTaken;
        return this;
    }

    @Override
    public String toString() {
        return "PingResultInfo{" +
                "inetAddress=" + address +
                ", timeTaken=" + timeTaken +
                ", isReachable=" + isReachable +
                ", result='" + result + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                '}';
    }
}
