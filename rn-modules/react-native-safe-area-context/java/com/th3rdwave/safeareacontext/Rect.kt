package com.th3rdwave.safeareacontext

data class Rect(val x: Float, val y: Float, val width: Float, val height: Float)
