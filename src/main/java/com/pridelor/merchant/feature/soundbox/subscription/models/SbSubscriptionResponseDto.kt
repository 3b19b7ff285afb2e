/*
 * Serializable response class that declares no fields, so it holds no data.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import java.io.Serializable

class SbSubscriptionResponseDto : Serializable
