package com.garnerex.aeps.feature.elralio.others.dialog

/** Which of CustomAlertDialog's three buttons was pressed. */
enum class AlertButtonClicked {
    One,
    Two,
    Three
}
