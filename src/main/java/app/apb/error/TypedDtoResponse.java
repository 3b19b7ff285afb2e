/*
 * Turns a JSON reply into an object of a DTO class chosen by an integer type code, or wraps a
 * failure. The JSON constructor lets the base keep the reply, records the type, then parses at
 * once, so getResult is ready when construction ends; the Exception constructor never parses. A
 * parse that throws sets the base's mCode to -1. The verification-token methods read the raw reply
 * kept by the base, not the parsed object.
 */
package app.apb.error;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import app.dto2.StatusResultDto;
import app.dto2.ProtoDefaults;
import app.dto2.BaseResponseEnvelope;
import app.dto2.ByteStringEscaper;
import app.dto2.CoroutineLauncher;
import app.dto2.RecordResultDto;
import app.dto2.DetailResultDto;
import app.dto2.AppUtils2;
import app.dto2.CommonUtils2;
import app.dto2.HexUtils;
import app.dto2.ReactContextHolder;
import app.dto2.GenericResponseBase;
import app.dto2.DefaultResultDto;
import app.dto2.ScanState;

import org.json.JSONObject;

public final class TypedDtoResponse<T> extends APBResponse {
    // Selects the DTO class the response body is parsed into.
    public final int type;

    // The parsed body; it stays null on the error path and when the body did not fit.
    private Object result;

    /**
     * No parsing happens here, so result stays null while type is still recorded.
     */
    public TypedDtoResponse(Exception err, int type) {
        super(err);
        this.type = type;
    }

    /**
     * type must be set before parseJsonResponse runs, because the switch reads it; with these
     * lines swapped the final field would still read 0, and every reply would parse as
     * ByteStringEscaper.
     */
    public TypedDtoResponse(JSONObject response, int type) {
        super(response);
        this.type = type;
        parseJsonResponse(response);
    }

    /** An OTP answer names the sent code by its verification token. */
    public boolean isVerificationCodeReceived() {
        // True whenever the key exists in the raw reply, whatever its value.
        return mResponse.has("verificationToken");
    }

    public String getVerificationToken() {
        // The explicit fallback makes an absent key give null rather than an empty string.
        return mResponse.optString("verificationToken", null);
    }

    /** The parsed body; the screens read it under the name of what they asked for. */
    public final Object getResult() {
        // Returned as Object, so callers cast to the class matching the type code they passed; a
        // mismatched cast fails in the caller, not here.
        return result;
    }

    public final void deliverNull() {
        // Intentionally empty.
    }


    public final void deliverEmpty() {
        // Intentionally empty.
    }

    public final void parseJsonResponse(JSONObject response) {
        // Each branch builds its own Gson and parses the whole reply text; fields absent from the
        // JSON keep their default values, so a partial body still yields an object.
        switch (this.type) {
            case 0: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), ByteStringEscaper.class);
                } catch (Exception e) {
                    // A parse failure replaces the status code the base held with -1.
                    this.mCode = -1;
                }
                return;
            }
            case 1: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), CommonUtils2.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 2: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), ReactContextHolder.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 3: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), ProtoDefaults.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 4: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), RecordResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 5: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), DetailResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 6: {
                Gson gson = new Gson();
                try {
                    // Type 6 maps to the same class as the fallback, so type 6 and type 20 parse
                    // alike.
                    this.result = gson.fromJson(response.toString(), DefaultResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 7: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), HexUtils.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 8: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), GenericResponseBase.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 9: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), ScanState.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 10: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), StatusResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 11: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), BaseResponseEnvelope.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 12: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), CoroutineLauncher.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 13: {
                Gson gson = new Gson();
                try {
                    this.result = gson.fromJson(response.toString(), AppUtils2.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            default: {
                Gson gson = new Gson();
                try {
                    // Any code outside 0 to 13, negatives included, falls back to DefaultResultDto
                    // instead of failing.
                    this.result = gson.fromJson(response.toString(), DefaultResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
        }
    }
}
