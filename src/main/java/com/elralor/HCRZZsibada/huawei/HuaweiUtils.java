/*
 * Wraps the HMS game SDK for a Unity-hosted Android game. It covers startup and the update check,
 * account sign-in, player lookup, a repeating real-name and age check that can close the game, and
 * consumable in-app purchases checked with an RSA signature. Control runs as chains of
 * asynchronous Task callbacks: sigin or handleSignInResult lead to getCurrentPlayer, which stores
 * playerId and starts the loop of timingGetPlayerExtraInfo, getPlayerExtraInfo and
 * submitPlayerEvent. Purchases start in huaWeiPay, whose UI result must be handed to
 * handlePayResult; verified purchases are then consumed through consumeOwnedPurchase, and outcomes
 * go back to Unity through a UnityCallBack. One shared instance holds playerId, sessionId, the
 * timer and the last callback, so these fields carry state between separate calls.
 */
package com.elralor.HCRZZsibada.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.boan.alone.UnityCallBack;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.support.log.common.Base64;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton: all callers share one instance, so the fields below are shared state across
 * sign-in, the age-check loop and payments.
 */
public class HuaweiUtils {

    private static final String TAG = "HuaweiUtils";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static HuaweiUtils huaweiUtils = new HuaweiUtils();

    /**
     * Set from the "transactionId" of a successful submitPlayerEvent and passed to
     * getPlayerExtraInfo; it stays null until the first such success.
     */
    private String sessionId;
    /**
     * Filled by getCurrentPlayer and read by submitPlayerEvent, so a player event can only carry a
     * real id after a player lookup has succeeded.
     */
    private String playerId;
    /**
     * Created in timingGetPlayerExtraInfo before its first getPlayerExtraInfo call;
     * getPlayerExtraInfo calls timer.start(), so that method relies on this order.
     */
    private CountDownTimer timer;

    private final int DEFAULT_VALUE = 0;

    /**
     * Last callback given to huaWeiPay; handlePayResult and the no-argument obtainOwnedPurchases
     * report through it, so a newer payment replaces the target for any earlier pending result.
     */
    private UnityCallBack unityCallBack;


    /**
     * Private so that the static field above stays the only instance.
     */
    private HuaweiUtils() {

    }

    public static HuaweiUtils getInstance() {
        return huaweiUtils;
    }

