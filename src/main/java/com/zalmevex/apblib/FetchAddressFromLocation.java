package com.zalmevex.apblib;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.analytics.CommonUtils2;
import com.zalmevex.apblib.util.ApbLogger;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes one latitude/longitude pair and sends city, state and street to the
 * ResultReceiver passed in the start intent.
 */
public class FetchAddressFromLocation extends IntentService {
    public final static int ZERO_CODE = 0;

    public ResultReceiver resultReceiver;

    public FetchAddressFromLocation() {
        // The class name also names the worker thread.
        super(FetchAddressFromLocation.class.getSimpleName());
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // If an Intent is not available to this IntentService, you can't process the location
        // request or send back an address, so return.
        if (intent == null) {
            return;
        }
        // Get the location passed to this service through an extra.
        double latitude = intent.getDoubleExtra("com.zalmevex.apblib.extra.latitude", ZERO_CODE);
        double longitude = intent.getDoubleExtra("com.zalmevex.apblib.extra.longitude", ZERO_CODE);

        resultReceiver = intent.getParcelableExtra("com.zalmevex.apblib.extra.receiver");
        try {
            Geocoder geocoder = new Geocoder(FetchAddressFromLocation.this, Locale.US);
            // At most one result is requested, and every field below comes from the first address.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String street ;
            if(addresses.get(0).getThoroughfare()!=null){
                street = addresses.get(0).getThoroughfare();
            }else {
                // Without a thoroughfare, every address line is joined, each followed by ", ". For
                // example, the lines "A" and "B" give "A, B, ".
                StringBuilder strReturnedAddress = new StringBuilder("");
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(addresses.get(0).getAddressLine(i)).append(", ");
                }
                street = strReturnedAddress.toString();
            }
            Bundle bundle = new Bundle();
            bundle.putString("city", city);
            bundle.putString("state", state);
            bundle.putString("street", street);
            // Result code 1111 means success and 8888 means failure, and both results carry the
            // same three keys.
            resultReceiver.send(1111, bundle);

        } catch (Exception ex) {
            // Any exception ends up here with empty strings, including an empty address list,
            // where get(0) throws.
            Bundle bundle = CommonUtils2.bundleOfPairs(
                    "city", "",
                    "state", "");
            bundle.putString("street", "");
            resultReceiver.send(8888, bundle);
            ApbLogger.error("FetchAddressFromLocationService", ex.getMessage());
        }
    }
}
