/*
 * Stand-in for the app's native key libraries (libapbl-merchant-module, libapbl-onb-module,
 * libapbl-ranger-module, libapbl-retailer-module), which the tree lacks. Built with gcc by the Maven build into target/jni, one
 * copy under each name. Every external function of the four Keys objects returns the value of its own
 * name from a properties file on this machine: the file named by the environment variable MERCHANT_KEYS,
 * else target/keys.properties, which build/android.py keys writes with keys made locally. Never the
 * product's keys. A name the file lacks gives an empty string.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring lookup(JNIEnv *env, const char *name) {
    const char *path = getenv("MERCHANT_KEYS");
    char line[8192];
    size_t n = strlen(name);
    FILE *f = fopen(path ? path : "target/keys.properties", "r");
    if (f) {
        while (fgets(line, sizeof line, f)) {
            if (strncmp(line, name, n) == 0 && line[n] == '=') {
                char *v = line + n + 1;
                v[strcspn(v, "\r\n")] = 0;
                fclose(f);
                return (*env)->NewStringUTF(env, v);
            }
        }
        fclose(f);
    }
    return (*env)->NewStringUTF(env, "");
}

#define KEY(cls, name) \
    JNIEXPORT jstring JNICALL Java_##cls##_##name(JNIEnv *env, jobject self) { return lookup(env, #name); }

KEY(com_pridelor_merchant_core_Keys, bbpsTxnSaltProd)
KEY(com_pridelor_merchant_core_Keys, bbpsTxnSaltSit)
KEY(com_pridelor_merchant_core_Keys, caSaltProd)
KEY(com_pridelor_merchant_core_Keys, caSaltSIT)
KEY(com_pridelor_merchant_core_Keys, shaSecretKey)
KEY(com_pridelor_merchant_core_Keys, shaKey)
KEY(com_pridelor_merchant_core_Keys, shaOldKey)
KEY(com_pridelor_merchant_core_Keys, cypherKey)
KEY(com_pridelor_merchant_core_Keys, aes128BitKey)
KEY(com_pridelor_merchant_core_Keys, caCharsKey)
KEY(com_pridelor_merchant_core_Keys, caPublicKey)
KEY(com_pridelor_merchant_core_Keys, youTubeId)
KEY(com_pridelor_merchant_core_Keys, apiKeyYouTube)

KEY(com_ralbevex_onboarding_Keys, captchaKey)
KEY(com_ralbevex_onboarding_Keys, debugCaptchaKey)
KEY(com_ralbevex_onboarding_Keys, saltKey)
KEY(com_ralbevex_onboarding_Keys, cryptKey)

KEY(com_ixlevio_constants_Keys, promoterBasicAuthPasswordE)
KEY(com_ixlevio_constants_Keys, promoterBasicAuthUsername)
KEY(com_ixlevio_constants_Keys, fseBasicAuthPasswordE)
KEY(com_ixlevio_constants_Keys, fseBasicAuthUsername)
KEY(com_ixlevio_constants_Keys, docBasicAuthPasswordE)
KEY(com_ixlevio_constants_Keys, docBasicAuthUsername)
KEY(com_ixlevio_constants_Keys, promoterPublicKey)
KEY(com_ixlevio_constants_Keys, caMobilePublicKey)
KEY(com_ixlevio_constants_Keys, caPublicKey)
KEY(com_ixlevio_constants_Keys, caCharsKey)

KEY(com_garnerex_retailer_core_Keys, getSalt)
KEY(com_garnerex_retailer_core_Keys, getApiKey)
KEY(com_garnerex_retailer_core_Keys, getGcmIv)
KEY(com_garnerex_retailer_core_Keys, loadCashProdClientId)
KEY(com_garnerex_retailer_core_Keys, loadCashSitClientId)
KEY(com_garnerex_retailer_core_Keys, loadCashProdSecret)
KEY(com_garnerex_retailer_core_Keys, loadCashSitSecret)
KEY(com_garnerex_retailer_core_Keys, loadCashProdAuthServiceId)
KEY(com_garnerex_retailer_core_Keys, loadCashSITAuthServiceId)
KEY(com_garnerex_retailer_core_Keys, loadCashProdSalt)
KEY(com_garnerex_retailer_core_Keys, loadCashSitSalt)
KEY(com_garnerex_retailer_core_Keys, matmProdClientId)
KEY(com_garnerex_retailer_core_Keys, matmSitClientId)
KEY(com_garnerex_retailer_core_Keys, matmProdClientSecret)
KEY(com_garnerex_retailer_core_Keys, matmSitClientSecret)
KEY(com_garnerex_retailer_core_Keys, matmProdAuthServiceId)
KEY(com_garnerex_retailer_core_Keys, matmSitAuthServiceId)
KEY(com_garnerex_retailer_core_Keys, matmProdServiceId)
KEY(com_garnerex_retailer_core_Keys, matmSitServiceId)
KEY(com_garnerex_retailer_core_Keys, matmProdSalt)
KEY(com_garnerex_retailer_core_Keys, matmProdSaltKey)
KEY(com_garnerex_retailer_core_Keys, matmSaltKey)
KEY(com_garnerex_retailer_core_Keys, matmSitSaltKeyE)
