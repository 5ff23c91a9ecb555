package com.jaldato.veridifysdk.ae;

import com.jaldato.veridifysdk.iotremote.EAeProtocol;

/**
 * A factory class to obtain the Authenticated Encryption Endpoint (AE Endpoint)
 * with the specific AE Protocol, the AE Endpoint is the component
 * that will facilitate the communication process with the LIB in order to encrypt and decrypt data
 * according to the selected AE PROTOCOL.
 */
public class AeEndpointFactory {
  /**
   * Private, so only the static getInstance methods are used.
   */
  private AeEndpointFactory() {
  }

  /**
   * Returns an AE Endpoint using the AEDH protocol
   */
  public static IAeEndpoint getInstance() {
    // The no-argument form always picks AEDH.
    return getInstance(EAeProtocol.AEDH);
  }

  /**
   * Returns an AE Endpoint (Authenticated Encryption Endpoint) with the AE Protocol received
   *
   * @param aeProtocol AE Protocol (Authenticated Encryption Protocol)
   * @return  {@link IAeEndpoint} AE Endpoint (Authenticated Endpoint), the component that
   * will communicate with the LIB using swig in order to generate KeyPairs, Sign and Validate
   * Signatures and Calculate Shared Secrets.
   */
  public static IAeEndpoint getInstance(EAeProtocol aeProtocol) {
    IAeEndpoint aeEndpoint = null;
    // A null protocol makes the switch throw NullPointerException. Any protocol without a case
    // here leaves aeEndpoint null, and null is returned.
    switch (aeProtocol) {
      case AEDH:
        aeEndpoint = new AedhEndpoint();
        break;
      case MAEDH:
        aeEndpoint = new MaedhEndpoint();
        break;
    }
    return aeEndpoint;
  }
}
