// Stand-in for the Unity bridge's SDK interface, with the methods the bridge calls.
package com.boan.alone;

public interface IUnity {
    void init(UnityCallBack unityCallBack);

    void login(UnityCallBack unityCallBack);

    void logout(UnityCallBack unityCallBack);

    void callPay(String s, UnityCallBack unityCallBack);

    void exitApp();
}
