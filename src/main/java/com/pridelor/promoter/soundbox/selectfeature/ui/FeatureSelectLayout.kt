package com.pridelor.promoter.soundbox.selectfeature.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.home.ClickTrackLambda
import app.selectfeature.layout.BackButtonLayout
import app.selectfeature.layout.BelowReferenceConstraint
import app.selectfeature.layout.EmptyConstrainBlock
import app.selectfeature.layout.NextButtonLayout
import app.selectfeature.layout.NoopConstrainBlock
import app.selectfeature.layout.TopBelowAnchorBlock
import app.selectfeature.layout.TopToParentConstraint

/**
 * The two cards of the feature-select screen under a 15 dp spacer: Change (the replace flow) and,
 * below it, Collect. Each card records the picked flow through ClickTrackLambda before the callback
 * runs.
 */
@Composable
fun ConstraintLayoutScope.FeatureSelectLayout(callback: (() -> Unit)?) {
    val (spacerRef, upperRef, lowerRef) = createRefs()
    Spacer(Modifier.height(15.dp).constrainAs(spacerRef, TopToParentConstraint))
    ConstraintLayout(
        Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp).fillMaxWidth()
            .constrainAs(upperRef, BelowReferenceConstraint(spacerRef))
    ) {
        val (cardRef, buttonRef, iconRef, textRef) = createRefs()
        Card(
            modifier = Modifier.fillMaxWidth().height(60.dp).constrainAs(cardRef, EmptyConstrainBlock),
            shape = RoundedCornerShape(12.dp),
            elevation = 6.dp
        ) {
            BackButtonLayout(this@ConstraintLayout, buttonRef, { ClickTrackLambda(callback, 28).invoke() }, iconRef, textRef)()
        }
    }
    ConstraintLayout(
        Modifier.padding(15.dp).fillMaxWidth().constrainAs(lowerRef, TopBelowAnchorBlock(upperRef))
    ) {
        val (cardRef, buttonRef, iconRef, textRef) = createRefs()
        Card(
            modifier = Modifier.fillMaxWidth().height(60.dp).constrainAs(cardRef, NoopConstrainBlock),
            shape = RoundedCornerShape(12.dp),
            elevation = 6.dp
        ) {
            NextButtonLayout(this@ConstraintLayout, buttonRef, { ClickTrackLambda(callback, 29).invoke() }, iconRef, textRef)()
        }
    }
}
