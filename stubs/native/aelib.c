/*
 * Stand-in for the maker's native libaelib.so, which can't be had: the natives of
 * com.jaldato.veridifysdk.ae.swig.AELibJNI and DesCcmCmac.decrypt, over OpenSSL's libcrypto.
 * Key sets are known by their DER-encoded OIDs (those MaedhEndpoint knows, plus any added by
 * addKeyset). Keys are X25519: a public key's matrix is its 32-byte value and its perm is empty,
 * and a shared secret's matrix is the 32-byte X25519 shared value.
 * DesCcmCmac.decrypt is two-key 3DES (K1 K2 K1) in CCM with 8-byte blocks and a 5-byte nonce.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/crypto.h>
#include <openssl/evp.h>

#define KEY_BYTES 32
#define MAX_KEYSETS 64
#define MAX_OID 64

typedef struct { unsigned char oid[MAX_OID]; jsize len; } keyset_t;
typedef struct { EVP_PKEY *pkey; } privkeys_t;
typedef struct { unsigned char matrix[KEY_BYTES]; } value_t; /* a public key or a shared secret */

/* 1.3.6.1.4.1.44196.1.1.0, .2.2.0, .2.3.0 and .1.3.0 */
static keyset_t keysets[MAX_KEYSETS] = {
    {{0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, 0x82, 0xd9, 0x24, 0x01, 0x01, 0x00}, 13},
    {{0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, 0x82, 0xd9, 0x24, 0x02, 0x02, 0x00}, 13},
    {{0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, 0x82, 0xd9, 0x24, 0x02, 0x03, 0x00}, 13},
    {{0x06, 0x0b, 0x2b, 0x06, 0x01, 0x04, 0x01, 0x82, 0xd9, 0x24, 0x01, 0x03, 0x00}, 13},
};
static int keysetCount = 4;

static void raise(JNIEnv *env, const char *message)
{
    jclass cls = (*env)->FindClass(env, "com/jaldato/veridifysdk/ae/swig/AELibException");
    if (cls) (*env)->ThrowNew(env, cls, message);
}

static jbyteArray toArray(JNIEnv *env, const unsigned char *data, jsize len)
{
    jbyteArray result = (*env)->NewByteArray(env, len);
    if (result) (*env)->SetByteArrayRegion(env, result, 0, len, (const jbyte *) data);
    return result;
}

/* copies a Java array into buf (at most max bytes); returns its length, or -1 when too long */
static jsize fromArray(JNIEnv *env, jbyteArray a, unsigned char *buf, jsize max)
{
    jsize len = a ? (*env)->GetArrayLength(env, a) : 0;
    if (len > max) return -1;
    if (len) (*env)->GetByteArrayRegion(env, a, 0, len, (jbyte *) buf);
    return len;
}

