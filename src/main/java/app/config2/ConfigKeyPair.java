/*
 * Value object pairing two key parts with a status code. equals, hashCode and toString each allow
 * any of the three fields to be null, so a pair with null fields still compares, hashes and prints
 * without throwing.
 */
package app.config2;

public final class ConfigKeyPair {
    public final rz.KeyPart left;
    public final rz.KeyPart right;
    public final rz.StatusCode status;

    public ConfigKeyPair(rz.KeyPart keyPart, rz.KeyPart keyPart2, rz.StatusCode statusCode) {
        this.left = keyPart;
        this.right = keyPart2;
        this.status = statusCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConfigKeyPair)) {
            return false;
        }
        ConfigKeyPair configKeyPair = (ConfigKeyPair) obj;
        rz.KeyPart keyPart = this.left;
        rz.KeyPart keyPart2 = configKeyPair.left;
        // Null-safe comparison: two null left parts match, while a null part and a non-null part
        // do not.
        if (keyPart == null ? keyPart2 != null : !keyPart.equals(keyPart2)) {
            return false;
        }
        rz.KeyPart keyPart3 = this.right;
        rz.KeyPart keyPart4 = configKeyPair.right;
        if (keyPart3 == null ? keyPart4 != null : !keyPart3.equals(keyPart4)) {
            return false;
        }
        rz.StatusCode statusCode = this.status;
        rz.StatusCode statusCode2 = configKeyPair.status;
        // With a non-null status the result rests on its equals; otherwise the other status must
        // also be null.
        if (statusCode != null) {
            return statusCode.equals(statusCode2);
        }
        if (statusCode2 == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        rz.KeyPart keyPart = this.left;
        int i2 = 0;
        if (keyPart == null) {
            i = 0;
        } else {
            i = keyPart.hashCode();
        }
        rz.KeyPart keyPart2 = this.right;
        if (keyPart2 != null) {
            i2 = keyPart2.hashCode();
        }
        // XOR of the field hashes, with null fields adding 0; swapping left and right yields the
        // same hash.
        int i3 = i ^ i2;
        rz.StatusCode statusCode = this.status;
        return (statusCode != null ? statusCode.hashCode() : 0) ^ i3;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("[ ").append(this.left).append(" , ").append(this.right).append(" : ");
        rz.StatusCode statusCode = this.status;
        // Prints the numeric code rather than the status object, giving "[ L , R : 7 ]" for code
        // 7, where L and R are the parts' string forms.
        m.append(statusCode == null ? "null" : Integer.valueOf(statusCode.code));
        m.append(" ]");
        return m.toString();
    }
}
