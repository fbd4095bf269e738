/*
 * Robolectric tests of buying through Source.callPay and restoring through msg1040.
 * IapClient.serve sets which product ids can be bought and which owned purchases with signatures
 * are served. Each pay opens the cashier for request 9001, and cashierReturns hands back a result
 * Intent. Answers collects what reaches the Unity side. Owned-purchase queries are counted from
 * "HuaweiUtils" log lines. Since FORGED never verifies, no purchase here is delivered, and a
 * delivered product never appears in the answers.
 */
package com.elralor.HCRZZsibada.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.elralor.HCRZZsibada.huawei.unityMsg.msg1040;
import com.huawei.hms.iap.IapClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Purchases through the Unity bridge. No key is made for the signature check, so every purchase
 * here fails it, as a forged one would.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Purchase data for product 1010; state 0 and a token are the fields a delivery would read.
     */
    private static final String DATA = "{\"productId\":\"1010\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
    /**
     * Well-formed Base64, so the check gets as far as verifying and fails there.
     */
    private static final String FORGED = Base64.encodeToString(new byte[384], Base64.NO_WRAP);
    private static final List<String> NONE = Collections.emptyList();

    private MainActivity activity;
    private final Answers answers = new Answers();

    @Before
    public void start() {
        // 1013 is left out so a purchase intent for it fails.
        IapClient.serve(Arrays.asList("1009", "1010", "1011", "1012", "1014"), NONE, NONE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the 6001 sign-in request, so the next started request is the cashier's.
        shadowOf(activity).getNextStartedActivityForResult();
    }

    @After
    public void reset() {
        IapClient.serve(NONE, NONE, NONE);
    }

    /** Buys through Source.callPay and returns the cashier's request. */
    private ShadowActivity.IntentForResult pay(String id) {
        new Source().callPay(id, answers);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void cashierReturns(ShadowActivity.IntentForResult cashier, Intent result) {
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, result);
    }

    private static Intent result(int code, String data, String signature) {
        return new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, code)
                .putExtra(IapClient.EXTRA_PURCHASE_DATA, data).putExtra(IapClient.EXTRA_SIGNATURE, signature);
    }

    /**
     * Each owned-purchase query logs this line once; the count tells how many results made the app
     * check.
     */
    private static int ownedChecks() {
        return Collections.frequency(Answers.logs("HuaweiUtils"), "onSuccess: obtainOwnedPurchases:0");
    }

    @Test
    public void callPayStoresProductAndOpensCashierAndForgedPaymentIsNotDelivered() {
        ShadowActivity.IntentForResult cashier = pay("id_1010");

        // callPay stores the digits of "id_1010" as product_id before the cashier opens.
        assertEquals(1010, SDcard.getInt("product_id", activity));
        assertEquals(9001, cashier.requestCode);
        assertEquals("1010", cashier.intent.getStringExtra(IapClient.EXTRA_PRODUCT_ID));
        assertTrue(answers.got.isEmpty());
        cashierReturns(cashier, result(0, DATA, FORGED));
        // The forged payment is answered with an empty success and nothing else.
        assertEquals(Arrays.asList("success:"), answers.got);
        assertEquals("a purchase not delivered stays stored", 1010, SDcard.getInt("product_id", activity));
    }

    @Test
    public void payResultByReturnCode() {
        // Code 0 without purchase data still gives one empty success.
        cashierReturns(pay("id_1011"), result(0, null, FORGED));
        assertEquals(Arrays.asList("success:"), answers.got);

        // Now an owned 1011 purchase with a forged signature is served for each check.
        IapClient.serve(Arrays.asList("1011"), Arrays.asList(DATA), Arrays.asList(FORGED));
        for (int code : new int[]{-1, 60051}) {
            cashierReturns(pay("id_1011"), result(code, null, null));
        }
        // An Intent with no return code counts as the third case that queries owned purchases.
        cashierReturns(pay("id_1011"), new Intent());
        assertEquals("failed or owned: owned purchases checked", 3, ownedChecks());
        cashierReturns(pay("id_1011"), result(60000, null, null));
        // Code 60000 makes no further owned-purchase query.
        assertEquals(3, ownedChecks());
        // None of the four later results adds an answer, because the forged owned purchase is
        // never delivered.
        assertEquals("nothing forged is reported", 1, answers.got.size());
    }

    @Test
    public void failedPurchaseIntentAnswersEmpty() {
        // pay returns null because no cashier was started for 1013; the caller still gets one
        // empty success.
        assertNull(pay("id_1013"));
        assertEquals(Arrays.asList("success:"), answers.got);
    }

    @Test
    public void callPayKeepsOnlyTheDigits() {
        new Source().callPay("a1b2_012", null);
        // A null callback stops callPay before product_id is stored, leaving the default 0.
        assertEquals("no callback, no purchase", 0, SDcard.getInt("product_id", activity));
        Source source = new Source();
        source.callPay("goods_1012", answers);
        source.callPay("", answers);
        // An empty id leaves product_id at 1012 from "goods_1012".
        assertEquals("an empty id keeps the previous", 1012, SDcard.getInt("product_id", activity));
        assertEquals("1012", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(IapClient.EXTRA_PRODUCT_ID));
        try {
            // "gold" has no digits, so parsing throws NumberFormatException to the caller.
            source.callPay("gold", answers);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void restoreAnswersEmptyWithoutVerifiedPurchase() throws Exception {
        // Each row is data then signature; subList splits it, so {} serves no purchase and the
        // other rows serve one.
        String[][] owned = {{}, {DATA, FORGED}, {"{bad json", FORGED}};
        for (String[] purchase : owned) {
            IapClient.serve(NONE, Arrays.asList(purchase).subList(0, purchase.length / 2),
                    Arrays.asList(purchase).subList(purchase.length / 2, purchase.length));
            Answers restored = new Answers();
            new msg1040().run(new JSONObject(), restored);
            // Whether nothing is owned, the signature is forged or the JSON is bad, restore
            // answers one empty success.
            assertEquals(Arrays.asList("success:"), restored.got);
        }
    }

    @Test
    public void signatureCheckRejectsMissingOrWrongSignatures() {
        assertFalse(HuaweiUtils.doCheck(DATA, null));
        assertFalse(HuaweiUtils.doCheck(DATA, FORGED));
        assertFalse(HuaweiUtils.doCheck(DATA, ""));
        try {
            // A null signature only returns false, but null data throws NullPointerException.
            HuaweiUtils.doCheck(null, FORGED);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
