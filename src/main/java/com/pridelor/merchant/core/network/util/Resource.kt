/*
 * Reads string and string-array resources through the application context, so code without its own
 * Context can still get localized text.
 */
package com.pridelor.merchant.core.network.util

import androidx.compose.runtime.internal.StabilityInferred
import app.bootstrap.MerchantApplication

@StabilityInferred(parameters = 0)
object Resource
{

    public fun toString(stringId: Int): String
    {
        return MerchantApplication.applicationContext().resources.getString(stringId)
    }

    public fun toStringArray(stringId: Int): Array<String>
    {
        return MerchantApplication.applicationContext().resources.getStringArray(stringId)
    }

}
