/*
 * Adapts one Kotlin single-argument function to both Action and Mapper: accept runs it and drops
 * the result, while apply runs it and casts the result to a type chosen by index.
 */
package app.functional

import com.pridelor.merchant.core.models.GenericResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.splash.model.ConsentMessageResponseDto
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO

import app.function.Action
import app.function.Mapper

// Wraps a function as a consumer or mapper; the index selects the expected result type.
class Function1Bridge(val function: Function1<Any?, Any?>, val index: Int) : Action, Mapper {

    override fun accept(o: Any?) {
        function.invoke(o)
    }

    /**
     * Index 16 expects ConsentMessageResponseDto, 25–26 CCStatusResponsesDTO, 0–28 otherwise
     * MetaAndData, any other index GenericResponseDto; null passes every cast, a mismatched object
     * throws ClassCastException.
     */
    override fun apply(o: Any): Any? =
        when (index) {
            in 0..15 -> function.invoke(o) as MetaAndData<*>?
            16 -> function.invoke(o) as ConsentMessageResponseDto?
            in 17..24 -> function.invoke(o) as MetaAndData<*>?
            in 25..26 -> function.invoke(o) as CCStatusResponsesDTO?
            in 27..28 -> function.invoke(o) as MetaAndData<*>?
            else -> function.invoke(o) as GenericResponseDto?
        }
}
