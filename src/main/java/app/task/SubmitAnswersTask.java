package app.task;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.zalmevex.apblib.dto.CommonResponseDTO;

import app.network3.BaseNetworkRequest;
import app.network6.CombinedResponseListener;

/**
 * The training page's answers (the JSON object the page hands to QuestionnaireBridge), posted to
 * the retailer portal; the listener gets the parsed reply or the error.
 */
public final class SubmitAnswersTask extends BaseNetworkRequest {
    public SubmitAnswersTask(JsonObject submission, CombinedResponseListener listener) {
        super(Request.Method.POST, "submitHtmlAnswers.action", submission, CommonResponseDTO.class, listener);
    }
}
