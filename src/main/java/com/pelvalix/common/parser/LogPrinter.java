package com.pelvalix.common.parser;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Logger that formats arguments through a chain of parsers and hands the text to printMessage,
 * which does nothing here; only a subclass that overrides it produces output.
 */
public class LogPrinter implements Logger {
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_ASSERT = Log.ASSERT;
    /**
     * Chunk size in bytes (4000) of printChunked.
     */
    protected static final int MAX_CHUNK_LENGTH = 0xFA0;
    /**
     * Static, so the last constructor or setPackagePrefix call wins for every instance.
     */
    protected static String packagePrefix;
    protected CastLogx.LogConfig config;

    public LogPrinter() {
        // Defaults to the package of the runtime class, which for a subclass may differ from this
        // package.
        LogPrinter.packagePrefix = this.getClass().getPackage().getName();
    }

    @Override
    public void printException(Throwable exception, Object...objs) {
        // A null varargs array or null exception drops the whole call silently.
        if(objs ==null||exception ==null)return;
        List<Object> exceptionObjs=new ArrayList<>();
        for(int i=0;i<objs.length;i++){
            exceptionObjs.add(objs[i]);
        }
        // The stack trace goes last so it follows the caller's own message objects.
        exceptionObjs.add(Log.getStackTraceString(exception));
        printLog(LEVEL_ERROR, exceptionObjs.toArray());
    }

    @Override
    public CastLogx.LogConfig getConfig() {
        return this.config;
    }


    /**
     * Initialize configuration.
     */
    @Override
    public CastLogx.LogConfig initConfig() {
        // Fills only fields still unset, so values set on an existing config before this call are
        // kept.
        if(null ==this.config)this.config = new CastLogx.LogConfig();
        if(null == this.config.parsers) {
            this.config.parsers = new LinkedList<>();
            // Order matters: formatArgs stops at the first parser with a non-empty result, so JSON
            // is tried before query strings and the generic object formatter.
            this.config.parsers.add(new JsonFormatter());
            this.config.parsers.add(new QueryStringFormatter());
            this.config.parsers.add(new ObjectFormatter());
        }
        if(TextUtils.isEmpty(this.config.tag)) {
            this.config.tag = "MBLog";
        }

        return this.config;
    }

    // No-op by default; subclasses do the actual output.
    protected void printMessage(int priority, String tag, String msg) {
    }

    /**
     * Log a message.
     *
     * @see LogPrinter#verbose(Object...)
     * @see LogPrinter#info(Object...)
     * @see LogPrinter#warn(Object...)
     * @see LogPrinter#debug(Object...)
     * @see LogPrinter#error(Object...)
     * @see LogPrinter#assertion(Object...)
     *
     * @param logType Log level.
     * @param objs Message or objects.
     */
    protected synchronized void printLog(int logType, Object... objs) {
        // check printing config for early phase
        if(null== this.config){ return; }

        // print message with system config
        if(this.config.printMode == null) this.config.printMode = CastLogx.PRINT.MBLOG;
        // NONE returns before any formatting, so arguments are never converted to text.
        if(CastLogx.PRINT.NONE == this.config.printMode) {
            return;
        } else if(CastLogx.PRINT.SYSTEM == this.config.printMode) {
            // SYSTEM mode skips caller info and chunking; formatArgs also skips the parsers in
            // this mode.
            this.printMessage(logType, this.config.tag, this.formatArgs(objs));
            return;
        }

        // print message with mb config
        StringBuilder message = new StringBuilder();

        // add caller info
        if(CastLogx.PRINT.MBLOG == this.config.printMode) {
            // Caller info is added only in MBLOG mode; any other non-NONE, non-SYSTEM mode gets
            // the arguments alone.
            message.append(this.buildCallerInfo() + "\n");
        }

        // add args
        message.append(this.formatArgs(objs));

        // print message
        this.printChunked(logType, this.config.tag, message.toString());
    }

