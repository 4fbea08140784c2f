/*
 * Declares the logging contract: config setup and access, per-level log methods, exception
 * printing and the caller-lookup package prefix.
 */
package com.pelvalix.common.parser;

public interface Logger {
    CastLogx.LogConfig initConfig();

    void verbose(Object... data);
    void debug(Object... data);
    void info(Object... data);
    void warn(Object... data);
    void error(Object... data);
    void assertion(Object... data);
    CastLogx.LogConfig getConfig();
    void printException(Throwable exception, Object...objs);
    void setPackagePrefix(String packagePrefix);
}
