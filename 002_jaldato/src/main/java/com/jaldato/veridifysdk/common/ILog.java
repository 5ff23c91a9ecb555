package com.jaldato.veridifysdk.common;

/**
 * Receives the SDK's log lines; install one with {@link Logger#setLogger(ILog)}.
 */
public interface ILog
{
	void verbose(String tag, String message);

	void debug(String tag, String message);

	void info(String tag, String message);

	void user(String tag, String message);

	void warn(String tag, String message);

	void error(String tag, String message);
}
