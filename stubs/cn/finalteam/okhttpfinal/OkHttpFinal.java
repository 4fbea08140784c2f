// Replacement for okhttpfinal's OkHttpFinal (cn.finalteam.okhttpfinal), written from this app's calls: holds
// the configuration that the downloads in this folder use.
package cn.finalteam.okhttpfinal;

public final class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpFinalConfiguration configuration = new OkHttpFinalConfiguration.Builder().build();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        this.configuration = configuration;
    }

    OkHttpFinalConfiguration getConfiguration() {
        return configuration;
    }
}
