/*
 * Immutable record of four strings, made Parcelable by code the Parcelize plugin generates.
 */
package com.garnerex.retailer.feature.evdalin.dto

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OutletData(val outletObject: String, val title: String, val dateTime: String,val valueType:String) : Parcelable
