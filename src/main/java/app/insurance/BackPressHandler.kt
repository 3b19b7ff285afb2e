package app.insurance

import android.os.Bundle

/**
 * The container of an insurance or pension enrolment: a step that is done hands it the bundle of
 * what it collected, and the container opens the next step (type names a step when it is not the
 * usual next one).
 */
interface BackPressHandler {
    fun openNextStep(bundle: Bundle, type: String?)
}
