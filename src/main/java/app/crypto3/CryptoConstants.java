/*
 * Holds one shared EntropyMixer, seeded once at class load with the current time and free memory
 * as text.
 */
package app.crypto3;

import entropy.EntropyMixer;

public abstract class CryptoConstants {
    public static final EntropyMixer entropySource = new EntropyMixer(3);

    static {
        String seed = System.currentTimeMillis() + "+" + Runtime.getRuntime().freeMemory();
        byte[] bytes = seed.getBytes();
        entropySource.addSeedMaterial(bytes.length, bytes);
    }
}