    /**
     * Send a {@link LogPrinter#LEVEL_VERBOSE} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void verbose(Object... objs) {
        this.printLog(LEVEL_VERBOSE, objs);
    }

    /**
     * Send a {@link LogPrinter#LEVEL_DEBUG} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void debug(Object... objs) {
        this.printLog(LEVEL_DEBUG, objs);
    }

    /**
     * Send an {@link LogPrinter#LEVEL_INFO} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void info(Object... objs) {
        this.printLog(LEVEL_INFO, objs);
    }

    /**
     * Send a {@link LogPrinter#LEVEL_WARN} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void warn(Object... objs) {
        this.printLog(LEVEL_WARN, objs);
    }

    /**
     * Send a {@link LogPrinter#LEVEL_ERROR} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void error(Object... objs) {
        this.printLog(LEVEL_ERROR, objs);
    }

    /**
     * Send an {@link LogPrinter#LEVEL_ASSERT} log message.
     *
     * @see LogPrinter#printLog(int, Object...)
     *
     * @param objs Message or objects.
     */
    @Override
    public void assertion(Object... objs) {
        this.printLog(LEVEL_ASSERT, objs);
    }

    protected void printChunked(int logType, String tag, String msg) {
        // Chunks are cut by byte count in the platform charset, so a multi-byte character that
        // straddles a 4000-byte boundary is split and decodes garbled in both chunks. For example,
        // 9000 bytes print as 4000, 4000 and 1000.
        byte[] msgByte = msg.getBytes();
        int length = msgByte.length;
        if(length <= MAX_CHUNK_LENGTH) {
            this.printLines(logType, tag, msg);
        } else {
            for(int i = 0; i < length; i += MAX_CHUNK_LENGTH) {
                int len = Math.min(length - i, MAX_CHUNK_LENGTH);
                this.printLines(logType, tag, new String(msgByte, i, len));
            }
        }
    }

    /**
     * Build caller info (file name, line number, method name, thread name) for print.
     *
     * @return The built caller info.
     */
    protected String buildCallerInfo() {
        // Frames run from innermost (index 0) to outermost.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // walk from the outermost frame inwards; the caller is the frame just
        // outside the first one whose class matches the package prefix
        int stackDepth = stackTrace.length - 1;
        int callerIndex = 0;
        // If no frame matches the prefix, the loop runs to -1 and callerIndex ends at 0. If the
        // outermost frame matches, callerIndex stays 0 as well.
        while(stackDepth >= 0 && !stackTrace[stackDepth].getClassName().contains(LogPrinter.packagePrefix)) {
            callerIndex = stackDepth;
            --stackDepth;
        }
        StringBuilder caller = new StringBuilder();
        caller.append("$");
        caller.append(" (" + stackTrace[callerIndex].getFileName() + ":" + stackTrace[callerIndex].getLineNumber() + ")");
        caller.append(" Method: " + stackTrace[callerIndex].getMethodName());
        caller.append(" Thread: " + Thread.currentThread().getName());

        return caller.toString();
    }

    protected void printLines(int logType, String tag, String msg) {
        // The split result is built into message but msg is what gets printed, so the text goes
        // out unchanged.
        String[] lines = msg.split(System.getProperty("line.separator"));
        StringBuilder message = new StringBuilder();
        for(String line : lines) {
            message.append(line + "\n");
        }

        this.printMessage(logType, tag, msg);
    }

    /**
     * Format args of log into string.
     *
     * @return The formatted string of args.
     */
    protected synchronized String formatArgs(Object... args) {
        // Returns null, not an empty string, for no arguments; printLog then appends the text
        // "null".
        if(args == null || args.length == 0) {
            return null;
        }

        StringBuilder msg = new StringBuilder();
        for(Object arg : args) {
            if(arg != null) {
                // parse object
                String parsedResult = null;
                // Parsers run only in modes other than NONE and SYSTEM; otherwise each argument
                // uses toString.
                if(this.config.parsers != null && CastLogx.PRINT.NONE != this.config.printMode && CastLogx.PRINT.SYSTEM != this.config.printMode) {
                    for(ObjectParser p : this.config.parsers) {
                        parsedResult = p.parse(arg);
                        if(!TextUtils.isEmpty(parsedResult)) {
                            break;
                        }

                    }
                }

                // A parser returning null or empty falls back to toString, so every non-null
                // argument appears on its own line. Null arguments are skipped entirely.
                if(TextUtils.isEmpty(parsedResult)) {
                    parsedResult = arg.toString();
                }
                msg.append(parsedResult);

                msg.append("\n");
            }
        }
        return msg.toString();
    }

    /**
     * Change the package prefix used to find the caller when building caller info.
     *
     * @param packagePrefix Package prefix to look for in the stack trace;
     * empty values are ignored.
     */
    @Override
    public void setPackagePrefix(String packagePrefix) {
        // Null or empty keeps the current prefix.
        if(TextUtils.isEmpty(packagePrefix)) {
            return;
        }

        LogPrinter.packagePrefix = packagePrefix;
    }
}
