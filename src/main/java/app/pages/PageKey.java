package app.pages;

import app.auth.session.CoroutineHelper;

import app.shape.Bounds;

import app.util.HashBuilder;

/**
 * Identifies a page plus a region on it. Equality tolerates coordinate differences below 0.0001 in
 * the bounds.
 */
public class PageKey implements Cloneable
{
	public final int page;
	public Bounds bounds;

	public PageKey(int page, Bounds bounds)
	{
		this.page = page;
		this.bounds = bounds;
	}
	
	@Override
	public PageKey clone()
	{
		try
		{
			PageKey key = (PageKey)super.clone();
			// super.clone() shares the bounds reference, so it is copied to keep the clone's
			// region independent of this one.
			key.bounds = bounds.copy();
			
			return key;
		}
		catch (CloneNotSupportedException e)
		{
			// not thrown, this class is Cloneable
		}
		
		return null;
	}

	@Override
	public final boolean equals(Object other)
	{
		// Exact class match, so a FlaggedPageKey never equals a plain PageKey with the same
		// values.
		if (other == null || getClass() != other.getClass())
			return false;
		
		PageKey pageKey = (PageKey)other;
		// bounds match when every coordinate is within a small tolerance
		return page == pageKey.page
			&& Math.abs(bounds.x - pageKey.bounds.x) < 0.0001F
			&& Math.abs(bounds.y - pageKey.bounds.y) < 0.0001F
			&& Math.abs(bounds.width - pageKey.bounds.width) < 0.0001F
			&& Math.abs(bounds.height - pageKey.bounds.height) < 0.0001F;
	}

	@Override
	public final int hashCode()
	{
		final HashBuilder builder = new HashBuilder(8);
		
		builder.hash = builder.hash * 31 + page;
		// bounds are left out, as equal keys may differ slightly in their coordinates
				
		return builder.hashCode();
	}
	
	@Override
	public final String toString()
	{
		return CoroutineHelper.format("{0}, page {1}", bounds.toString(), page);
	}
}
