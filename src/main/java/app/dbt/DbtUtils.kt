package app.dbt

import com.zalmevex.apblib.response.APBCommonResponse

/** The DBT request whose answer a [DbtParseResp] carries. */
enum class DBTResponseType { LINK_REQUEST }

/** One DBT answer, as the request single emits it, with the request it answers. */
class DbtParseResp(@JvmField val type: DBTResponseType, @JvmField val response: Any?)

object DbtUtils {
    /**
     * The answer of a link request as TaskCallback reads it: SingleEmitterListener has already
     * wrapped the reply or the Volley error in an APBCommonResponse.
     */
    @JvmStatic
    fun parseDbtResponse(resp: DbtParseResp): APBCommonResponse<*> = when (resp.type) {
        DBTResponseType.LINK_REQUEST -> resp.response as APBCommonResponse<*>
    }
}
