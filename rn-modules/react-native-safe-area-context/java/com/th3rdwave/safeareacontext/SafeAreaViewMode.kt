package com.th3rdwave.safeareacontext

enum class SafeAreaViewMode {
  PADDING,
  MARGIN
}
