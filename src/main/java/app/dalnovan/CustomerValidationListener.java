/*
 * Receives the outcome of a ValidateCustomerRequest and turns it into a ValidateCustomerEvent
 * posted through MainThreadHolder. Both callbacks first log under the tag ValidateCustomerTask,
 * then act only while the owning request's stage is 100, which that request's constructor sets. If
 * stage holds any other value, both callbacks log and drop the result. On success, the nominee's
 * date of birth is rewritten from one resource date pattern into another before the event is
 * posted.
 */
package app.dalnovan;

import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto;
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent;
import com.zalmevex.apblib.dalnovan.response.ValidateCustResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ResourceUtils;
import com.android.volley.VolleyError;
import com.pridelor.merchant.R;

import app.network6.CombinedResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public final class CustomerValidationListener implements CombinedResponseListener {
    public final ValidateCustomerRequest owner;

    public CustomerValidationListener(ValidateCustomerRequest validateCustomerRequest2) {
        this.owner = validateCustomerRequest2;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ApbLogger.log("ValidateCustomerTask", volleyError.getMessage());
        if (this.owner.stage == 100) {
            MainThreadHolder.INSTANCE.runOnMainThread(new ValidateCustomerEvent(new ValidateCustResponse(volleyError)));
        }
    }

    @Override
    public final void onResponse(Object response) {
        String str;
        // The response must be a JSONObject; any other type fails this cast before anything is
        // logged.
        JSONObject jSONObject = (JSONObject) response;
        ApbLogger.log("ValidateCustomerTask", jSONObject.toString());
        if (this.owner.stage == 100) {
            ValidateCustResponse validateCustResponse = new ValidateCustResponse(jSONObject);
            // A missing link anywhere in the data, customer-details or nominee chain throws a
            // NullPointerException that is caught below. The response then stays unchanged and the
            // event is still posted.
            try {
                String nomineedateOfBirth = validateCustResponse.getResponseDTO().getData().getCustomerDetails().getNominee().getNomineedateOfBirth();
                if (nomineedateOfBirth != null) {
                    ValidateCustResponseDto.DataBean.CustomerDetailsBean.NomineeBean nominee = validateCustResponse.getResponseDTO().getData().getCustomerDetails().getNominee();
                    String string = ResourceUtils.getString(R.string.date_format_2);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResourceUtils.getString(R.string.date_format_8));
                    try {
                        str = AppUtil.formatTimestamp(simpleDateFormat.parse(nomineedateOfBirth).getTime(), string);
                    } catch (ParseException unused) {
                        // An unparseable date still overwrites the field, with whatever
                        // formatTimestamp yields for -1.
                        str = AppUtil.formatTimestamp(-1L, string);
                    }
                    nominee.setNomineedateOfBirth(str);
                }
            } catch (NullPointerException unused2) {
            }
            MainThreadHolder.INSTANCE.runOnMainThread(new ValidateCustomerEvent(validateCustResponse));
        }
    }
}
