/*
 * Adapts response-listener callbacks into an APBCommonResponse handed to the sink given at
 * construction. Errors wrap the VolleyError, while successes wrap a null DTO, so the result body
 * is not carried forward. Both callbacks do nothing when sink is null, and type is stored but not
 * read here.
 */
package app.callbacks;

import ai.dalnelin.androidsdk.NullOnlyCast;

import app.network6.CombinedResponseListener;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.android.volley.VolleyError;

public final class ResponseCallbackAdapter implements CombinedResponseListener {
   public final int type;
   public final io.reactivex.internal.operators.single.a_2 sink;

   public ResponseCallbackAdapter(io.reactivex.internal.operators.single.a_2 sink, int type) {
      this.type = type;
      this.sink = sink;
   }

   // Every request type reports the error the same way.
   @Override
   public final void onErrorResponse(VolleyError error) {
      if(this.sink != null) {
         APBCommonResponse response = new APBCommonResponse<>(error);
         this.sink.d(response);
      }
   }

   @Override
   public final void onResponse(Object result) {
      NullOnlyCast.m(result);
      if(this.sink != null) {
         APBCommonResponse response = new APBCommonResponse<>((CommonResponseDTO)null);
         this.sink.d(response);
      }
   }
}
