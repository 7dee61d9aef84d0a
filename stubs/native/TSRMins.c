/*
 * Stand-in for the installer's native library TSRMins (libTSRMins.so), loaded by the repository
 * install (com.syrerio.itsrm.install.SilentDatabaseInstall). The install on Linux calls none of its
 * natives, so this stand-in only lets the library load; a native that is called is not found
 * (UnsatisfiedLinkError), as the real host code isn't here.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_8;
}
