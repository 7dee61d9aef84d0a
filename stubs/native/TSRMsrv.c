/*
 * Stand-in for the server's native library TSRMsrv (libTSRMsrv.so), loaded by
 * SelriTro.server.Server.main. The server start on Linux runs up to the licence check and calls
 * none of the library's natives before it, so this stand-in only lets the library load; any native
 * method of the server that is called is not found (UnsatisfiedLinkError), as the real host code
 * isn't here.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_8;
}
