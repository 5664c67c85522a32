/*
 * Stand-in for the SDK's native library filen-sdk-rs (the product's Rust SDK, not here). It holds
 * the two JNI entries SdkRsModule calls: install records the crate as installed in the JavaScript
 * runtime at that pointer, keeping a global reference to the call invoker holder, and cleanup
 * removes that record. Each answers whether it changed anything.
 */
#include <jni.h>
#include <pthread.h>

#define MAX_RUNTIMES 64

static struct { jlong runtime; jobject invoker; } installed[MAX_RUNTIMES];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int find(jlong runtime) {
    for (int i = 0; i < MAX_RUNTIMES; i++)
        if (installed[i].runtime == runtime) return i;
    return -1;
}

JNIEXPORT jboolean JNICALL Java_io_filen_sdkrsturbomodule_SdkRsModule_nativeInstallRustCrate(
        JNIEnv *env, jobject self, jlong runtime, jobject invoker) {
    if (runtime == 0 || invoker == NULL) return JNI_FALSE;
    pthread_mutex_lock(&lock);
    int slot = find(runtime);
    if (slot < 0) slot = find(0);
    if (slot >= 0 && installed[slot].runtime == 0) {
        installed[slot].runtime = runtime;
        installed[slot].invoker = (*env)->NewGlobalRef(env, invoker);
    }
    pthread_mutex_unlock(&lock);
    return slot >= 0;
}

JNIEXPORT jboolean JNICALL Java_io_filen_sdkrsturbomodule_SdkRsModule_nativeCleanupRustCrate(
        JNIEnv *env, jobject self, jlong runtime) {
    pthread_mutex_lock(&lock);
    int slot = runtime == 0 ? -1 : find(runtime);
    if (slot >= 0) {
        (*env)->DeleteGlobalRef(env, installed[slot].invoker);
        installed[slot].runtime = 0;
        installed[slot].invoker = NULL;
    }
    pthread_mutex_unlock(&lock);
    return slot >= 0;
}
