/*
 * Stand-in for the agent's native library TSRMagt2 (libTSRMagt2.so). Only the natives the NetWare
 * jobs call are here: SelriTro.k.discovery.HostDiscovery.discoverAll, and the mount reader
 * SelriTro.netware.d (c, a, b: the mounts in use, read from /proc/mounts). No NetWare network
 * is reachable from this stand-in, so discovery fails with the agent's "not available" message
 * (a SelriTro.l.MessageException with key STA0157E), as on a host without NetWare.
 */
#include <jni.h>
#include <mntent.h>
#include <stdio.h>
#include <stdint.h>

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

/* d.c(): registration when the class loads; nothing to register here */
JNIEXPORT void JNICALL
Java_SelriTro_netware_d_c(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
}

/* d.a(): opens the list of mounts in use; the handle is kept in the long field a */
JNIEXPORT jboolean JNICALL
Java_SelriTro_netware_d_a(JNIEnv *env, jobject self)
{
    FILE *f = setmntent("/proc/mounts", "r");
    jfieldID h = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "a", "J");
    if (f == NULL || h == NULL)
        return JNI_FALSE;
    (*env)->SetLongField(env, self, h, (jlong) (intptr_t) f);
    return JNI_TRUE;
}

static void setString(JNIEnv *env, jobject self, const char *name, const char *value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, "Ljava/lang/String;");
    if (id != NULL)
        (*env)->SetObjectField(env, self, id, (*env)->NewStringUTF(env, value));
}

/* d.b(): moves to the next mount (c: what is mounted, d: where, e: file-system type); false at
   the end, where the list is closed */
JNIEXPORT jboolean JNICALL
Java_SelriTro_netware_d_b(JNIEnv *env, jobject self)
{
    jfieldID h = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "a", "J");
    FILE *f;
    struct mntent *m;
    if (h == NULL)
        return JNI_FALSE;
    f = (FILE *) (intptr_t) (*env)->GetLongField(env, self, h);
    if (f == NULL)
        return JNI_FALSE;
    m = getmntent(f);
    if (m == NULL) {
        endmntent(f);
        (*env)->SetLongField(env, self, h, (jlong) 0);
        return JNI_FALSE;
    }
    setString(env, self, "c", m->mnt_fsname);
    setString(env, self, "d", m->mnt_dir);
    setString(env, self, "e", m->mnt_type);
    return JNI_TRUE;
}
