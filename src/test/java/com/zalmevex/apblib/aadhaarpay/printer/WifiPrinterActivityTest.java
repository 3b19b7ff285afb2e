package com.zalmevex.apblib.aadhaarpay.printer;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridelor.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiPrinterActivityTest {

    @Test
    public void printButtonIsWiredToTheActivity() {
        WifiPrinterActivity activity = Robolectric.buildActivity(WifiPrinterActivity.class).setup().get();
        View print = activity.findViewById(R.id.btn_print);

        assertTrue(print.isShown());
        assertTrue(print.performClick());
    }
}
