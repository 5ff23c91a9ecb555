package com.jaldato.veridifysdk.ae;

/**
 * Keys for the property map given to IAeEndpoint.init(Map).
 */
public enum EAeProperty {
    /** Boolean: true when the remote asks for the credential, false for the stored auth token. */
    REMOTE_AUTHENTICATION_MODE_FLAG,

    /** An IAeAuthToken. */
    AUTH_TOKEN,

    /** An IAeCredential. */
    CREDENTIAL
}
