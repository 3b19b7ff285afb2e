/*
 * One element of an API reply's response list. It pairs a response text with a nested list of
 * ResponseEntry key/value items read from the JSON key "response".
 */
package complaint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ResponseData {

    @SerializedName(value = "response")
    private ArrayList<ResponseEntry> responseItems;

    @SerializedName(value = "responseText")
    private String responseText;


    /**
     * Returns the stored list as a raw ArrayList. It is null if the JSON had no "response" key.
     */
    public final ArrayList getResponseItems() {
        return responseItems;
    }

    public final String getResponseText() {
        return responseText;
    }

    public final void setResponseItems(ArrayList<ResponseEntry> items) {
        responseItems = items;
    }

    public final void setResponseText(String text) {
        responseText = text;
    }

}
