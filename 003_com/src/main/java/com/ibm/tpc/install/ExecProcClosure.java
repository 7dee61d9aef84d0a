package com.ibm.tpc.install;

/* package */ class ExecProcClosure {
}
