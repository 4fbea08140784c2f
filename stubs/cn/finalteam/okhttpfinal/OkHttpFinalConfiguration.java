// Replacement for okhttpfinal's OkHttpFinalConfiguration (cn.finalteam.okhttpfinal), written from this app's
// calls: the connect and read timeouts of downloads.
package cn.finalteam.okhttpfinal;

public final class OkHttpFinalConfiguration {
    final int timeoutMillis;

    private OkHttpFinalConfiguration(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static final class Builder {
        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(30000);
        }
    }
}
