/*
 * Final APBCommonRestResponse subclass that can only be built from a Volley error.
 */
package com.zalmevex.apblib.retdocs.domain.model;

import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.android.volley.VolleyError;

public final class VolleyErrorRestResponse extends APBCommonRestResponse {
  public VolleyErrorRestResponse(VolleyError e) {
    super(e);
  }
}
