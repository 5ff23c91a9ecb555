package com.jaldato.veridifysdk.common;

/**
 * One notation (name and value) of a certificate's certification.
 */
public interface ICertificateNotation
{
	String getName();

	String getValue();
}
