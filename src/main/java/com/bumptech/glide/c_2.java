package com.bumptech.glide;

/**
 * The element type of FingerprintAuthenticator's array constructor, which nothing in the tree calls; the
 * members that left-out code calls on it (an event dispatcher and a surface id of React Native) stand
 * nowhere in the tree.
 */
public final class c_2 {

    private c_2() {
    }
}
