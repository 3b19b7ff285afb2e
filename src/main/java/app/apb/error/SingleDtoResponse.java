/*
 * Wraps a JSON reply or a failure and checks that the reply parses with Gson as DefaultResultDto.
 * The JSON constructor lets the base keep the reply, records the type and then parses. A parse
 * that throws sets the base's mCode to -1, and the Exception constructor never parses.
 */
package app.apb.error;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import app.dto2.DefaultResultDto;

import org.json.JSONObject;

/**
 * Every type parses the body as DefaultResultDto, so type is stored but does not change the class
 * used.
 */
public final class SingleDtoResponse extends APBResponse {
    public final int type;

    public SingleDtoResponse(Exception err, int type) {
        super(err);
        this.type = type;
    }

    public SingleDtoResponse(JSONObject response, int type) {
        super(response);
        // Assigned before parsing because the switch reads it.
        this.type = type;
        parseJsonResponse(response);
    }

    public final void parseJsonResponse(JSONObject response) {
        // Every branch takes identical steps, so type 1 and type 7 end with the same mCode for the
        // same reply.
        switch (this.type) {
            case 0: {
                Gson gson = new Gson();
                try {
                    DefaultResultDto result = gson.fromJson(response.toString(), DefaultResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            case 1: {
                Gson gson = new Gson();
                try {
                    DefaultResultDto result = gson.fromJson(response.toString(), DefaultResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
                return;
            }
            default: {
                Gson gson = new Gson();
                try {
                    DefaultResultDto result = gson.fromJson(response.toString(), DefaultResultDto.class);
                } catch (Exception e) {
                    this.mCode = -1;
                }
            }
        }
    }
}
