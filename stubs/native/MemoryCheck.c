/*
 * Stand-in for the installer's native library MemoryCheck (libMemoryCheck.so), loaded by
 * com.ibm.tpc.install.MemoryCheckWizardAction from util/<platform directory> under the working
 * directory. Its one native, checkMemorysize, gives the machine's physical memory in megabytes,
 * here read from the system (sysconf).
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jlong JNICALL
Java_com_ibm_tpc_install_MemoryCheckWizardAction_checkMemorysize(JNIEnv *env, jobject obj)
{
    long pages = sysconf(_SC_PHYS_PAGES);
    long size = sysconf(_SC_PAGE_SIZE);
    (void) env;
    (void) obj;
    if (pages < 0 || size < 0)
        return 0;
    return (jlong) pages / (1024 * 1024 / size);
}
