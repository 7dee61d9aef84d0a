/*
 * Stand-in for the native message library TSRMlog (libTSRMlog.so), loaded by the repository
 * install (com.syrerio.itsrm.install.SilentDatabaseInstall) before it calls
 * com.syrerio.itsrm.xmsg.MessageLog.initNative. The real library joins the Java message log to
 * the native message facility of the host programs; none is here, so initNative connects nothing
 * and the messages stay in the Java log.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_syrerio_itsrm_xmsg_MessageLog_initNative(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
}
