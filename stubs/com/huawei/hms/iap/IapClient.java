// Stand-in for Huawei's in-app purchase client. It answers unpaid: no product is on sale and
// nothing is owned until a test hands in, with serve(), what the service would return. Paying
// happens on the cashier page, which puts its result in the extras named below.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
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
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final String CASHIER_ACTION = "com.huawei.hms.iap.CASHIER";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_ERR_MSG = "errMsg";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";
    /** Return codes: a failed payment, a product that is not on sale, a purchase not owned. */
    public static final int ORDER_STATE_FAILED = -1;
    public static final int PRODUCT_NOT_EXIST = 60001;
    public static final int PURCHASE_NOT_OWNED = 60052;

    /**
     * The lists are static, so every IapClient shares them. A purchase consumed here stays gone
     * until serve() runs again. The real client keeps no such lists and asks Huawei's service
     * instead.
     */
    private static final List<String> onSale = new ArrayList<>();
    private static final List<String> ownedData = new ArrayList<>();
    private static final List<String> ownedSignatures = new ArrayList<>();

    public static void serve(List<String> productIds, List<String> purchaseData, List<String> signatures) {
        onSale.clear();
        onSale.addAll(productIds);
        ownedData.clear();
        ownedData.addAll(purchaseData);
        ownedSignatures.clear();
        ownedSignatures.addAll(signatures);
    }

    /**
     * The real check fails when no HUAWEI ID is signed in; this stub always reports the
     * environment as ready.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    /**
     * The real service returns product details, whereas this stub returns the asked ids themselves
     * that appear in the served on-sale list, in the order asked.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<String> found = new ArrayList<>(req.getProductIds());
        found.retainAll(onSale);
        return new Task<>(new ProductInfoResult(0, found), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (!onSale.contains(req.getProductId())) {
            return new Task<>(null, new IapApiException(new Status(PRODUCT_NOT_EXIST, null)));
        }
        Intent cashier = new Intent(CASHIER_ACTION).putExtra(EXTRA_PRODUCT_ID, req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        return new PurchaseResultInfo(intent.getIntExtra(EXTRA_RETURN_CODE, ORDER_STATE_FAILED),
                intent.getStringExtra(EXTRA_ERR_MSG), intent.getStringExtra(EXTRA_PURCHASE_DATA),
                intent.getStringExtra(EXTRA_SIGNATURE));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = 0; i < ownedData.size(); i++) {
            try {
                if (new InAppPurchaseData(ownedData.get(i)).getPurchaseToken().equals(req.getPurchaseToken())) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                    return new Task<>(new ConsumeOwnedPurchaseResult(0), null);
                }
            } catch (JSONException e) {
                // Not this purchase.
            }
        }
        return new Task<>(null, new IapApiException(new Status(PURCHASE_NOT_OWNED, null)));
    }
}
