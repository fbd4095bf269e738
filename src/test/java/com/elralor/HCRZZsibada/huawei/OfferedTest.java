/*
 * Robolectric tests of parts other callers use: ADManager's agreement dialog, PrivateService's
 * consent dialog with its link pages, and CheckPermissionActivity's runtime permission requests.
 * Dialogs are found via ShadowDialog.getLatestDialog and driven by clicking views by id. Consent
 * is read back through SDcard's "agreement" flag and HiAd's user-info switch. Permission results
 * are fed straight into onRequestPermissionsResult with request code 996, and the subclass records
 * which callback fired.
 */
package com.elralor.HCRZZsibada.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the app offers its other callers: the agreement, the consent dialog, runtime permissions. */
@RunWith(RobolectricTestRunner.class)
public class OfferedTest {

    /**
     * Records which of the two callbacks CheckPermissionActivity calls, in order.
     */
    public static class PermissionActivity extends CheckPermissionActivity {
        final List<String> outcome = new ArrayList<>();

        @Override
        public void onGrantedAll() {
            outcome.add("granted");
        }

        @Override
        public void onDenied() {
            outcome.add("denied");
        }
    }

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS};

    /**
     * MainActivity is started first; the agreement dialog is then taken as the newest dialog
     * shown.
     */
    private static Dialog showAgreement() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ADManager.getInstance().showAgreement();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingStoresConsentAndEnablesAdUserInfo() {
        Dialog dialog = showAgreement();
        dialog.findViewById(R.id.agreement_agree).performClick();

        assertTrue(SDcard.getBoolean("agreement", RuntimeEnvironment.getApplication()));
        assertTrue(HiAd.getInstance(null).isUserInfoEnabled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingStoresRefusalDisablesAdUserInfoAndPromptsExit() {
        // Both are preset to true so the test shows that cancel turns them off.
        HiAd.getInstance(null).enableUserInfo(true);
        SDcard.putBoolean("agreement", true, RuntimeEnvironment.getApplication());
        Dialog dialog = showAgreement();
        dialog.findViewById(R.id.agreement_cancel).performClick();

        assertFalse(SDcard.getBoolean("agreement", RuntimeEnvironment.getApplication()));
        assertFalse(HiAd.getInstance(null).isUserInfoEnabled());
        assertEquals("您确定退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancel leaves the agreement up and shows the exit question on top of it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void consentDialogLinksOpenPagesAndButtonsReport() {
        final List<String> choice = new ArrayList<>();
        TermsofServiceListener listener = new TermsofServiceListener() {
            @Override
            public void onAgree() {
                choice.add("agree");
            }

            @Override
            public void onCancel() {
                choice.add("cancel");
            }
        };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the consent dialog and reads its message text, where the two titles carry
        // clickable spans.
        new PrivateService(activity, listener).showPrivate();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.pri_alert_dialog_message);
        Spanned text = (Spanned) message.getText();
        String[] pages = {"https://docs.example/terms", "https://docs.example/privacy"};
        String[] titles = {"《用户服务协议》", "《隐私保护指引》"};
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans does not promise text order, so the links are sorted by start to pair with
        // titles and pages.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            Dialog page = ShadowDialog.getLatestDialog();
            WebView web = page.findViewById(R.id.priv_web);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
            // The page's sure button closes that page dialog only.
            page.findViewById(R.id.sure).performClick();
            assertFalse(page.isShowing());
        }
        consent.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertFalse(consent.isShowing());
        // A new dialog is needed because the yes click dismissed the first; its pri button reports
        // cancel.
        new PrivateService(activity, listener).showPrivate();
        ShadowDialog.getLatestDialog().findViewById(R.id.pri_alert_dialog_pri).performClick();
        assertEquals(Arrays.asList("agree", "cancel"), choice);
    }

    @Test
    public void permissionsAreAskedOneAtATimeUntilAllGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // RECORD_AUDIO is granted up front to show that requests skip permissions already held.
        shadowOf(app).grantPermissions(PERMISSIONS[1]);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.requestRunTimePermission(PERMISSIONS);

        // Only CAMERA is asked for: one permission per request, in array order.
        assertEquals(Arrays.asList(PERMISSIONS[0]), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        activity.onRequestPermissionsResult(996, new String[]{PERMISSIONS[0]}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("already granted is skipped", Arrays.asList(PERMISSIONS[2]),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Empty result arrays bring neither callback, and no outcome is recorded.
        activity.onRequestPermissionsResult(996, new String[0], new int[0]);
        assertTrue(activity.outcome.isEmpty());
        activity.onRequestPermissionsResult(996, new String[]{PERMISSIONS[2]}, new int[]{PackageManager.PERMISSION_GRANTED});
        // "granted" follows the last permission granted.
        assertEquals(Arrays.asList("granted"), activity.outcome);
    }

    @Test
    public void firstDenialStopsTheRequests() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.requestRunTimePermission(PERMISSIONS);
        // A denial of the first permission brings "denied" and stops further requests.
        activity.onRequestPermissionsResult(996, new String[]{PERMISSIONS[0]}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("denied"), activity.outcome);
        // The last request is still CAMERA, so READ_CONTACTS was never asked for.
        assertEquals(Arrays.asList(PERMISSIONS[0]), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
