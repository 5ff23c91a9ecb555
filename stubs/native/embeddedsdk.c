/*
 * Stand-in for the maker's native libembeddedsdk.so, which can't be had: the two natives of
 * com.jaldato.sdk.AECrypto that AesCcmCmac calls, over OpenSSL's libcrypto.
 *   encrypt(nonce, data, key): AES-128-CTR counting from the nonce (zero-padded to 16 bytes),
 *     followed by a 16-byte AES-CMAC of the ciphertext.
 *   decrypt(nonce, data, cmac, key): checks a non-empty cmac against the ciphertext (null on a
 *     mismatch), then decrypts.
 */
#include <jni.h>
#include <string.h>
#include <openssl/core_names.h>
#include <openssl/crypto.h>
#include <openssl/evp.h>

#define BLOCK 16

static jbyte *bytes(JNIEnv *env, jbyteArray a, jsize *len)
{
    *len = a ? (*env)->GetArrayLength(env, a) : 0;
    return a ? (*env)->GetByteArrayElements(env, a, NULL) : NULL;
}

static void release(JNIEnv *env, jbyteArray a, jbyte *p)
{
    if (a) (*env)->ReleaseByteArrayElements(env, a, p, JNI_ABORT);
}

static int aes_cmac(const unsigned char *key, const unsigned char *in, size_t len, unsigned char *out)
{
    EVP_MAC *mac = EVP_MAC_fetch(NULL, "CMAC", NULL);
    EVP_MAC_CTX *ctx = mac ? EVP_MAC_CTX_new(mac) : NULL;
    OSSL_PARAM params[] = {
        OSSL_PARAM_construct_utf8_string(OSSL_MAC_PARAM_CIPHER, "AES-128-CBC", 0),
        OSSL_PARAM_construct_end()
    };
    size_t outlen = 0;
    int ok = ctx && EVP_MAC_init(ctx, key, BLOCK, params) && EVP_MAC_update(ctx, in, len)
             && EVP_MAC_final(ctx, out, &outlen, BLOCK);
    EVP_MAC_CTX_free(ctx);
    EVP_MAC_free(mac);
    return ok;
}

static int aes_ctr(const unsigned char *key, const unsigned char *nonce, jsize noncelen,
                   const unsigned char *in, int len, unsigned char *out)
{
    unsigned char iv[BLOCK] = {0};
    int outlen = 0;
    memcpy(iv, nonce, noncelen < BLOCK ? noncelen : BLOCK);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = ctx && EVP_EncryptInit_ex(ctx, EVP_aes_128_ctr(), NULL, key, iv)
             && EVP_EncryptUpdate(ctx, out, &outlen, in, len);
    EVP_CIPHER_CTX_free(ctx);
    return ok;
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_sdk_AECrypto_encrypt(JNIEnv *env, jclass cls,
        jbyteArray jnonce, jbyteArray jdata, jbyteArray jkey)
{
    jsize noncelen, len, keylen;
    jbyte *nonce = bytes(env, jnonce, &noncelen), *data = bytes(env, jdata, &len), *key = bytes(env, jkey, &keylen);
    jbyteArray result = NULL;
    unsigned char *out = OPENSSL_malloc(len + BLOCK + 1);
    if (out && keylen >= BLOCK && aes_ctr((unsigned char *) key, (unsigned char *) nonce, noncelen,
                                          (unsigned char *) data, len, out)
            && aes_cmac((unsigned char *) key, out, len, out + len)) {
        result = (*env)->NewByteArray(env, len + BLOCK);
        (*env)->SetByteArrayRegion(env, result, 0, len + BLOCK, (jbyte *) out);
    }
    OPENSSL_free(out);
    release(env, jnonce, nonce); release(env, jdata, data); release(env, jkey, key);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_sdk_AECrypto_decrypt(JNIEnv *env, jclass cls,
        jbyteArray jnonce, jbyteArray jdata, jbyteArray jcmac, jbyteArray jkey)
{
    jsize noncelen, len, cmaclen, keylen;
    jbyte *nonce = bytes(env, jnonce, &noncelen), *data = bytes(env, jdata, &len),
          *cmac = bytes(env, jcmac, &cmaclen), *key = bytes(env, jkey, &keylen);
    jbyteArray result = NULL;
    unsigned char mac[BLOCK];
    unsigned char *out = OPENSSL_malloc(len + 1);
    int ok = out && keylen >= BLOCK;
    if (ok && cmaclen > 0) {
        ok = aes_cmac((unsigned char *) key, (unsigned char *) data, len, mac)
             && cmaclen <= BLOCK && CRYPTO_memcmp(mac, cmac, cmaclen) == 0;
    }
    if (ok && aes_ctr((unsigned char *) key, (unsigned char *) nonce, noncelen, (unsigned char *) data, len, out)) {
        result = (*env)->NewByteArray(env, len);
        (*env)->SetByteArrayRegion(env, result, 0, len, (jbyte *) out);
    }
    OPENSSL_free(out);
    release(env, jnonce, nonce); release(env, jdata, data); release(env, jcmac, cmac); release(env, jkey, key);
    return result;
}
