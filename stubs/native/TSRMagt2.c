/*
 * Stand-in for the agent's native library TSRMagt2 (libTSRMagt2.so). Only the native the NetWare
 * request job calls is here: SelriTro.k.discovery.HostDiscovery.discoverAll. No NetWare network
 * is reachable from this stand-in, so discovery fails with the agent's "not available" message
 * (a SelriTro.l.MessageException with key STA0157E), as on a host without NetWare.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_SelriTro_k_discovery_HostDiscovery_discoverAll(JNIEnv *env, jclass cls)
{
    jclass exc = (*env)->FindClass(env, "SelriTro/l/MessageException");
    jmethodID ctor;
    jstring key;
    jobject ex;
    (void) cls;
    if (exc == NULL)
        return NULL;
    ctor = (*env)->GetMethodID(env, exc, "<init>", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    if (ctor == NULL)
        return NULL;
    key = (*env)->NewStringUTF(env, "STA0157E");
    ex = (*env)->NewObject(env, exc, ctor, key, NULL);
    if (ex != NULL)
        (*env)->Throw(env, (jthrowable) ex);
    return NULL;
}
