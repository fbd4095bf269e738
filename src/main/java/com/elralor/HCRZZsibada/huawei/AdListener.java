/*
 * Close callback that ADManager implements and passes to its native ad views.
 */
package com.elralor.HCRZZsibada.huawei;

public interface AdListener {

    void onClose();
}
