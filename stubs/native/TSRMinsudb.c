/*
 * Stand-in for the installer's DB2 native library TSRMinsudb (libTSRMinsudb.so), loaded by the
 * repository install (com.syrerio.itsrm.install.SilentDatabaseInstall, -dbmstype db2). The install
 * calls none of its natives, so this stand-in only lets the library load; a native that is called
 * is not found (UnsatisfiedLinkError), as the real host code isn't here.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_8;
}