    /**
     * 初始化华为SDK
     *
     * @param activity
     */
    public void init(final Activity activity) {
        // The SDK client is initialised before the update check runs on the same activity.
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        //调用init()方法初始化
        appsClient.init();

        //（S1）检查游戏是否有更新
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        // The callback fires asynchronously. A null intent in onUpdateInfo means no newer version,
        // so only a non-null intent is examined.
        client.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                //若intent软件更新信息对象不为空，说明有应用更新版本，若为空，则没有应用更新
                if (intent != null) {
                    //（S2）获取 status 值
                    int status = intent.getIntExtra("status", DEFAULT_VALUE);
                    //（S3）获取错误码
                    int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
                    //（S4）获取错误信息
                    String rtnMessage = intent.getStringExtra("failreason");
                    //（S5）获取 APK 信息
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // The dialog is shown only when the extra really deserializes to
                    // ApkUpgradeInfo; any other or missing value just falls through to the log.
                    // Missing int extras read as DEFAULT_VALUE (0).
                    if (info instanceof ApkUpgradeInfo) {
                        //（S6）根据返回的APK信息，弹窗更新
                        client.showUpdateDialog(activity, (ApkUpgradeInfo) info, true);
                    }
                    Log.w(TAG, "onUpdateInfo: " + status + "rtnCode:" + rtnCode + rtnMessage);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                Log.w(TAG, "onMarketInstallInfo: ");
            }

            @Override
            public void onMarketStoreError(int i) {
                Log.w(TAG, "onMarketStoreError: " + i);
            }

            @Override
            public void onUpdateStoreError(int i) {
                Log.w(TAG, "onUpdateStoreError: " + i);
            }
        });
    }

    /**
     * 华为登录接口
     *
     * @param activity
     */
    public void sigin(final Activity activity) {
        //Initialize the service.
        final HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        // The same game-default auth params are reused by signInNewWay if the silent attempt
        // fails, so both paths request the same scopes.
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
        // app startup silent authorization when there is a cached authorization interface
        Task<AuthHuaweiId> task = service.silentSignIn();
        // On success the chain continues straight to getCurrentPlayer, the same step
        // handleSignInResult takes after interactive sign-in.
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiId) {
                Log.w(TAG, "onSuccess:signIn: " + huaweiId.getDisplayName());
                //获取玩家信息
                getCurrentPlayer(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Only an ApiException switches to the interactive sign-in page; any other
                // exception type ends the chain with no log and no retry.
                if (exception instanceof ApiException) {
                    int statusCode = ((ApiException) exception).getStatusCode();
                    Log.w(TAG, "onFailure: signIn failed:" + statusCode);
                    signInNewWay(activity, authParams);
                }
            }
        });
    }

    /**
     * 拉起登录页面
     *
     * @param activity
     * @param params
     */
    public void signInNewWay(final Activity activity, HuaweiIdAuthParams params) {
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, params);
        // The result comes back to the activity's onActivityResult under Constants.SIGN_IN_INTENT;
        // handleSignInResult expects that data intent.
        activity.startActivityForResult(service.getSignInIntent(), Constants.SIGN_IN_INTENT);
    }

    /**
     * 获取玩家信息
     *
     * @param activity
     */
    public void getCurrentPlayer(final Activity activity) {
        //Initialize the client object.
        PlayersClientImpl playersClient = (PlayersClientImpl) Games.getPlayersClient(activity);
        // The result is asynchronous. playerId stays at its old value until this succeeds, and a
        // failure only logs, so the age-check loop is never started.
        playersClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.w(TAG, "onSuccess: " + player.getDisplayName());
                // Stored for submitPlayerEvent before the timer loop starts, so later events in
                // this session carry this id.
                playerId = player.getPlayerId();//用户唯一标识
                //定时获取实名信息
                timingGetPlayerExtraInfo(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String errStr = "rtnCode:" + apiException.getStatusCode();
                    Log.w(TAG, "onFailure: " + errStr);
                }
            }
        });
    }

    /**
     * 登录回调方法
     *
     * @param intent
     */
    public void handleSignInResult(Activity activity, Intent intent) {
        // A null intent, for example when the sign-in page closes without data, ends here with no
        // callback and no player lookup.
        if (intent == null) {
            Log.w(TAG, "handleSignInResult:signIn inetnt is null");
            return;
        }
        // The SDK returns the whole sign-in result as one JSON string under this extra; an empty
        // or absent value is rejected before parsing.
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.w(TAG, "handleSignInResult: SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // Status code 0 is the only success value; any other code is logged and the player
            // lookup is skipped.
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.w(TAG, "handleSignInResult: Sign in success." + signInResult.toJson());
                getCurrentPlayer(activity);
            } else {
                Log.w(TAG, "handleSignInResult: Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException json) {
            Log.w(TAG, "handleSignInResult: Failed to convert json from signInResult.");
        }
    }

    /**
     * 检查支付环境是否可用
     *
     * @param activity
     */
    public void isEnvReady(final Activity activity) {
        // Only logs the outcome; no caller or state is told whether payment is possible.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.w(TAG, "onSuccess: isEnvReady");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    Log.w(TAG, "onFailure: isEnvReady:" + status.getStatusCode());
                }
            }
        });
    }

    /**
     * 查询商品可以发起支付
     *
     * @param activity
     */
    public void selectProduct(final Activity activity) {
        //获取商品详细信息
        List<String> productIds = new ArrayList<>();
        // Five fixed product ids are queried in one request; changing the catalogue means editing
        // this list.
        productIds.add("1009");
        productIds.add("1010");
        productIds.add("1011");
        productIds.add("1012");
        productIds.add("1014");
        ProductInfoReq req = new ProductInfoReq();
        // Price type 0 selects consumables, the same type huaWeiPay and both obtainOwnedPurchases
        // methods use.
        req.setPriceType(0);
        req.setProductIds(productIds);
        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // Only the return code is logged; the product list is not kept or passed on.
                result.getProductInfoList();
                Log.w(TAG, "onSuccess: obtainProductInfo:" + result.getReturnCode());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.w(TAG, "onFailure:obtainProductInfo: " + returnCode);
                }
            }
        });
    }

    /**
     * 发起支付
     *
     * priceType：0:消耗型，1:非消耗型，2:订阅类
     *
     * @param activity
     * @param productId
     */
    public void huaWeiPay(final Activity activity, String productId, UnityCallBack unityCallBack) {
        // Saved before the request, because the purchase UI result arrives later through
        // handlePayResult, which has no callback parameter.
        this.unityCallBack = unityCallBack;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // get the purchase intent result
                Status status = result.getStatus();
                Log.w(TAG, "onSuccess: createPurchaseIntent:" + status.getStatusCode());
                // Only a status with a resolution opens the payment UI; its result comes back with
                // Constants.HMS_PAY_CODE and must be handed to handlePayResult. Without a
                // resolution nothing is shown and Unity is not called.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, Constants.HMS_PAY_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // This unityCallBack is the method parameter captured by the anonymous
                        // class, not the field. An empty string through onSuccess is how this
                        // class reports "nothing was bought".
                        if (unityCallBack != null) {
                            unityCallBack.onSuccess("");
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Any failure of intent creation, whatever the exception type, reports the empty
                // string to Unity before logging.
                if (unityCallBack != null) {
                    unityCallBack.onSuccess("");
                }
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.w(TAG, "onFailure: createPurchaseIntent:" + status + returnCode);
                }
            }
        });
    }

    /**
     * 发起支付回调处理
     *
     * @param activity
     * @param intent
     */
    public void handlePayResult(final Activity activity, Intent intent) {

        // Without data the result cannot be parsed, so Unity gets no answer for this payment.
        if (intent == null) {
            Log.e("onActivityResult", "data is null");
            return;
        }
        //getReturnCode：0代表支付成功，-1代表支付失败，60000代表支付取消，60051代表商品已拥有
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(intent);
        Log.w(TAG, "handlePayResult: " + purchaseResultInfo.getReturnCode() + purchaseResultInfo.getErrMsg());

        // Codes -1 and 60051 both lead to a full scan of owned consumables, which can deliver and
        // consume a purchase this flow did not credit. 60000 and unknown codes do nothing.
        switch (purchaseResultInfo.getReturnCode()) {
            case 0:
                String inAppPurchaseDataStr = purchaseResultInfo.getInAppPurchaseData();
                String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                // A null purchase string is checked first because doCheck would throw on null
                // content. Failed verification reports the empty string and does not consume.
                if (inAppPurchaseDataStr == null || !doCheck(inAppPurchaseDataStr, inAppPurchaseDataSignature)) {
                    Log.w(TAG, "handlePayResult: do check:false");
                    if (unityCallBack != null) {
                        unityCallBack.onSuccess("");
                    }
                    break;
                }
                // Unity is credited before consumption starts; if consumption later fails it is
                // only logged, and the purchase stays owned for the next scan.
                if (unityCallBack != null) {
                    unityCallBack.onSuccess("购买成功！");
                }

                // The value under "product_id" is reset to 0 via SDcard once a purchase is
                // credited, so the public obtainOwnedPurchases will not report that id again.
                SDcard.putInt("product_id", 0, UnityPlayer.currentActivity);//清掉本地存的订单
                // The JSON is parsed here only to get the purchase token; a JSONException is
                // printed, and Unity has already been told of success.
                try {
                    // 验签成功后再消耗商品
                    consumeOwnedPurchase(activity, inAppPurchaseDataStr, inAppPurchaseDataSignature, new InAppPurchaseData(inAppPurchaseDataStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both cases use the no-argument overload, which reports through the stored field
            // callback, not a new one.
            case -1:
            case 60051:
                //Check the owned purchases and consume the paid ones
                obtainOwnedPurchases();
                break;
            // A cancel sends nothing to Unity, so the Unity side gets no reply for a cancelled
            // order.
            case 60000:
                //the user cancel the order;
                break;
            default:
                break;
        }
    }


    /**
     * 验签后消耗商品
     *
     * @param activity
     * @param inAppPurchaseDataStr
     * @param inAppPurchaseDataSignature
     * @param inAppPurchaseData
     */
    public void consumeOwnedPurchase(final Activity activity, String inAppPurchaseDataStr, String inAppPurchaseDataSignature, InAppPurchaseData inAppPurchaseData) {
        // Check the signature and confirm the data security
        // Use the public key to verify the signature
        boolean CheckedOwnedPruchases = doCheck(inAppPurchaseDataStr, inAppPurchaseDataSignature);
        // The signature is checked again even when the caller already checked it, so this method
        // can be called on its own without crediting unverified data.
        if (CheckedOwnedPruchases) {
            // Consumption is keyed by the purchase token. Until a consumable is consumed it stays
            // owned, which is what code 60051 reports on a new purchase.
            String purchaseToken = inAppPurchaseData.getPurchaseToken();
            ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
            consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
            //consume the item by product
            Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity)
                    .consumeOwnedPurchase(consumeOwnedPurchaseReq);
            task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                @Override
                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                    Log.w(TAG, "onSuccess: consumeOwnedPurchase: " + result.getReturnCode());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    //处理异常情况
                    if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        Status status = apiException.getStatus();
                        int returnCode = apiException.getStatusCode();
                        Log.w(TAG, "onFailure: consumeOwnedPurchase:" + status + returnCode);
                    } else {
                        Log.w(TAG, "onFailure: consumeOwnedPurchase: Other external errors");
                    }
                }
            });
        } else {
            Log.w(TAG, "consumeOwnedPurchase: do check:" + CheckedOwnedPruchases);
        }

    }

    /**
     * 查询已购买的商品，把本地存的商品id回传给Unity并消耗第一个商品
     *
     * @param unityCallBack
     */
    public void obtainOwnedPurchases(final UnityCallBack unityCallBack) {
        // The Unity activity is used instead of a passed one, so this can be called from Unity
        // without an Activity argument.
        Log.w(TAG, "obtainOwnedPurchases");
        final Activity activity = UnityPlayer.currentActivity;
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        //priceType：0：消耗型商品， 1：非消耗型商品， 2：订阅型商品
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result == null || result.getInAppPurchaseDataList() == null || result.getInAppPurchaseDataList().size() == 0) {
                    unityCallBack.onSuccess("");
                    Log.w(TAG, "onSuccess: obtainOwnedPurchases is null");
                    return;
                }
                Log.w(TAG, "onSuccess: obtainOwnedPurchases size:" + result.getInAppPurchaseDataList().size());
                int index = 0;
                // Only the first owned item is handled, even when the size logged above is larger.
                // The signature list is read at the same index, so the two lists must line up.
                String inAppPurchaseData = result.getInAppPurchaseDataList().get(index);
                String inAppPurchaseDataSignature = result.getInAppSignature().get(index);
                try {
                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                    int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                    Log.w(TAG, "onSuccess: obtainOwnedPurchases:" + purchaseState);
                    // Purchase state 0 together with a valid signature is needed before anything
                    // is credited. For example, a valid signature with state 1 takes the else
                    // branch and reports the empty string.
                    if (purchaseState == 0 && doCheck(inAppPurchaseData, inAppPurchaseDataSignature)) {
                        // Unity receives the value stored under "product_id" as a string, not the
                        // product id from the purchase data; if it was reset, Unity gets "0".
                        unityCallBack.onSuccess(SDcard.getInt("product_id", UnityPlayer.currentActivity) + "");
                        SDcard.putInt("product_id", 0, UnityPlayer.currentActivity);//清掉本地存的订单
                        consumeOwnedPurchase(UnityPlayer.currentActivity, inAppPurchaseData, inAppPurchaseDataSignature, inAppPurchaseDataBean);
                    } else {
                        unityCallBack.onSuccess("");
                        Log.w(TAG, "onSuccess: obtainOwnedPurchases result fail");
                    }
                } catch (JSONException e) {
                    unityCallBack.onSuccess("");
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Unlike the success path, this one checks the callback for null before calling it.
            public void onFailure(Exception e) {
                //处理异常情况
                if (unityCallBack != null) {
                    unityCallBack.onSuccess("");
                }
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.w(TAG, "onFailure: obtainOwnedPurchases:" + returnCode);
                } else {
                    Log.w(TAG, "onFailure: obtainOwnedPurchases:Other external errors");
                }
            }
        });
    }


    /**
     * 支付失败或商品已拥有时，查询已购买的商品并逐个消耗
     */
    private void obtainOwnedPurchases() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        final Activity activity = UnityPlayer.currentActivity;
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    return;
                }
                // Each owned consumable is handled, paired by index with its signature. Each valid
                // one triggers its own "购买成功！" callback, so three valid items make three calls.
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                    String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                        Log.w(TAG, "onSuccess: obtainOwnedPurchases:" + purchaseState);
                        // Items failing the state-0 or signature check are skipped without any
                        // report to Unity, and so are items whose JSON fails to parse.
                        if (purchaseState == 0 && doCheck(inAppPurchaseData, inAppPurchaseDataSignature)) {
                            if (unityCallBack != null) {
                                unityCallBack.onSuccess("购买成功！");
                            }

                            consumeOwnedPurchase(UnityPlayer.currentActivity, inAppPurchaseData, inAppPurchaseDataSignature, inAppPurchaseDataBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
                //处理异常情况
                if (unityCallBack != null) {
                    // This overload uses onFail on query failure, while the public one reports
                    // onSuccess with an empty string.
                    unityCallBack.onFail("");
                }
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.w(TAG, "onFailure: obtainOwnedPurchases:" + returnCode);
                } else {
                    Log.w(TAG, "onFailure: obtainOwnedPurchases:Other external errors");
                }
            }
        });
    }

    /**
     * Verify the signed data using the public key of the developer's app
     *
     * @param content
     * @param sign
     * @return
     */
    public static boolean doCheck(String content, String sign) {
        // A missing signature counts as not verified. Content is not checked here, so callers must
        // pass non-null content or get a NullPointerException.
        if (sign == null) {
            return false;
        }
        boolean CheckedSignature = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The embedded Base64 string is the verification key as an X.509 SubjectPublicKeyInfo.
            // Replacing it changes which signatures pass.
            byte[] encodedKey = Base64.decode("MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAoKTSojfDqx9PuCd8Ppvyo2z528BaAL/5FZLWS/B9UsiQ06Ax62Oq8jIw3QzTgQ7NSJuDmt8m5EjEtJjM7NZMxppLJyzuzvbGYBJU6V5yDzZhuxNHn/KeVJs6Zzk+mmwnH0ZuEagYSiZglU+k47ZaBGQAdEI6t5enhg5aROjbQA2uxZR5ExuGQ90VcgDg4xakrv88YInCecXOer57ajYJ1VUNrWB3bxbDeRs6OBHXvydlgmn6rfndHFRuY0OXebd06OWzDP9Hl6UbTbRVEJIVzZd+KYqF+h2JwHHpb/1NdttVoCmh1ZPYYvszUl7D+ubvkcQkXDFGJDCV2KSirQnLhfT9Zpx/gcvbVVDDWOP6RGyxEkASgChlWzWHuyE/6HrqmuZI5GbonRyDf3JvcJjQAIAHphDGI3FXPpHMZ9e08SCZWDigEMw3q0NzPzYQwkVk0ThHk4Nsrv0vHXSjHVM/t/ATssqUpK9YzGdQmUn2m+viOBGKRwl0nxVehKooDGtBAgMBAAE=");
            PublicKey rsaPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(rsaPublicKey);
            // The signature covers the exact UTF-8 bytes of the purchase JSON string, so the
            // string must be passed unchanged and never re-serialized.
            signature.update(content.getBytes(StandardCharsets.UTF_8));

            boolean bverify = signature.verify(Base64.decode(sign));
            CheckedSignature = bverify;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CheckedSignature;
    }

    public void submitPlayerEvent(final Activity activity) {
        // Reports a game-begin event for the stored playerId. The event name is fixed, so every
        // call reports the same event.
        Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(playerId, "YOUR_APP_ID", "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                try {
                    // The success value is a JSON string. Its "transactionId" becomes sessionId
                    // for the next getPlayerExtraInfo; on a parse error sessionId keeps its old
                    // value.
                    JSONObject result = new JSONObject(traceId);
                    sessionId = result.getString("transactionId");
                } catch (JSONException e) {
                    Log.w(TAG, "onSuccess: parse jsonArray meet json exception");
                    return;
                }
                Log.w(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //处理异常情况
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String errStr = "rtnCode:" + apiException.getStatusCode();
                    Log.w(TAG, "onFailure: submitPlayerEvent：GAMEBEGIN：" + errStr);
                }
            }
        });
    }

    public void getPlayerExtraInfo(final Activity activity) {
        // Sends the current sessionId, which is null until submitPlayerEvent has succeeded once.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    Log.w(TAG, "onSuccess: IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    // Real-name players trigger submitPlayerEvent on every check, so sessionId is
                    // refreshed every 15-minute round.
                    if (playerExtraInfo.getIsRealName()) {
                        //上报用户行为
                        submitPlayerEvent(activity);
                    }
                    //防沉迷弹窗
                    if (!playerExtraInfo.getIsAdult()) {
                        // The timer is restarted only for non-adults, and also on empty info or
                        // failure. For an adult it is not restarted, so polling stops after that
                        // check.
                        timer.start();
                        int mPlayerDuration = playerExtraInfo.getPlayerDuration();
                        // The limit is 90 on holidays and 60 otherwise, compared with >=. For
                        // example, a duration of 75 shows the warning on a normal day but not on a
                        // holiday.
                        if (CalendarUtils.isHoliday()) {//节假日
                            if (mPlayerDuration >= 90) {
                                showWarning(activity);
                            }
                        } else {
                            if (mPlayerDuration >= 60) {
                                showWarning(activity);
                            }
                        }
                        //22点至次日8点禁止游戏
                        if (CalendarUtils.isCurrentInTimeScope(22, 0, 8, 0)) {
                            showWarningMsg(activity);
                        }
                    }
                } else {
                    Log.w(TAG, "onSuccess: Player extra info is empty.");
                    // Empty info is treated as unknown: no dialog, and the check is tried again
                    // after the next countdown.
                    timer.start();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //处理异常情况
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String errStr = "rtnCode:" + apiException.getStatusCode();
                    Log.w(TAG, "onFailure: getPlayerExtraInfo:" + errStr);
                }
                // On failure the check is also retried after the countdown, so an outage does not
                // end the loop.
                timer.start();
            }
        });
    }

    private void timingGetPlayerExtraInfo(final Activity activity) {
        // 15 * 60 * 1000 = 900000 ms. The 1000 ms ticks do nothing, and only onFinish matters; it
        // runs getPlayerExtraInfo, which may call start() again to repeat the cycle.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {//倒计时15分钟
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                getPlayerExtraInfo(activity);
            }
        };
        // The first check runs at once; the timer only spaces out later checks. Calling this again
        // replaces the timer, and the old one keeps running if it was started.
        getPlayerExtraInfo(activity);
    }

    public void showWarning(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String msg = "亲爱的玩家您好，根据《国家新闻出版署关于防止未成年人沉迷网络游戏的通知》的要求，您的游戏时间已经结束。";
        // The single button finishes the activity and then ends the process, so the game cannot go
        // on after this dialog.
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        // System.exit(0) ends the whole process, Unity included, right after
                        // finish(), without waiting for normal activity teardown.
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        // Neither Back nor an outside tap closes the dialog, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same locked dialog and exit as showWarning, but with the message for the banned time window;
     * it is private and only used by getPlayerExtraInfo.
     */
    private void showWarningMsg(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String msg = "亲爱的玩家您好，根据《国家新闻出版署关于防止未成年人沉迷网络游戏的通知》的要求，您于该时间段不可以进行游戏了，请注意休息。";
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        System.exit(0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
