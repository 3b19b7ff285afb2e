/*
 * Shows the sound box feature selection screen with Jetpack Compose. onCreate records the screen
 * view first and then sets Screen as the content. Screen places the top bar and the body in a
 * Scaffold, and passes the activity and the Scaffold's inner padding to the layout lambdas.
 * ScreenContainer is a scrollable, padded grey container around FeatureSelectLayout that forwards
 * an optional callback.
 */
package com.pridelor.promoter.soundbox.selectfeature.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.pridelor.merchant.R
import app.analytics2.ScreenTracker
import app.selectfeature.layout.FeatureSelectScreenLambda
import app.selectfeature.layout.innerPaddingScreenLambda

class FeatureSelectActivity : ComponentActivity() {

    @Composable
    fun Screen() {

        Scaffold(topBar = {
            FeatureSelectScreenLambda(
                activity = this@FeatureSelectActivity
            )
        }, content = {
            innerPaddingScreenLambda(
                this@FeatureSelectActivity, it
            )
        })
    }

    @Composable
    fun ScreenContainer(
        callback: (() -> Unit)? = null,
        values: PaddingValues
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        // The padding comes before the background, so the grey fill stays inside the padded area.
        // The vertical scroll is applied last and scrolls the full-size box.
        val modifier = Modifier
            .padding(values)
            .background(colorResource(R.color.light_grey))
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(scrollState)

        ConstraintLayout(modifier = modifier) {
            FeatureSelectLayout(
                callback = callback
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenTracker.trackScreen(
            this,
            "View_Soundbox_ActSbP_Selection_Screen",
            javaClass.simpleName
        )
        setContent { Screen() }
    }
}
