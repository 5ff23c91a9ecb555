/*
 * Forwards each level's message to the one static ILog installed by setLogger. With none installed
 * it prints one standard-output line per message, made of the tag, the level and the message.
 */
package com.jaldato.veridifysdk.common;

/**
 * Static front for the SDK's logging. Lines go to the installed {@link ILog}; with none installed
 * each line is printed to standard output.
 */
public class Logger
{
	/**
	 * Shared by every caller and thread; setLogger(null) brings back printing to standard output.
	 */
	private static ILog logger = null;

	private Logger()
	{
	}

	public static void setLogger(ILog log)
	{
		logger = log;
	}

	public static void verbose(String tag, String message)
	{
		if (logger != null) logger.verbose(tag, message); else print(tag, "VERBOSE", message);
	}

	public static void debug(String tag, String message)
	{
		if (logger != null) logger.debug(tag, message); else print(tag, "DEBUG", message);
	}

	public static void info(String tag, String message)
	{
		if (logger != null) logger.info(tag, message); else print(tag, "INFO", message);
	}

	public static void user(String tag, String message)
	{
		if (logger != null) logger.user(tag, message); else print(tag, "USER", message);
	}

	public static void warn(String tag, String message)
	{
		if (logger != null) logger.warn(tag, message); else print(tag, "WARN", message);
	}

	public static void error(String tag, String message)
	{
		if (logger != null) logger.error(tag, message); else print(tag, "ERROR", message);
	}

	private static void print(String tag, String level, String message)
	{
		// Example: Logger.warn("AedhEndpoint", "x") with no log installed prints "AedhEndpoint
		// WARN: x".
		System.out.println(tag + " " + level + ": " + message);
	}
}
