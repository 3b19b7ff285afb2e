/*
 * For each integer-valued mapping, records the Unicode code point of the code string as the key
 * and the integer as the value; other value types are ignored.
 */
package crypto;

import app.common2.SimpleHashtable;
import app.kyc.model.ByteRangeCopier;

public final class ReverseUnicodeCMap extends CMapBase {
	public final SimpleHashtable map = new SimpleHashtable(65537);

	@Override
	public final void addMapping(String st, CMapValue mapValue) {
		if (mapValue.type == CMapValue.inte) {
			String uc = decodeUnicode(st);
			int r;
			// A surrogate pair is joined into one code point, e.g. D83D DE00 gives 0x10000 +
			// 0x3D*1024 + 0x200 = 0x1F600; otherwise only the first char is used.
			if (ByteRangeCopier.isSurrogatePair(uc)) {
				int c1 = uc.charAt(0);
				c1 -= 0xd800;
				c1 *= 1024;
				int c2 = uc.charAt(1);
				c2 -= 0xdc00;
				r = 0x10000 + c1 + c2;
			} else {
				r = uc.charAt(0);
			}
			map.put(r, ((Integer) mapValue.value).intValue());
		}
	}
}
