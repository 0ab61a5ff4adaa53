/*
 * Pings one host on a background thread and reports to a listener on the main thread. start
 * creates a HandlerThread whose handler, on one trigger message, resolves the host and runs
 * pingAddress; that loop makes count attempts, or runs until stopped when count is 0, and tallies
 * losses and times. Each reply, the final PingStats and any error go through postMessage to a
 * main-looper handler. stop sets a volatile flag read by the loop and clears both queues.
 */
package net.galtator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.teldator.pubgbooster.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger {
    /**
     * Values of Message.what that route a posted object to onPing, onPingStats or onError.
     */
    private static final int Msg_Single_Result = 4097;
    private static final int Msg_Stats_Result = 8193;
    private static final int Msg_Error = 12289;

    public final String host;
    public final PingOptions options;
    public final long intervalMillis;
    public final int count;
    public HandlerThread workerThread;
    public Looper looper;
    public Handler resultHandler;
    public final PingListener listener;
    public Handler workHandler;
    /**
     * Volatile because stop runs on a caller's thread while the loop reads this flag on the worker
     * thread.
     */
    public volatile boolean stopped=false;

    public Pinger(PingConfig config) {
        this.host = config.host;
        this.options = config.options;
        this.intervalMillis = config.intervalMillis;
        this.count = config.count;
        this.listener = config.listener;
    }

    public Pinger start() {
        workerThread = new HandlerThread("[" + Pinger.class.getSimpleName() + "]Thread");
        workerThread.start();
        looper = workerThread.getLooper();
        // Bound to the main looper, so every listener callback runs on the main thread, whichever
        // thread posted.
        resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                PingListener listener = Pinger.this.listener;
                if (listener == null) {
                    return;
                }
                switch (msg.what) {
                    case Msg_Error:
                        // Each case casts the listener, so a listener that is not a
                        // MainActivity.PingCallback makes this throw ClassCastException.
                        Exception e = (Exception) msg.obj;
                        ((MainActivity.PingCallback) listener).onError(e);
                        break;
                    case Msg_Single_Result:
                        PingReply res = (PingReply) msg.obj;
                        ((MainActivity.PingCallback) listener).onPing(res);
                        break;
                    case Msg_Stats_Result:
                        PingStats stats = (PingStats) msg.obj;
                        ((MainActivity.PingCallback) listener).onPingStats(stats);
                    default:
                        break;
                }
            }
        };
        // Treats any message as the trigger and ignores its what and obj, so each message would
        // start a full run. A failed resolution ends the run with an error and no stats.
        workHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    InetAddress address = resolveHost(host);
                    pingAddress(address);
                } catch (UnknownHostException e) {
                    postMessage(Msg_Error, e);
                }
            }
        };
        workHandler.sendEmptyMessage(0);
        return this;
    }
    public final void pingAddress(InetAddress address) {
        if (address == null) {
            postMessage(Msg_Error, new NullPointerException("Address is null"));
        }

        // minTime and maxTime use -1 to mean no successful sample yet. If every reply is lost,
        // both reach the stats as -1.
        long totalTimes = 0;
        // Counts down once per attempt. With count 0 it goes negative, which the loop test
        // ignores.
        int remainCount= count;
        long lostPackets = 0;
        float totalTime = 0;
        float minTime = -1;
        float maxTime = -1;
        // A count of 0 pings until stopped
        while (count == 0 || remainCount > 0 ) {
            PingReply reply;
            try {
                reply = PingCommand.ping(address, options);
            }
            catch (InterruptedException e)
            {
                // An interrupted ping becomes an unreachable reply with error text, so it is
                // counted as lost and the loop continues.
                reply = new PingReply();
                reply.address = address;
                reply.isReachable = false;
                reply.errorInfo = "Interrupted";
            }
            catch (Exception e) {
                // Fall back to InetAddress.isReachable
                reply = new PingReply();
                reply.address = address;
                if (address == null) {
                    reply.isReachable = false;
                }
                else {
                    try {
                        long tNanoBeforePing = System.nanoTime();
                        // A null interface lets isReachable use any interface; the hop limit and
                        // timeout come from the options.
                        final boolean isReachable = address.isReachable(null,options.getTimeToLive(), options.getTimeout());
                        long tNanoAfterPing = System.nanoTime();
                        long tDiffNano = tNanoAfterPing - tNanoBeforePing;

                        // Converts nanoseconds to milliseconds: 25,000,000 ns gives 25.0.
                        final float timeTaken = (float) (tDiffNano / 1000000.0);
                        reply.setTimeTaken(timeTaken);
                        reply.isReachable = isReachable;
                        if (!isReachable) {
                            reply.errorInfo = "Timed Out";
                        }
                    }catch (IOException ex)
                    {
                        reply.isReachable = false;
                        reply.errorInfo = "IOException: " + ex.getMessage();
                    }
                }
            }
            postMessage(Msg_Single_Result, reply);
            totalTimes++;

            // Loss is judged only by errorInfo, not by isReachable.
            final boolean isError = reply.errorInfo != null;
            if (isError) {
                lostPackets++;
            } else  {
                final float timeTaken = reply.timeTaken;
                totalTime += timeTaken;

                // The first success replaces both sentinels; times of 30, 20 and 40 end with min
                // 20 and max 40.
                if (maxTime == -1 || timeTaken > maxTime) {
                    maxTime = timeTaken;
                }
                if (minTime == -1 || timeTaken < minTime) {
                    minTime = timeTaken;
                }
            }
            remainCount--;
            // Checked after the reply is posted and counted, so a stopped run still builds stats
            // from the attempts made.
            if (stopped) {
                break;
            }
            if (intervalMillis > 0) {
                try {
                    Thread.sleep(intervalMillis);
        } catch (InterruptedException e) {
                    // An interrupted sleep ends the run with an error and no stats.
                    postMessage(Msg_Error, e);
                    return;
                }
            }
        }
        final PingStats stats = new PingStats(address,
                totalTimes, lostPackets, totalTime, minTime, maxTime);
        postMessage(Msg_Stats_Result, stats);
    }

    public final InetAddress resolveHost(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }

    /**
     * Needs start to have run first, since resultHandler is created there.
     */
    public final void postMessage(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        resultHandler.sendMessage(msg);
    }

    public void stop(boolean noInterrupt) {
        stopped = true;
        if (looper != null) {
            // quit lets the message being handled finish; the running loop ends through the
            // stopped flag instead.
            looper.quit();
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface PingListener {

    }

    public static class PingConfig {
        public String host;
        public PingListener listener;
        public PingOptions options;
        public long intervalMillis;
        public int count;
        /**
         * Create a PingConfig
         */
        public PingConfig() {
            // Defaults are fresh options, no delay between pings and four attempts; host and
            // listener stay null until set.
            options = new PingOptions();
            intervalMillis = 0;
            count = 4;
        }


    }
}
