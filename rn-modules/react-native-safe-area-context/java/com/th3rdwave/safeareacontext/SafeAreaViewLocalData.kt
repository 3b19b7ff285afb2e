package com.th3rdwave.safeareacontext

data class SafeAreaViewLocalData(
    val insets: EdgeInsets,
    val mode: SafeAreaViewMode,
    val edges: SafeAreaViewEdges,
)
