// Stand-in for the Unity bridge's answer callback.
package com.boan.alone;

public interface UnityCallBack {
    void onSuccess(String s);

    void onFail(String s);
}