JNIEXPORT jint JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_TAG_1get(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_READER_1get(JNIEnv *env, jclass cls)
{
    return 1;
}

JNIEXPORT jlong JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_findKeySetByOID(JNIEnv *env, jclass cls, jbyteArray oid)
{
    unsigned char buf[MAX_OID];
    jsize len = fromArray(env, oid, buf, MAX_OID);
    for (int i = 0; i < keysetCount && len > 0; i++) {
        if (keysets[i].len == len && memcmp(keysets[i].oid, buf, len) == 0) return (jlong) (intptr_t) &keysets[i];
    }
    return 0;
}

/* data is the DER-encoded OID of the new key set; 0 on success, -1 when it can't be added */
JNIEXPORT jint JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_addKeyset(JNIEnv *env, jclass cls, jbyteArray data)
{
    if (keysetCount == MAX_KEYSETS) return -1;
    jsize len = fromArray(env, data, keysets[keysetCount].oid, MAX_OID);
    if (len <= 0) return -1;
    keysets[keysetCount++].len = len;
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AeKeySet_1makePrivateKeys(JNIEnv *env, jclass cls,
        jlong keySet, jobject keySetObj, jint type)
{
    privkeys_t *keys = calloc(1, sizeof(privkeys_t));
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new_id(EVP_PKEY_X25519, NULL);
    if (!keySet || !keys || !ctx || EVP_PKEY_keygen_init(ctx) <= 0 || EVP_PKEY_keygen(ctx, &keys->pkey) <= 0) {
        EVP_PKEY_CTX_free(ctx);
        free(keys);
        raise(env, "private key generation failed");
        return 0;
    }
    EVP_PKEY_CTX_free(ctx);
    return (jlong) (intptr_t) keys;
}

JNIEXPORT void JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_delete_1AePrivateKeys(JNIEnv *env, jclass cls, jlong ptr)
{
    privkeys_t *keys = (privkeys_t *) (intptr_t) ptr;
    if (keys) EVP_PKEY_free(keys->pkey);
    free(keys);
}

JNIEXPORT jlong JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AePrivateKeys_1makePublicKey(JNIEnv *env, jclass cls,
        jlong ptr, jobject obj)
{
    privkeys_t *keys = (privkeys_t *) (intptr_t) ptr;
    value_t *pub = calloc(1, sizeof(value_t));
    size_t len = KEY_BYTES;
    if (!keys || !pub || EVP_PKEY_get_raw_public_key(keys->pkey, pub->matrix, &len) <= 0) {
        free(pub);
        raise(env, "public key generation failed");
        return 0;
    }
    return (jlong) (intptr_t) pub;
}

JNIEXPORT jlong JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AePrivateKeys_1makeSharedSecret(JNIEnv *env, jclass cls,
        jlong ptr, jobject obj, jlong pubPtr, jobject pubObj)
{
    privkeys_t *keys = (privkeys_t *) (intptr_t) ptr;
    value_t *pub = (value_t *) (intptr_t) pubPtr;
    value_t *secret = calloc(1, sizeof(value_t));
    EVP_PKEY *peer = pub ? EVP_PKEY_new_raw_public_key(EVP_PKEY_X25519, NULL, pub->matrix, KEY_BYTES) : NULL;
    EVP_PKEY_CTX *ctx = (keys && peer) ? EVP_PKEY_CTX_new(keys->pkey, NULL) : NULL;
    size_t len = KEY_BYTES;
    int ok = secret && ctx && EVP_PKEY_derive_init(ctx) > 0 && EVP_PKEY_derive_set_peer(ctx, peer) > 0
             && EVP_PKEY_derive(ctx, secret->matrix, &len) > 0;
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(peer);
    if (!ok) {
        free(secret);
        raise(env, "shared secret calculation failed");
        return 0;
    }
    return (jlong) (intptr_t) secret;
}

JNIEXPORT jlong JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_new_1AePublicKey(JNIEnv *env, jclass cls,
        jbyteArray oid, jint type, jbyteArray matrix, jbyteArray perm)
{
    value_t *pub = calloc(1, sizeof(value_t));
    if (!pub || !matrix || (*env)->GetArrayLength(env, matrix) != KEY_BYTES) {
        free(pub);
        raise(env, "public key matrix must be 32 bytes");
        return 0;
    }
    fromArray(env, matrix, pub->matrix, KEY_BYTES);
    return (jlong) (intptr_t) pub;
}

static void deleteValue(jlong ptr)
{
    free((value_t *) (intptr_t) ptr);
}

static jbyteArray matrixOf(JNIEnv *env, jlong ptr)
{
    return ptr ? toArray(env, ((value_t *) (intptr_t) ptr)->matrix, KEY_BYTES) : NULL;
}

JNIEXPORT void JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_delete_1AePublicKey(JNIEnv *env, jclass cls, jlong ptr)
{
    deleteValue(ptr);
}

JNIEXPORT void JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_delete_1AeSharedSecret(JNIEnv *env, jclass cls, jlong ptr)
{
    deleteValue(ptr);
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AePublicKey_1getMatrix(JNIEnv *env, jclass cls, jlong ptr, jobject obj)
{
    return matrixOf(env, ptr);
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AeSharedSecret_1getMatrix(JNIEnv *env, jclass cls, jlong ptr, jobject obj)
{
    return matrixOf(env, ptr);
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AePublicKey_1getPerm(JNIEnv *env, jclass cls, jlong ptr, jobject obj)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_veridifysdk_ae_swig_AELibJNI_AeSharedSecret_1getPerm(JNIEnv *env, jclass cls, jlong ptr, jobject obj)
{
    return (*env)->NewByteArray(env, 0);
}

/* ---------- 3DES CCM ---------- */

#define DES_BLOCK 8

static int des_block(EVP_CIPHER_CTX *ctx, unsigned char *block)
{
    int len = 0;
    return EVP_EncryptUpdate(ctx, block, &len, block, DES_BLOCK);
}

/* A_i: flags (q - 1), the nonce, then i in the q-byte length field */
static void counterBlock(unsigned char *block, const unsigned char *nonce, int noncelen, int i)
{
    int q = DES_BLOCK - 1 - noncelen;
    memset(block, 0, DES_BLOCK);
    block[0] = (unsigned char) (q - 1);
    memcpy(block + 1, nonce, noncelen);
    for (int k = 0; k < q && k < 4; k++) block[DES_BLOCK - 1 - k] = (unsigned char) (i >> (8 * k));
}

JNIEXPORT jbyteArray JNICALL Java_com_jaldato_veridifysdk_ae_ccmcmac_DesCcmCmac_decrypt(JNIEnv *env, jclass cls,
        jbyteArray jnonce, jbyteArray jciphertext, jbyteArray jcmac, jbyteArray jkey)
{
    unsigned char nonce[DES_BLOCK - 2], cmac[DES_BLOCK], key[16], s0[DES_BLOCK], x[DES_BLOCK], stream[DES_BLOCK];
    jsize noncelen = fromArray(env, jnonce, nonce, sizeof nonce);
    jsize cmaclen = fromArray(env, jcmac, cmac, sizeof cmac);
    jsize len = jciphertext ? (*env)->GetArrayLength(env, jciphertext) : 0;
    if (noncelen <= 0 || cmaclen < 0 || !jkey || (*env)->GetArrayLength(env, jkey) < 16) return NULL;
    (*env)->GetByteArrayRegion(env, jkey, 0, 16, (jbyte *) key);

    unsigned char *text = malloc(len + 1);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = text && ctx && EVP_EncryptInit_ex(ctx, EVP_des_ede_ecb(), NULL, key, NULL)
             && EVP_CIPHER_CTX_set_padding(ctx, 0);
    if (ok && len) (*env)->GetByteArrayRegion(env, jciphertext, 0, len, (jbyte *) text);

    /* counter mode from A_1 */
    for (int off = 0; ok && off < len; off += DES_BLOCK) {
        counterBlock(stream, nonce, noncelen, off / DES_BLOCK + 1);
        ok = des_block(ctx, stream);
        for (int i = 0; i < DES_BLOCK && off + i < len; i++) text[off + i] ^= stream[i];
    }

    /* CBC-MAC over B0 and the plaintext, encrypted with S_0 */
    if (ok && cmaclen > 0) {
        counterBlock(x, nonce, noncelen, len);
        x[0] |= (unsigned char) ((((cmaclen - 2) / 2) & 7) << 3);
        ok = des_block(ctx, x);
        for (int off = 0; ok && off < len; off += DES_BLOCK) {
            for (int i = 0; i < DES_BLOCK && off + i < len; i++) x[i] ^= text[off + i];
            ok = des_block(ctx, x);
        }
        counterBlock(s0, nonce, noncelen, 0);
        ok = ok && des_block(ctx, s0);
        for (int i = 0; i < cmaclen; i++) x[i] ^= s0[i];
        ok = ok && CRYPTO_memcmp(x, cmac, cmaclen) == 0;
    }

    jbyteArray result = ok ? toArray(env, text, len) : NULL;
    EVP_CIPHER_CTX_free(ctx);
    free(text);
    return result;
}
