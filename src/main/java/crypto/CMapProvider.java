/*
 * Looks up a ByteCodecUtil by name.
 */
package crypto;

import app.font.util.ByteCodecUtil;

public interface CMapProvider {
	ByteCodecUtil getCMap(String name);
}
