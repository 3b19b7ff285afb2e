/*
 * Turns a RechargeBlock and an MPIN into a BillPaymentRequest and sends it as a prepaid recharge
 * without OTP. The reply reaches a RechargeResponseListener built with type
 * MOBILE_RECHARGE_RESPONSE, which posts it as a MobileRechargeDoneEvent.
 */
package app.recharge.handler;

import com.zalmevex.apblib.recharge.dto.RechargeBlock;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;

import app.billpay.BillPaymentRequest;
import bus.EventPublisher;
import app.config.MerchantOptions;
import app.request.utility.PrepaidRechargeWithoutOtpRequest;

public final class RechargeRequestHelper extends EventPublisher {
    public static final int MOBILE_RECHARGE_RESPONSE;

    static {
        // Zero matches case 0 in RechargeResponseListener, the mobile recharge branch.
        MOBILE_RECHARGE_RESPONSE = 0;
    }

    public final void submitRecharge(String mpin, RechargeBlock rechargeBlock) {
        BillPaymentRequest request = new BillPaymentRequest();
        // Each call gets a fresh random front-end session id.
        request.setFeSessionId(AppUtil.generateRandomId());
        request.setChannel("RAPP");
        request.setVer(MerchantOptions.versionName);
        request.setLangId("001");
        request.setBiller(rechargeBlock.biller);
        request.setCategory(rechargeBlock.category);
        request.setSubCategory(rechargeBlock.subCategory);
        request.setAmount(rechargeBlock.amount);

        String primaryIdentifier = rechargeBlock.primaryIdentifier;
        request.setReference1(primaryIdentifier);
        request.setPartnerId("RETAPP");
        request.setMpin(mpin);
        request.setTerminalId(AppUtil.resolveTerminalId(rechargeBlock.terminalKey));
        String shopLat = AppUtils2.getPreference("shopLat", "");
        String shopLong = AppUtils2.getPreference("shopLong", "");
        // Joined as latitude,longitude, so 12.9 and 77.5 give 12.9,77.5. Unset preferences fall
        // back to empty strings, which leaves just a comma.
        request.setGeoCode(shopLat + "," + shopLong);
        String pinCode = AppUtils2.getPreference("pinCode", "");
        request.setPostalCode(pinCode);
        new PrepaidRechargeWithoutOtpRequest(request, new RechargeResponseListener(this, MOBILE_RECHARGE_RESPONSE)).execute();
    }
}
