/*
 * Robolectric tests of the sign-in flow and the minors' play-time and night rules. signIn sets the
 * default zone, serves a player and PlayerExtraInfo through PlayersClientImpl, starts MainActivity
 * and returns a status code to request 6001. The outcome is then read from the latest AlertDialog,
 * the count of "onSuccess: IsRealName" log lines and the private HuaweiUtils.sessionId. Because
 * HuaweiUtils is a singleton and CalendarUtils.holiday is static, keep() and restore() reset or
 * save them around each test. By the test names, PlayerExtraInfo's arguments are real-name, adult
 * and minutes played: 59 passes and 60 hits the limit on a plain day, 89 and 90 on a holiday.
 */
package com.elralor.HCRZZsibada.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Sign-in and the minors' rules. CalendarUtils reads the clock through Robolectric here, which
 * starts each test at 00:00 UTC of 1970-01-01; the time zone picks the local hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.elralor.HCRZZsibada.huawei.CalendarUtils")
public class MinorsTest {
    /**
     * The dialog texts are matched with contains, so each constant need only be part of the shown
     * message.
     */
    private static final String TIME_UP = "您的游戏时间已经结束";
    private static final String NIGHT = "您于该时间段不可以进行游戏了";
    /**
     * Etc/GMT-12 is UTC+12, so the clock's 00:00 UTC reads as 12:00 local; under UTC it reads
     * 00:00.
     */
    private static final String NOON = "Etc/GMT-12";
    private static final String MIDNIGHT = "UTC";

    private TimeZone zone;
    private List<String> holidays;

    /**
     * HuaweiUtils.getInstance() lives across tests, so a session id from one test would leak into
     * the next without this reset.
     */
    @Before
    public void keep() throws Exception {
        zone = TimeZone.getDefault();
        holidays = holidayList();
        sessionField().set(HuaweiUtils.getInstance(), null);
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        holidayField().set(null, holidays);
        // Stops serving a player, so a later test sees only what it serves itself.
        PlayersClientImpl.serve(null, null);
    }

