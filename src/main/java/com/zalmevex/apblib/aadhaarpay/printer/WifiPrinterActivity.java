/*
 * Shows a screen with a print button and acts as that button's click listener. Each click creates
 * a new PrintHelper bound to this activity and sets its scale mode to fit, with no state kept
 * between clicks.
 */
package com.zalmevex.apblib.aadhaarpay.printer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.print.PrintHelper;

import com.pridelor.merchant.R;

public class WifiPrinterActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_printer);
        View view = findViewById(R.id.btn_print);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PrintHelper printHelper = new PrintHelper(this);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
    }

}
