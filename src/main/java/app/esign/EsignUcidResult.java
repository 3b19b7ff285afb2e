/*
 * Immutable result pairing a UCID code and parsed UCID with a success flag and status code, both
 * taken from the sign of track_id.
 */
package app.esign;

import com.zalmevex.apblib.task.EsignXmlResponseParseTask;

public final class EsignUcidResult {
    public final boolean success;
    public final String statusCode;
    public final String ucidCode;
    public final EsignXmlResponseParseTask.UCID ucid;

    public EsignUcidResult(final int track_id, final String ucidCode, final EsignXmlResponseParseTask.UCID ucid) {
        this.ucidCode = ucidCode;
        this.ucid = ucid;

        // A positive track_id gives success and "0"; zero or a negative id gives failure and "1".
        if (track_id > 0) {
            success = true;
            statusCode = "0";
        } else {
            success = false;
            statusCode = "1";
        }
    }
}