    /**
     * holiday is private static, so reflection reads and replaces the list; restore() puts back
     * the saved reference.
     */
    private static Field holidayField() throws Exception {
        Field field = CalendarUtils.class.getDeclaredField("holiday");
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    private static List<String> holidayList() throws Exception {
        return (List<String>) holidayField().get(null);
    }

    private static Field sessionField() throws Exception {
        Field field = HuaweiUtils.class.getDeclaredField("sessionId");
        field.setAccessible(true);
        return field;
    }

    /**
     * Adds today's date in the default zone's yyyy-MM-dd form to a copy, leaving the saved list
     * unchanged for restore().
     */
    private static void makeTodayHoliday() throws Exception {
        List<String> days = new ArrayList<>(holidayList());
        days.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        holidayField().set(null, days);
    }

    /** Starts the app and returns from the sign-in page with the given status code. */
    private static Activity signIn(String zoneId, int statusCode, PlayerExtraInfo info) {
        // Set before the activity starts, because the rules read the local hour during the sign-in
        // result.
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        PlayersClientImpl.serve(new Player("player", "p1"), info);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6001, page.requestCode);
        // statusCode 0 is taken as success; failedSignInLooksUpNoPlayer uses 2002 to show a
        // failure asks for no player.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":" + statusCode + "}"));
        return activity;
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when no AlertDialog has been shown in this test, which the tests use to mean no
        // rule fired.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Each player-info query logs one such line, so the count tells how often the rules were
     * checked.
     */
    private static int infoQueries() {
        int n = 0;
        for (String message : Answers.logs("HuaweiUtils")) {
            n += message.startsWith("onSuccess: IsRealName") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void realNameMinorPastLimitGetsTimeUpDialogAndSessionFromGameBegin() throws Exception {
        // At 12:00 with 60 minutes played, the time-up dialog appears and cannot be cancelled.
        signIn(NOON, 0, new PlayerExtraInfo(true, false, 60));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogMessage().contains(TIME_UP));
        assertFalse(shadowOf(dialog).isCancelable());
        String traceLog = null;
        // Keeps the last traced event; its transactionId must equal the stored session id, tying
        // the session to the GAMEBEGIN event.
        for (String message : Answers.logs("HuaweiUtils")) {
            if (message.startsWith("submitPlayerEvent traceId: ")) {
                traceLog = message.substring("submitPlayerEvent traceId: ".length());
            }
        }
        assertEquals(new JSONObject(traceLog).getString("transactionId"), sessionField().get(HuaweiUtils.getInstance()));
    }

    @Test
    public void minorAtNightGetsNightDialog() {
        // At 00:00 even 10 minutes played brings the night dialog, so the night window applies
        // regardless of time used.
        signIn(MIDNIGHT, 0, new PlayerExtraInfo(false, false, 10));
        assertTrue(dialogMessage().contains(NIGHT));
    }

    @Test
    public void minorInDaytimeUnderLimitIsCheckedAgainEveryFifteenMinutes() {
        signIn(NOON, 0, new PlayerExtraInfo(false, false, 59));
        assertNull(dialogMessage());
        assertEquals(1, infoQueries());
        // Served before the looper idles, so the second query sees 75 minutes and the recheck
        // brings the time-up dialog.
        PlayersClientImpl.serve(new Player("player", "p1"), new PlayerExtraInfo(false, false, 75));
        // Fifteen minutes of idle time trigger exactly one more query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(2, infoQueries());
        assertTrue(dialogMessage().contains(TIME_UP));
    }

    @Test
    public void holidayLimitIsNinetyMinutes() throws Exception {
        // Set before makeTodayHoliday so the stored date is formatted in the same zone signIn will
        // use.
        TimeZone.setDefault(TimeZone.getTimeZone(NOON));
        makeTodayHoliday();
        signIn(NOON, 0, new PlayerExtraInfo(true, false, 89));
        assertNull(dialogMessage());

        // A second sign-in on a new activity; dialogMessage reads the newest dialog, now the one
        // for 90 minutes.
        signIn(NOON, 0, new PlayerExtraInfo(true, false, 90));
        assertTrue(dialogMessage().contains(TIME_UP));
    }

    @Test
    public void adultIsNotLimitedNorCheckedAgain() throws Exception {
        signIn(MIDNIGHT, 0, new PlayerExtraInfo(false, true, 300));
        // 31 minutes covers two 15-minute periods, yet the query count stays at 1: no rechecks for
        // adults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));

        assertNull(dialogMessage());
        assertEquals(1, infoQueries());
        // Not a real-name player: no GAMEBEGIN event, so no session.
        assertNull(sessionField().get(HuaweiUtils.getInstance()));
    }

    @Test
    public void failedSignInLooksUpNoPlayer() {
        // With a failed sign-in, no player info is queried and no dialog is shown.
        signIn(MIDNIGHT, 2002, new PlayerExtraInfo(false, false, 300));

        assertNull(dialogMessage());
        assertEquals(0, infoQueries());
    }

    @Test
    public void holidaysAreListedInTheFormTodayIsMatchedIn() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (String day : holidayList()) {
            // Parsing and reformatting must give the same string, so every entry is zero-padded
            // like the date isHoliday matches.
            assertEquals(day, format.format(format.parse(day)));
        }
        // Relies on today under the default zone not being in the list before makeTodayHoliday
        // adds it.
        assertFalse(CalendarUtils.isHoliday());
        makeTodayHoliday();
        assertTrue(CalendarUtils.isHoliday());
    }

    @Test
    public void timeWindowsWrapPastMidnightAndEqualEndsMatchAllDay() {
        TimeZone.setDefault(TimeZone.getTimeZone(MIDNIGHT));
        // At 00:00 a 22:00–08:00 window wraps past midnight and includes the hour; 00:00–08:00
        // includes its own start.
        assertTrue(CalendarUtils.isCurrentInTimeScope(22, 0, 8, 0));
        assertTrue(CalendarUtils.isCurrentInTimeScope(0, 0, 8, 0));
        assertFalse(CalendarUtils.isCurrentInTimeScope(8, 0, 22, 0));
        // Equal start and end count as the whole day, so 12:00–12:00 matches at 00:00.
        assertTrue(CalendarUtils.isCurrentInTimeScope(12, 0, 12, 0));

        TimeZone.setDefault(TimeZone.getTimeZone(NOON));
        assertFalse(CalendarUtils.isCurrentInTimeScope(22, 0, 8, 0));
        assertTrue(CalendarUtils.isCurrentInTimeScope(8, 0, 22, 0));
        assertTrue(CalendarUtils.isCurrentInTimeScope(12, 0, 12, 0));
        // 11:00–11:00 matching at 12:00 shows equal ends cover all day, not only that minute.
        assertTrue(CalendarUtils.isCurrentInTimeScope(11, 0, 11, 0));
    }
}
