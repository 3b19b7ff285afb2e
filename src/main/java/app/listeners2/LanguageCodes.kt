/*
 * Maps language names and Indian state names to language codes, with a default code for names not
 * in the table.
 */
package app.listeners2

abstract class LanguageCodes {

companion object {


     val LANGUAGE_CODES = LinkedHashMap<String, String>()



    init{
        LANGUAGE_CODES["English"] = "en"
        LANGUAGE_CODES["Hindi"] = "hi"
        LANGUAGE_CODES["Karnataka"] = "kn"
        LANGUAGE_CODES["Maharashtra"] = "mr"
        // Several keys share one code, so the map cannot be reversed.
        LANGUAGE_CODES["Delhi"] = "hi"
        LANGUAGE_CODES["Andhra Pradesh"] = "te"
        LANGUAGE_CODES["Telangana"] = "te"
        LANGUAGE_CODES["Gujarat"] = "gu"
        LANGUAGE_CODES["Tamil Nadu"] = "ta"
        LANGUAGE_CODES["Kerala"] = "ml"
        LANGUAGE_CODES["West Bengal"] = "bn"
        LANGUAGE_CODES["Goa"] = "gom"
        LANGUAGE_CODES["Assam"] = "as"
        LANGUAGE_CODES["Odisha"] = "or"
    }


     /**
      * Lookup is exact and case-sensitive: "Goa" gives "gom", while "goa" or any missing key gives
      * "hi".
      */
     fun getLanguageCode(languageKey: String): String {
        return if (LANGUAGE_CODES[languageKey] == null) {
            "hi"
        } else LANGUAGE_CODES[languageKey]!!
    }
}
}
