/*
 * Saves the retailer's location. When offline, call() reports NotOnlineError to the callback.
 * Otherwise it sends the Gson-serialized DTO in an ApbJsonRequest with method code 1 through
 * SharedHelpers.p with 50000, 1 and 1.0f. It returns null on both paths.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.SaveRetLocationRequestDTO;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import app.callbacks3.TaskCallback;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

public final class SaveLocationTask implements Callable {
    public static final String saveLocationUrl = ApblApplication.getRetailerPortalUrl().concat("saveRetLocation.action");
    /**
     * Code 22 belongs to this task alone among the tasks here.
     */
    public final TaskCallback callback = new TaskCallback(this, 22);
    public final SaveRetLocationRequestDTO requestDto;

    public SaveLocationTask(SaveRetLocationRequestDTO requestDto) {
        this.requestDto = requestDto;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isNetworkOnline()) {
            this.callback.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.requestDto);
            ApbJsonRequest saveLocationRequest = new ApbJsonRequest(1, saveLocationUrl, requestBody, this.callback, this.callback);
            SharedHelpers.p(50000, 1, 1.0f, saveLocationRequest, saveLocationRequest);
        }
        return null;
    }
}
