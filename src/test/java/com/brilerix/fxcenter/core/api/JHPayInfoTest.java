/*
 * Robolectric tests for JHPayInfo. checkParam is checked against a fully filled builder with one
 * field blanked at a time. debugParam is checked to call onConfirm synchronously when SDKData's
 * log switch is off.
 */
package com.brilerix.fxcenter.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pay order is valid with its required fields; without the log switch it goes on without a tips dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JHPayInfoTest {

    /**
     * Fills the six fields the first test treats as required; each case changes exactly one of
     * them to empty or null.
     */
    private static JHPayInfo.PayBuilder required() {
        return new JHPayInfo.PayBuilder().cpOrderId("cp-1").productId("gem60").productName("60 gems")
                .productPrice("6.00").serverId("s1").roleId("r1");
    }

    @Test
    public void checkParamNeedsTheRequiredFieldsOnly() {
        assertTrue(required().build().checkParam());
        // An empty string and null both count as missing.
        assertFalse(required().cpOrderId("").build().checkParam());
        assertFalse(required().productPrice(null).build().checkParam());
        assertFalse(required().roleId("").build().checkParam());
    }

    @Test
    public void debugParamConfirmsAtOnceWhenLogSwitchIsOff() {
        // init comes before setLogSwitch, as in SDKDataTest's setup.
        SDKData.init(RuntimeEnvironment.getApplication());
        SDKData.setLogSwitch(false);
        AtomicInteger confirmed = new AtomicInteger();
        // Built with no fields and a null first argument: with the switch off, neither of these
        // stops the callback.
        new JHPayInfo.PayBuilder().build().debugParam(null, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                confirmed.incrementAndGet();
            }

            @Override
            public void onCancel() {
            }
        });
        // Read right after the call returns, so onConfirm has to run on the calling thread, not
        // later.
        assertEquals(1, confirmed.get());
    }
}
