/*
 * Holds one field and one value, set only by the constructor and read through getters; Gson maps
 * them to the keys field and value.
 */
package app.model.payment;

import com.google.gson.annotations.SerializedName;

public final class NameValuePair {
    @SerializedName("field")
    private String field;
    @SerializedName("value")
    private String value;

    public NameValuePair(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public final String getField() {
        return this.field;
    }

    public final String getValue() {
        return this.value;
    }
}
