/*
 * Final APBCommonRestResponse subclass that is built either from a Volley error or with no
 * response body.
 */
package com.zalmevex.apblib.retdocs.domain.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.android.volley.VolleyError;

public final class CommonRestResponse extends APBCommonRestResponse {
  public CommonRestResponse(VolleyError e) {
    super(e);
  }

  public CommonRestResponse() {
    // The cast selects the superclass constructor that takes a CommonResponseDTO, and passes null
    // as the body.
    super((CommonResponseDTO) null);
  }
}
