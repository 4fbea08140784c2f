/*
 * Static logging facade over one shared Logger that is created lazily. The setters reach the
 * printer's LogConfig through getPrinter, and each print method first checks isEnabled and then
 * delegates to the printer. getConfig can swap in another Logger.
 */
package com.pelvalix.common.parser;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * logx打印工具
 */
public class CastLogx
{
	public static final String TAG = "MBLog";
	public static enum PRINT {
		/** 不打印 **/
		NONE,
		/** 传统打印 **/
		SYSTEM,
		/** 打印带方法名的log **/
		MBLOG,
		/** 打印不带方法名的log **/
		MBLOG_NOMETHOD
	};

    public static class LogConfig
    {
        /**
         * New configs print with method names unless setPrintMode changes this.
         */
        public PRINT printMode = PRINT.MBLOG;
        public String tag;
        public LinkedList<ObjectParser> parsers;

        /**
         * Replaces the list rather than appending to it: the list is created on first use,
         * cleared, then filled in argument order, so a null array leaves it empty.
         */
        public LogConfig setParsers(ObjectParser... args)
        {
            if (parsers == null)
            {
                parsers = new LinkedList<ObjectParser>();
            }

            parsers.clear();

            if (args == null)
            {
                return this;
            }

            for(ObjectParser p : args)
            {
                parsers.add(p);
            }
            
            return this;
        }

        /**
         * A null or empty tag falls back to TAG, so the tag is never left empty after this call.
         */
        public LogConfig setTag(String tag)
        {
            this.tag = tag;

            if (TextUtils.isEmpty(this.tag))
            {
                this.tag = CastLogx.TAG;
            }
            
            return this;
        }

        public LogConfig setPrintMode(PRINT mode)
        {
            this.printMode = mode;
            return this;
        }
    }
	
	
	/**
	 * Shared printer; getPrinter fills it on first use and getConfig may replace it.
	 */
	public static Logger logger;
	
	/**
	 * Like the other setters, this creates the default printer if none exists yet.
	 */
	public static void setParsers(ObjectParser... parsers)
	{	
		getPrinter().getConfig().setParsers(parsers);
	}
	
	public static void setTag(String tag)
	{
		
		getPrinter().getConfig().setTag(tag);
	}
	
	public static void setPrintMode(PRINT printMode)
	{
		getPrinter().getConfig().setPrintMode(printMode);
	}
	
	public static void setPackagePrefix(String packagePrefix) {
		getPrinter().setPackagePrefix(packagePrefix);
	}

	
	public synchronized static void printError(Object... logs)
	{
		// All print methods synchronize on the class, so only one of them reaches the printer at a
		// time.
		if (!isEnabled()) {
			return;
		}
		getPrinter().error(logs);
	}

	public synchronized static void printWarn(Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		getPrinter().warn(logs);
	}
	
	public synchronized static void printException(Throwable tr, Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		getPrinter().printException(tr, logs);
	}

	public synchronized static void error(Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		// Note the method pairs cross over: warn calls assertion, debug calls info, verbose calls
		// debug.
		getPrinter().error(logs);
	}

	public synchronized static void warn(Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		getPrinter().assertion(logs);
	}
	
	public synchronized static void debug(Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		getPrinter().info(logs);
	}

	public synchronized static void verbose(Object... logs)
	{
		if (!isEnabled()) {
			return;
		}
		getPrinter().debug(logs);
	}
	
	/**
	 * Returns false, so every print method returns before it reaches the printer.
	 */
	private static boolean isEnabled() {
		return false;
	}
	
	/** 返回打印机 **/
	public static Logger getPrinter()
	{
		// Calls initConfig only when it creates the printer; the setters call this without holding
		// the class lock.
		if(logger != null) return logger;
		logger = new LogPrinter();
		logger.initConfig();
		return logger;
	}

	/** 设置打印机，并返回配置 **/
	public static LogConfig getConfig(Logger aLogger)
	{
		// A non-null argument replaces the current printer; otherwise a LogPrinter is created only
		// if none exists. In both cases initConfig runs again and its config is returned.
		if (aLogger != null) {
			logger = aLogger;
			return aLogger.initConfig();
		}

		if (null == logger) {
			logger = new LogPrinter();
		}

		return logger.initConfig();
	}

	
}
