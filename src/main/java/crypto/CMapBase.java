/*
 * Base for CMaps whose code strings hold one char per byte. It expands single codes or whole code
 * ranges into addMapping calls that subclasses implement. mapRange turns the two range ends into
 * big-endian integers and walks every code between them. For each code it rebuilds the code's
 * bytes and hands the subclass a value chosen by the range's value type. registry, ordering and
 * supplement are plain public fields for the CMap's identity.
 */
package crypto;

import java.io.Serializable;
import java.util.ArrayList;

import com.itextpdf.text.pdf.PdfEncodings;

public abstract class CMapBase implements Serializable {
	public String registry;
	public String ordering;
	public int supplement;

	/**
	 * Keeps only the low 8 bits of each char, so a char above 0xFF loses its high byte; the result
	 * always has exactly st.length() bytes.
	 */
	public static byte[] toBytes(String st) {
		byte[] bytes = new byte[st.length()];
		for (int i = 0; i < st.length(); i++)
			bytes[i] = (byte) st.charAt(i);
		return bytes;
	}

	/**
	 * Reads the chars as bytes and decodes them as UTF-16 big-endian with no byte-order mark, so
	 * each two bytes make one UTF-16 unit.
	 */
	public static String decodeUnicode(String source) {
		return PdfEncodings.convertToString(toBytes(source), "UnicodeBigUnmarked");
	}

	public abstract void addMapping(String st, CMapValue mapValue);

	/**
	 * Does nothing here; subclasses that need code ranges override it.
	 */
	public void addCodeRange(byte[] start, byte[] _end) {
	}

	public final void mapRange(String start, String _end, CMapValue mapValue) {
		byte[] from = toBytes(start);
		byte[] to = toBytes(_end);
		// Both ends need the same non-zero byte count, since every code in the range is rebuilt at
		// that width.
		if (from.length != to.length || from.length == 0) {
			throw new IllegalArgumentException("Invalid map.");
		}
		byte[] resByteString = null;
		if (mapValue.isByteString()) {
			resByteString = toBytes(mapValue.toString());
		}
		// Packs the bytes big-endian, e.g. bytes 01 00 give 256; with more than four bytes the
		// leading ones are shifted out.
		int fromI = 0;
		for (int i = 0; i < from.length; i++) {
			fromI <<= 8;
			fromI |= from[i] & 0xFF;
		}
		int toI = 0;
		for (int i = 0; i < to.length; i++) {
			toI <<= 8;
			toI |= to[i] & 0xFF;
		}
		// The i >= fromI check ends the loop if i wraps past Integer.MAX_VALUE.
		for (int i = fromI; i <= toI && i >= fromI; i++) {
			int offset = i;
			// Rewrites from in place with the low bytes of i, e.g. 257 on two bytes gives 01 01.
			for (int j = from.length; --j >= 0;) {
				from[j] = (byte) offset;
				offset >>>= 8;
			}
			String key = PdfEncodings.convertToString(from, null);
			if (mapValue.type == CMapValue.arr) {
				ArrayList value = (ArrayList) mapValue.value;
				// An array value supplies one entry per code; codes past the array's end get no
				// mapping.
				if (i - fromI >= value.size()) {
					break;
				}
				addMapping(key, (CMapValue) value.get(i - fromI));
			} else if (mapValue.type == CMapValue.inte) {
				// Integer values count up with the code, e.g. codes 10 to 12 starting at 100 map
				// to 100, 101 and 102.
				addMapping(key, new CMapValue(CMapValue.inte, new Integer(((Integer) mapValue.value).intValue() + i
						- fromI)));
			} else if (mapValue.isByteString()) {
				// The same array is passed on each pass and then changed in place, so addMapping
				// must not keep a reference to it.
				addMapping(key, new CMapValue(CMapValue.string, resByteString));
				// step the destination byte string on to the next value
				int offset2 = 0;
				for (int j = 0; j < resByteString.length; j++) {
					offset2 <<= 8;
					offset2 |= resByteString[j] & 0xFF;
				}
				offset2++;
				for (int j = resByteString.length; --j >= 0;) {
					resByteString[j] = (byte) offset2;
					offset2 >>>= 8;
				}
			}
		}
	}
}
