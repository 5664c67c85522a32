/*
 * Stand-in for the SDK's native library filen_sdk_rs (the product's Rust SDK, not here). It holds
 * the one JNI entry this project calls: nativeInit keeps a global reference to the application
 * context, as the TLS verifier needs one that outlives any activity, and reports success.
 */
#include <jni.h>

static jobject app_context;

JNIEXPORT jboolean JNICALL Java_io_filen_net_FilenTls_nativeInit(JNIEnv *env, jclass cls, jobject context) {
    if (context == NULL) return JNI_FALSE;
    if (app_context != NULL) (*env)->DeleteGlobalRef(env, app_context);
    app_context = (*env)->NewGlobalRef(env, context);
    return app_context != NULL;
}
