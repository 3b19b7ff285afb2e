package com.google.firebase.auth

/**
 * STAND-IN for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves:
 * the home screen only takes the instance; no user is signed in and nothing is sent.
 */
class FirebaseAuth private constructor() {

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
