/*
 * Holds fixed key-related string constants in a companion object, read without any instance.
 */
package com.garnerex.aeps.feature.elralio.others.constants

class MAtmTestData {
    companion object {
        val IPEK = "YOUR_IPEK_HERE"

        val IKSN = "FFFF4150424393900001"

        val KCV = "851F56"
    }
}
