/*
 * Builds throwaway RSA OpenPGP keys, certifies a tag key with a signer key, and runs the
 * certificates through an IoT remote client backed by an in-memory tag file. The tests cover a
 * valid certificate filling every getter, an unknown or timed-out signer, a corrupted certificate,
 * an expired certification, and a certification whose key ID claims a built-in root key. makeKeys
 * creates the signer key and its armored form once, and every test shares them through
 * SIGNER_LOOKUP.
 */
package com.jaldato.veridifysdk.iotremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.jaldato.spongycastle.bcpg.ArmoredOutputStream;
import com.jaldato.spongycastle.bcpg.HashAlgorithmTags;
import com.jaldato.spongycastle.bcpg.PublicKeyAlgorithmTags;
import com.jaldato.spongycastle.crypto.generators.RSAKeyPairGenerator;
import com.jaldato.spongycastle.crypto.params.RSAKeyGenerationParameters;
import com.jaldato.spongycastle.openpgp.PGPKeyPair;
import com.jaldato.spongycastle.openpgp.PGPPrivateKey;
import com.jaldato.spongycastle.openpgp.PGPPublicKey;
import com.jaldato.spongycastle.openpgp.PGPSignature;
import com.jaldato.spongycastle.openpgp.PGPSignatureGenerator;
import com.jaldato.spongycastle.openpgp.PGPSignatureSubpacketGenerator;
import com.jaldato.spongycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import com.jaldato.spongycastle.openpgp.operator.bc.BcPGPKeyPair;
import com.jaldato.veridifysdk.common.ICertificateNotation;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class CertificateTest {

	private static final long DAY = 24 * 60 * 60 * 1000L;
	/**
	 * One day ago, cut to whole seconds because OpenPGP stores creation times in seconds; without
	 * the cut, the issue date read back would not equal ISSUED.
	 */
	private static final Date ISSUED = new Date((System.currentTimeMillis() - DAY) / 1000 * 1000);

	private static PGPKeyPair signer;
	private static PGPKeyPair tag;
	private static PGPPublicKey signerPublicKey;
	private static String armoredSigner;

	@BeforeClass
	public static void makeKeys() throws Exception {
		signer = keyPair();
		tag = keyPair();
		// The signer self-certifies its user ID with no expiry, and the client later reports that
		// ID as the signer user ID.
		signerPublicKey = certify(signer.getPublicKey(), "Signer <ca@example.com>", signer.getPrivateKey(), ISSUED, 0);
		ByteArrayOutputStream armored = new ByteArrayOutputStream();
		ArmoredOutputStream out = new ArmoredOutputStream(armored);
		signerPublicKey.encode(out);
		out.close();
		armoredSigner = armored.toString("US-ASCII");
	}

	private static PGPKeyPair keyPair() throws Exception {
		RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
		// Public exponent 65537, a 1024-bit modulus and prime certainty 12.
		generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), 1024, 12));
		return new BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), new Date());
	}

	private static PGPPublicKey certify(PGPPublicKey key, String userID, PGPPrivateKey signingKey, Date created, long expirySeconds)
			throws Exception {
		PGPSignatureGenerator generator = new PGPSignatureGenerator(
				new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256));
		generator.init(PGPSignature.DEFAULT_CERTIFICATION, signingKey);
		PGPSignatureSubpacketGenerator subpackets = new PGPSignatureSubpacketGenerator();
		// The creation time is set explicitly so issue and expiry dates can be predicted; an
		// expiry of 0 leaves out the expiration subpacket.
		subpackets.setSignatureCreationTime(false, created);
		if (expirySeconds > 0) {
			subpackets.setSignatureExpirationTime(false, expirySeconds);
		}
		// A non-critical, human-readable notation that the client returns in its map and as the
		// signer industry.
		subpackets.setNotationData(false, true, "industry", "Energy");
		generator.setHashedSubpackets(subpackets.generate());
		return PGPPublicKey.addCertification(key, userID, generator.generateCertification(userID, key));
	}

	/** A client whose tag holds the certificate; the handler knows the signer. */
	private static IIotRemoteClient client(byte[] certificate) {
		IotRemoteMaedhClientTest.MemoryIotAdapter adapter = new IotRemoteMaedhClientTest.MemoryIotAdapter();
		adapter.writeFile(AbstractIotRemoteClient.CERTIFICATE_FILE_ID, certificate);
		return IotRemoteClientFactory.getInstance(adapter);
	}

	private static final IPublicKeyLookupHandler SIGNER_LOOKUP = new IPublicKeyLookupHandler() {
		public String findPublicKeyByKeyID(long keyID) {
			// Only the signer's key ID resolves; any other ID gets null.
			return keyID == signer.getKeyID() ? armoredSigner : null;
		}
	};

	/**
	 * Compares the exact class, so a subclass of the expected exception fails the test. fail
	 * throws an AssertionError, which this catch of Exception does not trap.
	 */
	private static void assertRefused(byte[] certificate, IPublicKeyLookupHandler handler, Class<? extends Exception> expected) {
		try {
			client(certificate).validateCertificate(handler);
			fail();
		} catch (Exception e) {
			assertSame(expected, e.getClass());
		}
	}

	@Test
	public void aGoodCertificateValidatesAndFillsTheGetters() throws Exception {
		byte[] certificate = certify(tag.getPublicKey(), "Tag 0001", signer.getPrivateKey(), ISSUED, 10 * 24 * 3600).getEncoded();
		IIotRemoteClient client = client(certificate);
		try {
			// The getters throw until validateCertificate succeeds.
			client.getCertificateIssueDate();
			fail();
		} catch (CertificateNotReadException expected) {
		}

		Map<String, ICertificateNotation> notations = client.validateCertificate(SIGNER_LOOKUP);

		assertEquals("Energy", notations.get("industry").getValue());
		assertArrayEquals(certificate, client.getCertificate());
		assertEquals(ISSUED, client.getCertificateIssueDate());
		// Ten days of expiry seconds added to the truncated creation time.
		assertEquals(new Date(ISSUED.getTime() + 10 * DAY), client.getCertificateExpiryDate());
		assertEquals("Signer <ca@example.com>", client.getCertificateSignerUserID());
		assertEquals("Energy", client.getCertificateSignerIndustry());
		assertEquals(tag.getKeyID(), client.getTagAePublicKey().getKeyID());
	}

	@Test
	public void anUnknownSignerIsNotFound() throws Exception {
		byte[] certificate = certify(tag.getPublicKey(), "Tag 0001", signer.getPrivateKey(), ISSUED, 0).getEncoded();
		// A handler that knows no key gives not found; below, a timeout is wrapped as not found
		// with the timeout as its cause.
		assertRefused(certificate, new IPublicKeyLookupHandler() {
			public String findPublicKeyByKeyID(long keyID) {
				return null;
			}
		}, CertificateSigningKeyNotFoundException.class);

		try {
			client(certificate).validateCertificate(new IPublicKeyLookupHandler() {
				public String findPublicKeyByKeyID(long keyID) throws KeyServerTimeoutException {
					throw new KeyServerTimeoutException("timeout");
				}
			});
			fail();
		} catch (CertificateSigningKeyNotFoundException e) {
			assertSame(KeyServerTimeoutException.class, e.getCause().getClass());
		}
	}

	@Test
	public void aBrokenSignatureOrRingIsInvalid() throws Exception {
		byte[] certificate = certify(tag.getPublicKey(), "Tag 0001", signer.getPrivateKey(), ISSUED, 0).getEncoded();
		// A changed last byte must be refused as invalid, whether it breaks parsing or the
		// signature; three arbitrary bytes fail parsing.
		certificate[certificate.length - 1] ^= 1;
		assertRefused(certificate, SIGNER_LOOKUP, CertificateInvalidException.class);
		assertRefused(new byte[] { 1, 2, 3 }, SIGNER_LOOKUP, CertificateInvalidException.class);
	}

	@Test
	public void anExpiredCertificationIsRefused() throws Exception {
		// An expiry of 3600 seconds after a creation one day back, so the certification lapsed 23
		// hours ago.
		byte[] certificate = certify(tag.getPublicKey(), "Tag 0001", signer.getPrivateKey(), ISSUED, 3600).getEncoded();
		assertRefused(certificate, SIGNER_LOOKUP, CertificateExpiredException.class);
	}

	@Test
	public void aRootKeyClaimNotSignedByTheRootKeyIsInvalid() throws Exception {
		// Relabels the signer's private key with the demo root key ID. The client then checks
		// against its built-in root key, the signature does not verify, and the result is invalid
		// rather than not found.
		PGPPrivateKey claimingRoot = new PGPPrivateKey(AbstractIotRemoteClient.DEMO_SRF_ROOT_PUBLIC_KEY_ID,
				signer.getPrivateKey().getPublicKeyPacket(), signer.getPrivateKey().getPrivateKeyDataPacket());
		byte[] certificate = certify(tag.getPublicKey(), "Tag 0001", claimingRoot, ISSUED, 0).getEncoded();
		assertRefused(certificate, SIGNER_LOOKUP, CertificateInvalidException.class);
	}
}
