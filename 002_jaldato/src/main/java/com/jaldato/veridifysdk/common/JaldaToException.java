/*
 * Checked exception offering the four usual Exception constructors, so callers can pass a message,
 * a cause, both or neither.
 */
package com.jaldato.veridifysdk.common;

/**
 * Checked failure of the SDK's common toolkits.
 */
public class JaldaToException extends Exception
{
	public JaldaToException()
	{
	}

	public JaldaToException(String message)
	{
		super(message);
	}

	public JaldaToException(Throwable cause)
	{
		super(cause);
	}

	public JaldaToException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
