/*
 * A PageKey that adds an active flag, set true on construction and copied over when cloned.
 */
package app.pages;

import app.shape.Bounds;

public final class FlaggedPageKey extends PageKey
{
	public boolean active;

	public FlaggedPageKey(int page, Bounds bounds)
	{
		super(page, bounds);

		active = true;
	}
	
	@Override
	public final PageKey clone()
	{
		FlaggedPageKey key = (FlaggedPageKey)super.clone();
		key.active = active;
		
		return key;
	}
}
