/*
 * JSONObject subclass that declares no members, so it behaves exactly like JSONObject.
 */
package app.network4;

import org.json.JSONObject;

public final class ApbJsonObject extends JSONObject {
}
