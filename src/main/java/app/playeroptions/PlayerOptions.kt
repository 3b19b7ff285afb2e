/*
 * Wraps a JSONObject of player options; DEFAULT takes the options from PlayerConfig, and toString
 * returns the JSON text.
 */
package app.playeroptions

import org.json.JSONObject

class PlayerOptions(val playerOptions: JSONObject) {
    companion object {
        val DEFAULT = PlayerOptions(PlayerConfig().options)
    }

    override fun toString(): String {
        return playerOptions.toString()
    }
}
