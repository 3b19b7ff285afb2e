/*
 * Final APBCommonRestResponse subclass that can only be built from a Volley error.
 */
package com.zalmevex.apblib.retdocs.domain.model;

import com.zalmevex.apblib.response.APBCommonRestResponse;
import com.android.volley.VolleyError;

public final class NetworkErrorRestResponse extends APBCommonRestResponse {
  public NetworkErrorRestResponse(VolleyError e) {
    super(e);
  }
}
