package com.brilerix.fxcenter.framework.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tips and the first commit's tip/confirm dialogs. The dialogs' layout names are hidden strings (""), so
 * ResUtil gives id 0 and inflating it throws: opening them stops there, inside onCreateView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

    @Test
    public void tipIsAToast() {
        ViewUtils.sdkShowTips(Robolectric.buildActivity(Activity.class).setup().get(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogsStopOnHiddenLayoutName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(Resources.NotFoundException.class, () -> ViewUtils.showTipsConfirm(activity, "m", () -> { }));
        assertThrows(Resources.NotFoundException.class,
                () -> ViewUtils.showConfirmDialog(activity, new SpannableStringBuilder("m"), false, null));
    }
}
