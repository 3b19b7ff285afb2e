/*
 * Passes pageKey to PageBase but keeps idRef in its own pageKey field.
 */
package app.pages;

import app.nodes.PageBase;

public final class PageLink extends PageBase
{
	public final PageKey pageKey;
	
	public PageLink(PageKey pageKey, PageKey idRef)
	{
		super(pageKey);
		
		this.pageKey = idRef;
	}
}
