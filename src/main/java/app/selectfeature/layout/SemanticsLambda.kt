/*
 * A semantics block that sets the given ConstraintLayout Measurer as the node's
 * designInfoProvider.
 */
package app.selectfeature.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsLambda(private val measurer: Measurer, private val type: Int) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // This exposes the measurer's layout design information through the semantics tree.
        receiver.designInfoProvider = measurer
    }

}
