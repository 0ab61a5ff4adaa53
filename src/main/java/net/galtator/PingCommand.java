/*
 * Runs the system ping once against one address and turns its output into a PingReply. Standard
 * output and error are read together to the end, and only then does the code wait for the process.
 * The output is then searched for the first round-trip time. A time marks the reply reachable with
 * that time; no time marks it timed out, and the whole output is kept as the result either way.
 */
package net.galtator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One run of the system ping on an address.
 */
public class PingCommand {

    /**
     * Matches forms such as time=12.3 ms or time<1ms; group 1 holds only the number.
     */
    public static final Pattern TIME_PATTERN = Pattern.compile("time[=<]([0-9.]+) ?ms");

    /**
     * Throws IOException when ping can't be run and InterruptedException when interrupted, so the
     * caller can fall back to InetAddress.isReachable.
     */
    public static PingReply ping(InetAddress address, PingOptions options)
            throws IOException, InterruptedException {
        // Whole seconds for -W, never below 1: a 500 ms timeout gives 0 and is raised to 1, while
        // 2500 ms gives 2.
        int timeoutSeconds = Math.max(1, options.getTimeout() / 1000);
        Process process = new ProcessBuilder("ping", "-c", "1",
                "-W", String.valueOf(timeoutSeconds),
                "-t", String.valueOf(options.getTimeToLive()),
                address.getHostAddress())
                .redirectErrorStream(true)
                .start();
        StringBuilder output = new StringBuilder();
        // All output is drained before waitFor, so the process never stalls on a full output pipe
        // while this thread waits for it.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        }
        process.waitFor();

        PingReply reply = new PingReply();
        reply.address = address;
        reply.result = output.toString();
        Matcher matcher = TIME_PATTERN.matcher(reply.result);
        // Only the first time in the output counts.
        if (matcher.find()) {
            reply.isReachable = true;
            reply.setTimeTaken(Float.parseFloat(matcher.group(1)));
        } else {
            reply.isReachable = false;
            reply.errorInfo = "Timed Out";
        }
        return reply;
    }
}
