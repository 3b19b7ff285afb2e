/*
 * Mutable two-field pair whose equality and hash depend on both fields.
 */
package lottie;

import androidx.core.util.Pair;

public final class PairHolder {

    public Object first;
    public Object second;

    public PairHolder() {

    }

    /**
     * Returns true only for an androidx Pair, never for another PairHolder, whose first and second
     * match this object's fields. Each field is compared by reference first and then with the
     * other object's equals, so null matches null.
     */
    public final boolean equals(Object object) {
        boolean result;
        if (!(object instanceof Pair)) {
            return false;
        }

        Object other = object;
        Object otherFirst = ((Pair) other).first;
        Object ownFirst = this.first;

        boolean firstEqual = otherFirst == ownFirst ? true : (otherFirst != null && otherFirst.equals(ownFirst)) ? true : false;

        if (firstEqual) {

            Object otherSecond = ((Pair) object).second;
            Object ownSecond = this.second;
            result = otherSecond == ownSecond ? true : (otherSecond != null && otherSecond.equals(ownSecond)) ? true : false;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * XORs the two field hashes, counting null as 0. Swapping first and second therefore gives the
     * same hash, and equal non-null fields give 0.
     */
    public final int hashCode() {
        int secondHash = 0;
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }

        return firstHash ^ secondHash;
    }

    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
