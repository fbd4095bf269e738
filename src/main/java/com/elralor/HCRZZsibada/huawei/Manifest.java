/*
 * Exposes one string constant naming the package's push-message processing permission.
 */
package com.elralor.HCRZZsibada.huawei;

public final class Manifest {
    public final static class permission {
        public final static String PROCESS_PUSH_MSG = "com.elralor.HCRZZsibada.huawei.permission.PROCESS_PUSH_MSG";
    }
}
