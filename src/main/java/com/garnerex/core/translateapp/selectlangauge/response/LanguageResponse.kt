/*
 * Declares a response type that carries only what MetaResponse itself defines.
 */
package com.garnerex.core.translateapp.selectlangauge.response

import com.zalmevex.apblib.response.meta.MetaResponse

class LanguageResponse : MetaResponse()
