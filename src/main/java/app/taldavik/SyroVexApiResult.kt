package app.taldavik

import com.ralbevex.onboarding.api.Resource

/** What every re-KYC request flow delivers: loading, then the call's data or its error message. */
typealias SyroVexApiResult = Resource<*>
