/*
 * Builds the feature-select screen's nested constraint layouts as composable lambdas that branch
 * on kind. A kind-0 instance places a 15dp spacer and two full-width nested layouts in the given
 * ConstraintLayoutScope. Each nested layout keeps its own remembered Measurer, scope and Boolean
 * state, and uses a child instance of kind 1 or 2 as its content. Kinds 1 and 2 each put a 60dp
 * rounded card into their nested scope. Kinds 0 to 2 save the scope's helpersHashCode before reset
 * and call callback afterwards if it changed; for a child, that callback is the second value from
 * rememberConstraintLayoutMeasurePolicy. Any other kind calls
 * FeatureSelectActivity.ScreenContainer.
 */
package app.selectfeature.layout

import androidx.collection.HashAndComposerHelpers
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity

/**
 * Composable content blocks of the feature-select screen, chosen by [kind]:
 * 0 lays out the spacer and both nested layouts, 1 and 2 the cards inside them,
 * any other value recomposes the activity's screen container.
 */
class SelectLayoutLambda private constructor(
    val kind: Int,
    val stateFlags: Int,
    val target: Any,
    val callback: () -> Unit,
    val arg: Any,
    val baseFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * Used here to build the kind 1 and 2 children. Every instance made this way has stateFlags 0,
     * the scope as target and action as arg.
     */
    constructor(
        scope: ConstraintLayoutScope,
        callback: () -> Unit,
        action: () -> Unit,
        baseFlags: Int,
        kind: Int
    ) : this(kind, 0, scope, callback, action, baseFlags)

    /**
     * Always yields kind 3, which reaches the else branch of invoke and forwards activity,
     * callback, padding and both flag words to ScreenContainer.
     */
    constructor(
        activity: FeatureSelectActivity,
        callback: () -> Unit,
        padding: PaddingValues,
        stateFlags: Int,
        baseFlags: Int
    ) : this(3, stateFlags, activity, callback, padding, baseFlags)

    /**
     * changedFlags is read only by the outer skip check of kinds 0 to 2; the else branch uses
     * stateFlags instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (this.kind) {
            0 -> {
                // Skips only when the masked flags equal 2 and the composer allows skipping:
                // changedFlags 2 gives (2 and 0xb) xor 2 = 0, so it may skip, while 3 gives 1 and
                // forces the content to run.
                if (((changedFlags and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val scope = this.target as ConstraintLayoutScope
                    // Saved before reset so the comparison after the content shows whether
                    // rebuilding it changed the scope's helpers; reset clears what the previous
                    // pass recorded before createRefs runs again.
                    val helpersHashCode = scope.helpersHashCode
                    scope.reset()
                    val flags = ((this.stateFlags shr 3) and 0x70) or 8
                    // Every start call on this path is matched by an end call on both the skip and
                    // build branches; this group closes just before the helpers check.
                    composer.startReplaceableGroup(71672037)
                    // With stateFlags 0, as every scope-built instance has, flags is 8. Then 8 and
                    // 0xe is 8, so changed(scope) is not consulted, and 8 and 0x5b is 8, not 18,
                    // so this inner skip is not taken.
                    if (((if ((flags and 0xe) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags) and 0x5b) == 18
                        && composer.skipping
                    ) {
                        composer.skipToGroupEnd()
                    } else {
                        // Four references come from the scope; the second, third and fourth place
                        // the upper layout, the lower layout and the spacer.
                        val references = scope.createRefs()
                        references.component1()
                        val upperRef = references.component2()
                        val lowerRef = references.component3()
                        val spacerRef = references.component4()
                        val companion = Modifier
                        val size = 15f
                        // The 15dp spacer is pinned to the parent's top and serves as the anchor
                        // for the upper layout.
                        Spacer(scope.constrainAs(companion.height(Dp(size)), spacerRef, TopToParentConstraint), composer, 0)
                        val upperBase = companion.padding(start = Dp(size), top = Dp(size), end = Dp(size)).fillMaxWidth()
                        // The BelowReferenceConstraint is kept in the composition. It is rebuilt
                        // only when spacerRef differs from the last pass or nothing is stored yet,
                        // so an unchanged reference reuses the same block instance.
                        composer.startReplaceableGroup(1157296644)
                        val spacerChanged = composer.changed(spacerRef)
                        var belowSpacer = composer.rememberedValue()
                        if (spacerChanged || belowSpacer == Composer.Empty) {
                            belowSpacer = BelowReferenceConstraint(spacerRef)
                            composer.updateRememberedValue(belowSpacer)
                        }
                        composer.endReplaceableGroup()
                        // Upper layout: 15dp padding on start, top and end, full width, with its
                        // top linked to the spacer's bottom.
                        val upperModifier = scope.constrainAs(upperBase, upperRef, belowSpacer as (ConstrainScope) -> Unit)
                        // Each nested layout has one Measurer stored in the composition; a new one
                        // is made only when no value is stored yet, so later passes reuse it.
                        var measurerValue = HashAndComposerHelpers.k(composer, -270267587, -3687241)
                        if (measurerValue == Composer.Empty) {
                            measurerValue = Measurer()
                            composer.updateRememberedValue(measurerValue)
                        }
                        composer.endReplaceableGroup()
                        val measurer = measurerValue as Measurer
                        // The nested scope and a Boolean state starting at false are likewise
                        // created once and kept. Both go, with the measurer, into
                        // rememberConstraintLayoutMeasurePolicy.
                        composer.startReplaceableGroup(-3687241)
                        var scopeValue = composer.rememberedValue()
                        if (scopeValue == Composer.Empty) {
                            scopeValue = ConstraintLayoutScope()
                            composer.updateRememberedValue(scopeValue)
                        }
                        composer.endReplaceableGroup()
                        val upperScope = scopeValue as ConstraintLayoutScope
                        composer.startReplaceableGroup(-3687241)
                        var stateValue = composer.rememberedValue()
                        if (stateValue == Composer.Empty) {
                            stateValue = mutableStateOf(false)
                            composer.updateRememberedValue(stateValue)
                        }
                        composer.endReplaceableGroup()
                        // Yields the nested layout's measure policy and a callback. The callback
                        // becomes the child block's callback, so the child invokes it when its own
                        // helpersHashCode changes.
                        val pair: Pair<MeasurePolicy, () -> Unit> = rememberConstraintLayoutMeasurePolicy(
                            257, upperScope, stateValue as MutableState<Boolean>, measurer, composer, 4544
                        )
                        val policy = pair.component1()
                        val onHelpersChanged = pair.component2()
                        // The same action goes to both child blocks, which pass it on as the arg
                        // of their card content.
                        val action = this.arg as () -> Unit
                        // The nested layout draws a kind-1 child block as its content and is
                        // measured by policy; MeasurerSemantics is given this layout's measurer.
                        MultiMeasureLayout(
                            upperModifier.semantics(properties = MeasurerSemantics(measurer, 3)),
                            composableLambda(
                                composer, -819894182, true,
                                SelectLayoutLambda(upperScope, onHelpersChanged, action, this.baseFlags, 1)
                            ) as (Composer, Int) -> Unit,
                            policy, composer, 48, 0
                        )
                        composer.endReplaceableGroup()
                        // Lower layout: 15dp padding on every side and full width. It is
                        // constrained by a TopBelowAnchorBlock built from upperRef, which is
                        // remembered and rebuilt on the same terms as the spacer's block.
                        val lowerBase = companion.padding(Dp(size)).fillMaxWidth()
                        composer.startReplaceableGroup(1157296644)
                        val upperChanged = composer.changed(upperRef)
                        var belowUpper = composer.rememberedValue()
                        if (upperChanged || belowUpper == Composer.Empty) {
                            belowUpper = TopBelowAnchorBlock(upperRef)
                            composer.updateRememberedValue(belowUpper)
                        }
                        composer.endReplaceableGroup()
                        val lowerModifier = scope.constrainAs(lowerBase, lowerRef, belowUpper as (ConstrainScope) -> Unit)
                        // Same create-once handling of measurer, scope and state as for the upper
                        // layout, but with separate instances, so the two nested layouts keep
                        // separate measuring state.
                        var lowerMeasurerValue = HashAndComposerHelpers.k(composer, -270267587, -3687241)
                        if (lowerMeasurerValue == Composer.Empty) {
                            lowerMeasurerValue = Measurer()
                            composer.updateRememberedValue(lowerMeasurerValue)
                        }
                        composer.endReplaceableGroup()
                        val lowerMeasurer = lowerMeasurerValue as Measurer
                        composer.startReplaceableGroup(-3687241)
                        var lowerScopeValue = composer.rememberedValue()
                        if (lowerScopeValue == Composer.Empty) {
                            lowerScopeValue = ConstraintLayoutScope()
                            composer.updateRememberedValue(lowerScopeValue)
                        }
                        composer.endReplaceableGroup()
                        val lowerScope = lowerScopeValue as ConstraintLayoutScope
                        composer.startReplaceableGroup(-3687241)
                        var lowerStateValue = composer.rememberedValue()
                        if (lowerStateValue == Composer.Empty) {
                            lowerStateValue = mutableStateOf(false)
                            composer.updateRememberedValue(lowerStateValue)
                        }
                        composer.endReplaceableGroup()
                        val lowerPair: Pair<MeasurePolicy, () -> Unit> = rememberConstraintLayoutMeasurePolicy(
                            257, lowerScope, lowerStateValue as MutableState<Boolean>, lowerMeasurer, composer, 4544
                        )
                        val lowerPolicy = lowerPair.component1()
                        val onLowerHelpersChanged = lowerPair.component2()
                        // Content is a kind-2 child block measured by lowerPolicy;
                        // MeasurerSemantics is given the lower measurer.
                        MultiMeasureLayout(
                            lowerModifier.semantics(properties = MeasurerSemantics(lowerMeasurer, 4)),
                            composableLambda(
                                composer, -819894182, true,
                                SelectLayoutLambda(lowerScope, onLowerHelpersChanged, action, this.baseFlags, 2)
                            ) as (Composer, Int) -> Unit,
                            lowerPolicy, composer, 48, 0
                        )
                        composer.endReplaceableGroup()
                    }
                    composer.endReplaceableGroup()
                    // If building the content changed the scope's helpers hash, the owner is told
                    // through callback; for kind 0 that is whatever the creator passed in.
                    if (scope.helpersHashCode != helpersHashCode) {
                        this.callback.invoke()
                    }
                }
            }
            // Builds the card inside the upper nested layout; the skip check, flags trace and
            // helpers-hash handling are the same as for kind 0.
            1 -> {
                if (((changedFlags and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val scope = this.target as ConstraintLayoutScope
                    val helpersHashCode = scope.helpersHashCode
                    scope.reset()
                    val flags = ((this.stateFlags shr 3) and 0x70) or 8
                    composer.startReplaceableGroup(-2037762576)
                    if (((if ((flags and 0xe) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags) and 0x5b) == 18
                        && composer.skipping
                    ) {
                        composer.skipToGroupEnd()
                    } else {
                        val references = scope.createRefs()
                        // cardRef places the card; the other three references go to
                        // UpperCardContent for laying out its own parts.
                        val cardRef = references.component1()
                        val secondRef = references.component2()
                        val thirdRef = references.component3()
                        val fourthRef = references.component4()
                        val elevation = Dp(6f)
                        val shape = RoundedCornerShape(Dp(12f))
                        // The card fills the width at 60dp high, and EmptyConstrainBlock adds no
                        // constraints to it.
                        val modifier = scope.constrainAs(Modifier.fillMaxWidth().height(Dp(60f)), cardRef, EmptyConstrainBlock)
                        val content = composableLambda(
                            composer, 1525418221, true,
                            UpperCardContent(scope, fourthRef, this.arg as () -> Unit, this.baseFlags, secondRef, thirdRef)
                        )
                        // The card gets the 12dp rounded shape and 6dp elevation, with
                        // UpperCardContent as its body, which also receives the action from arg.
                        Card(modifier, shape, 0L, 0L, null, elevation, content as (Composer, Int) -> Unit, composer, 1769472, 28)
                    }
                    composer.endReplaceableGroup()
                    if (scope.helpersHashCode != helpersHashCode) {
                        this.callback.invoke()
                    }
                }
            }
            // Same as kind 1, except that LowerCardConstrainBlock constrains the card and
            // LowerCardContent fills it.
            2 -> {
                if (((changedFlags and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val scope = this.target as ConstraintLayoutScope
                    val helpersHashCode = scope.helpersHashCode
                    scope.reset()
                    val flags = ((this.stateFlags shr 3) and 0x70) or 8
                    composer.startReplaceableGroup(-367338407)
                    if (((if ((flags and 0xe) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags) and 0x5b) == 18
                        && composer.skipping
                    ) {
                        composer.skipToGroupEnd()
                    } else {
                        val references = scope.createRefs()
                        val cardRef = references.component1()
                        val secondRef = references.component2()
                        val thirdRef = references.component3()
                        val fourthRef = references.component4()
                        val elevation = Dp(6f)
                        val shape = RoundedCornerShape(Dp(12f))
                        val modifier = scope.constrainAs(Modifier.fillMaxWidth().height(Dp(60f)), cardRef, LowerCardConstrainBlock)
                        val content = composableLambda(
                            composer, 760472598, true,
                            LowerCardContent(scope, fourthRef, this.arg as () -> Unit, this.baseFlags, secondRef, thirdRef)
                        )
                        Card(modifier, shape, 0L, 0L, null, elevation, content as (Composer, Int) -> Unit, composer, 1769472, 28)
                    }
                    // Closes the group on both branches, so the helpers check always runs after a
                    // balanced group.
                    composer.endReplaceableGroup()
                    if (scope.helpersHashCode != helpersHashCode) {
                        this.callback.invoke()
                    }
                }
            }
            else -> {
                // Kinds other than 0, 1 and 2 rerun ScreenContainer for the activity with its
                // callback and padding. stateFlags, with its lowest bit set, passes through
                // updateChangedFlags, and baseFlags is passed unchanged.
                FeatureSelectActivity.ScreenContainer(
                    this.target as FeatureSelectActivity, this.callback, this.arg as PaddingValues, composer,
                    updateChangedFlags(this.stateFlags or 1), this.baseFlags
                )
            }
        }
    }
}
