package net.galtator;

import java.net.InetAddress;

public class PingReply {
    public InetAddress address;
    public float timeTaken;
    public boolean isReachable;
    public String result;
    public String errorInfo;

    public PingReply setTimeTaken(float timeTaken) {
        this.timeTaken = timeTaken;
        return this;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("PingResultInfo{")
                .append("inetAddress=")
                .append(address)
                .append(", timeTaken=")
                .append(timeTaken)
                .append(", isReachable=")
                .append(isReachable)
                .append(", result='")
                .append(result)
                .append('\'')
                .append(", errorInfo='")
                .append(errorInfo)
                .append('\'')
                .append('}')
                .toString();
    }
}
