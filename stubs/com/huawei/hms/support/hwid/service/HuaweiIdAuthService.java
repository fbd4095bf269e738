// Stand-in for Huawei ID sign-in: as on a phone with no Huawei ID signed in, silent sign-in fails
// and the sign-in page has to be opened.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** Status code of a silent sign-in with no signed-in ID. */
    public static final int SIGN_IN_REQUIRED = 2002;
    /** Action of the sign-in page. */
    public static final String SIGN_IN_ACTION = "com.huawei.hms.hwid.SIGN_IN";

    public Task<AuthHuaweiId> silentSignIn() {
        return new Task<>(null, new ApiException(new Status(SIGN_IN_REQUIRED, getSignInIntent())));
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }
}
