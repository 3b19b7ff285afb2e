/*
 * Builds a list of BankListItem from a lookup reply, with the type string choosing how each
 * element of the reply's data array is read. STATES, DISTRICTS and CITIES take elements as plain
 * text and fill only name; RETBANKS reads bank objects, including account lengths and default
 * IFSC; BRANCHES reads branch name and IFSC code. The Exception constructor leaves items empty.
 */
package app.apb.error;

import com.zalmevex.apblib.response.APBResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parsed lookup list response; items hold a name and, for banks and branches, an id. */
public final class LookupResponse extends APBResponse {
    public final ArrayList<BankListItem> items = new ArrayList<>();

    public LookupResponse(JSONObject response, String type) {
        super(response);
        JSONObject json = this.mResponse;
        // If the base reports failure, items stays empty.
        if (!isSuccessful()) return;

        // Matching ignores case, so "cities" works too; type must be non-null, and any other
        // string leaves items empty.
        if (type.equalsIgnoreCase("STATES") || type.equalsIgnoreCase("DISTRICTS")
                || type.equalsIgnoreCase("CITIES")) {
            JSONArray data = json.optJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    BankListItem item = new BankListItem();
                    // optString turns any element into text, so a number 5 becomes "5".
                    item.name = data.optString(i);
                    items.add(item);
                }
            }
        } else if (type.equalsIgnoreCase("RETBANKS")) {
            JSONArray data = json.optJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject bank = data.optJSONObject(i);
                    BankListItem item = new BankListItem();
                    // Absent keys give empty strings, not null, since optString defaults to an
                    // empty string.
                    item.name = bank.optString("BankName");
                    item.id = bank.optString("BankId");
                    item.accMaxLength = bank.optString("AccMaxLength");
                    item.accMinLength = bank.optString("AccMinLength");
                    item.defaultIfsc = bank.optString("DefaultIFSC");
                    items.add(item);
                }
            }
        } else if (type.equalsIgnoreCase("BRANCHES")) {
            JSONArray data = json.optJSONArray("data");
            if (data != null && data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject branch = data.optJSONObject(i);
                    BankListItem item = new BankListItem();
                    item.name = branch.optString("branchName");
                    item.id = branch.optString("ifscCode");
                    items.add(item);
                }
            }
        }
    }

    public LookupResponse(Exception err) {
        super(err);
    }
}
