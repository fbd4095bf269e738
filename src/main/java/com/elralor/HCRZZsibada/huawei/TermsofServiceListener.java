/*
 * Gets the consent dialog's result: onAgree when the user accepts, onCancel when the user
 * declines.
 */
package com.elralor.HCRZZsibada.huawei;

public interface TermsofServiceListener {
    void onAgree();
    void onCancel();
}
