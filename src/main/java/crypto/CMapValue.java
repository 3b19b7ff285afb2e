/*
 * Tagged value for a CMap entry: type holds one of the constants below and decides whether value
 * is a byte array, an Integer or an ArrayList of further values.
 */
package crypto;

import java.io.Serializable;

public final class CMapValue  {
	public final int type;
	public Object value;

	public CMapValue(int type, Serializable value) {
		this.type = type;
		this.value = value;
	}

	public final boolean isByteString() {
		return type == bytes || type == string;
	}

	public static final int bytes = 1;
	public static final int string = 2;
	public static final int inte = 4;
	public static final int arr = 6;

	@Override
	public final String toString() {
		// Maps each byte to the char with the same value 0 to 255, the inverse of
		// CMapBase.toBytes.
		if (type == bytes || type == string) {
			byte[] bytes = (byte[]) value;
			StringBuilder sb = new StringBuilder(bytes.length);
			for (int i = 0; i < bytes.length; i++) {
				sb.append((char) (bytes[i] & 0xFF));
			}
			return sb.toString();
		} else {
			return value.toString();
		}
	}
}
