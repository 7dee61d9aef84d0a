// Stand-in for the AIX platform pack's AixFileServiceImpl: the file service on AIX; its JNI start-up
// is in the AIX native library, which is not available here (an UnsatisfiedLinkError without it).
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

public class AixFileServiceImpl extends PureJavaFileServiceImpl {
    /** 1 when the native side is ready. */
    public static native int initializeJNI();
}
