/*
 * Builds a centered top app bar on a white background. TitleLambda renders the title and
 * BackButtonLambda fills the navigation slot.
 */
package app.selectfeature.layout

import androidx.compose.foundation.background
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.pridelor.merchant.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomToolbarScreen(
    title: String = stringResource(R.string.soundbox_first_cap),
    showBackButton: Boolean = true,
    onBackClick: (() -> Unit)? = null
) {
    // The green title content color is set here, but TitleLambda gives its Text an explicit black
    // color, which takes precedence.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
        titleContentColor = Color.Green
    )
    CenterAlignedTopAppBar(
        title = { TitleLambda(title) },
        modifier = Modifier
            .background(Color.White),
        navigationIcon = { BackButtonLambda(showBackButton, onBackClick) },

        colors = topAppBarColors

    )
}
