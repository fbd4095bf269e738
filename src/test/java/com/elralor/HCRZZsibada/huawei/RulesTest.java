/*
 * Robolectric tests of SDcard's stored values and manifest meta-data and of ADManager.chance. Each
 * test reads the application from RuntimeEnvironment, so values stored in one test do not reach
 * another.
 */
package com.elralor.HCRZZsibada.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void storedValuesAndTheirDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        // Unset keys read as false, "0" and 0, not as null or an error.
        assertFalse(SDcard.getBoolean("agreement", app));
        assertEquals("0", SDcard.getString("name", app));
        assertEquals(0, SDcard.getInt("product_id", app));

        SDcard.putBoolean("agreement", true, app);
        SDcard.putString("name", "player", app);
        SDcard.putInt("product_id", 1012, app);
        assertTrue(SDcard.getBoolean("agreement", app));
        assertEquals("player", SDcard.getString("name", app));
        assertEquals(1012, SDcard.getInt("product_id", app));
    }

    @Test
    public void manifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        // With no meta-data bundle the method returns the literal "Exception" rather than null.
        assertEquals("no meta-data at all", "Exception", SDcard.getMetaDataString(app, "CHANNEL"));

        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "huawei");
        // The shadow PackageManager serves this package info, so setting metaData here is what
        // SDcard reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("huawei", SDcard.getMetaDataString(app, "CHANNEL"));
        // With a bundle present, a missing key gives null.
        assertNull(SDcard.getMetaDataString(app, "MISSING"));
    }

    @Test
    public void chanceTakesTheGivenPercentInclusive() {
        // 500 draws make it very unlikely that a chance accepting only part of the range passes;
        // 99 must always pass and -1 always fail.
        for (int i = 0; i < 500; i++) {
            assertTrue(ADManager.getInstance().chance(99));
            assertFalse(ADManager.getInstance().chance(-1));
        }
    }
}
