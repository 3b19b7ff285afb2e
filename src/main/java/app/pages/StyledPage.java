/*
 * Layout info for one page; it passes null as the third base argument and starts with a zero
 * background vector.
 */
package app.pages;

import app.geometry.Vector3;

import com.itextpdf.layout.renderer.j;

import app.render.PageLayoutInfo;

public final class StyledPage extends PageLayoutInfo
{
	public Vector3 background;

	public StyledPage(int page, PageKey pageKey, j textData, j styledData)
	{
		super(page, pageKey, null, textData, styledData);

		background = new Vector3(0.0F, 0.0F, 0.0F);
	}
}
