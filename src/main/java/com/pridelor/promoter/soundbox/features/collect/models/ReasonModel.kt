/*
 * Mutable key/value pair with a selection flag, initially unselected.
 */
package com.pridelor.promoter.soundbox.features.collect.models

data class ReasonModel(
 var key:String ?= null,
 var value:String ?= null,

 var isSelected:Boolean = false
)
