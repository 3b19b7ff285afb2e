/*
 * Exposes methods that JavaScript in the training WebView calls: one toggles the host's continue
 * button, and one submits questionnaire answers through SubmitAnswersTask with a callback bound to
 * the application's session store.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.DialogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.task.SubmitAnswersTask;
import app.volley.FetchController;
import app.volley.VolleyCallback;

public final class QuestionnaireBridge {
    public final TrainingWebViewFragment host;

    public QuestionnaireBridge(TrainingWebViewFragment host) {
        this.host = host;
    }

    @JavascriptInterface
    public void onLanguageSelected(String language) {

    }

    /**
     * Shows the continue button when the page reports 0 and hides it otherwise.
     */
    @JavascriptInterface
    public void onLastPageReached(int pageIndex) {
        if (pageIndex == 0) {
            // JavaScript interface calls arrive off the UI thread, so the visibility change is
            // posted to the button to run on its thread after 50 ms.
            host.continueButton.postDelayed(new VisibilityRunnable(this, 0), 50);
        } else {
            host.continueButton.postDelayed(new VisibilityRunnable(this, 1), 50);
        }
    }

    /**
     * Submits the answers the page sends as a JSON object string, showing progress meanwhile.
     */
    @JavascriptInterface
    public void onSubmitAnswersClicked(String json) {
        if (json != null) {
            
            // Throws if the text is not valid JSON or not an object, before any progress dialog
            // appears.
            JsonObject submission = new JsonParser().parse(json).getAsJsonObject();
            
            DialogUtil.showProgress(host.getActivity());
            
            FetchController fetchController = ApblApplication.getInstance().sessionStore;
            new SubmitAnswersTask(submission, new VolleyCallback(fetchController, 1)).execute();
        }
    }
}
