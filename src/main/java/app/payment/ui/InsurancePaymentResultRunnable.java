/*
 * Runs one of several requests for the insurance payment result fragment, chosen by the int given
 * at construction. Cases 0 to 5 each execute one task and add one to the fragment's retryCount, so
 * that counter grows with every request these cases start. Case 0 submits the fragment's payment
 * request to its enquiry URL, while cases 1 to 5 send only insuranceId. Any other value makes a
 * policy-payment request, or reports an error when no id is set.
 */
package app.payment.ui;

import android.view.View;

import com.zalmevex.apblib.payments.FragmentInsurancePaymentResult;
import com.zalmevex.apblib.jalbevex.dto.CommonEnquiryDto;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import app.jalbevex.JalbevexEnquiryRequest;
import app.jalbevex.PolicyPaymentRequest;

import r4.CustomerSubmitTask;
import r4.EnquiryTask;
import r4.ReceiptTask;
import r4.RetailerSubmitTask;
import r4.StatusCheckTask;

public final class InsurancePaymentResultRunnable implements Runnable {
    public final int action;
    public final FragmentInsurancePaymentResult fragment;

    public InsurancePaymentResultRunnable(FragmentInsurancePaymentResult fragmentInsurancePaymentResult, int i) {
        this.action = i;
        this.fragment = fragmentInsurancePaymentResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        FragmentInsurancePaymentResult insurancePaymentResult = this.fragment;
        switch (action) {
            case 0:
                new CustomerSubmitTask(insurancePaymentResult.enquiryUrl, insurancePaymentResult.paymentRequest).execute();
                // retryCount lives on the fragment, so every runnable built for that fragment adds
                // to the same count.
                insurancePaymentResult.retryCount++;
                break;
            case 1:
                new ReceiptTask(insurancePaymentResult.insuranceId).execute();
                insurancePaymentResult.retryCount++;
                break;
            case 2:
                new StatusCheckTask(insurancePaymentResult.insuranceId).execute();
                insurancePaymentResult.retryCount++;
                break;
            case 3:
                new EnquiryTask(insurancePaymentResult.insuranceId).execute();
                insurancePaymentResult.retryCount++;
                break;
            case 4:
                new RetailerSubmitTask(insurancePaymentResult.insuranceId).execute();
                insurancePaymentResult.retryCount++;
                break;

            case 5:
                // Unlike case 3, the id is wrapped in a CommonEnquiryDto before it is sent.
                CommonEnquiryDto commonEnquiryDto = new CommonEnquiryDto(insurancePaymentResult.insuranceId);
                new JalbevexEnquiryRequest(commonEnquiryDto).execute();
                insurancePaymentResult.retryCount++;
                break;

            default:
                // Both null and empty ids fail this check; for example, insuranceId "" shows the
                // error message and hides the progress view, and retryCount is left unchanged
                // whichever way this branch goes.
                if (insurancePaymentResult.insuranceId != null && !insurancePaymentResult.insuranceId.isEmpty()) {
                    CommonEnquiryDto commonEnquiryDto1 = new CommonEnquiryDto(insurancePaymentResult.insuranceId);
                    new PolicyPaymentRequest(commonEnquiryDto1).execute();
                } else {
                    insurancePaymentResult.showError(ResourceUtils.getString(R.string.error_occured));
                    insurancePaymentResult.progressView.setVisibility(View.GONE);
                }
                break;

        }
    }
}
