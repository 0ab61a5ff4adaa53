/*
 * Summary of a run of pings, with the loss rate, average and reachability derived once in the
 * constructor from the raw counts and times.
 */
package net.galtator;

import java.net.InetAddress;

public class PingStats {
    public final InetAddress address;
    public final long pingTimes;
    public final long packetLostTimes;
    public final float packetLostRate;
    public final float avgTimeTaken;
    public final float minTimeTaken;
    public final float maxTimeTaken;
    public final boolean isReachable;

   public PingStats (InetAddress address, long pingTimes, long packetLostTimes,float totalTime, float minTime, float maxTime) {
        this.address = address;
        this.pingTimes = pingTimes;
        this.packetLostTimes = packetLostTimes;
        // The float cast keeps the fraction, so 1 lost of 4 gives 0.25 rather than 0. With
        // pingTimes 0, this value and the average both come out NaN.
        this.packetLostRate = (float) packetLostTimes / pingTimes;
        // Divides by all pings, lost ones included, while Pinger passes only successful times in
        // totalTime: three 30 ms replies and one loss give 22.5.
        this.avgTimeTaken = totalTime / pingTimes;
        this.minTimeTaken = minTime;
        this.maxTimeTaken = maxTime;
        // True when at least one ping was not lost, so 4 pings with 4 lost gives false.
        this.isReachable = (pingTimes - packetLostTimes) > 0;
    }

    @Override
    public String toString() {
        return "PingStatsInfo{" +
                "inetAddress=" + address +
                ", pingTimes=" + pingTimes +
                ", packetLostTimes=" + packetLostTimes +
                ", packetLostRate=" + packetLostRate +
                ", avgTimeTaken=" + avgTimeTaken +
                ", minTimeTaken=" + minTimeTaken +
                ", maxTimeTaken=" + maxTimeTaken +
                ", isReachable=" + isReachable +
                '}';
    }

}
