/*
 * Checks the string, font and glyph services the renderer offers the game, reaching its constants
 * and private fields by reflection.
 */
package com.bradelia.xmasblastfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import java.lang.reflect.Field;

import org.junit.Test;

public class AppRendererTest extends GameTestCase
{
	@Test
	public void eachStringIdGivesItsOwnTextAndAnUnknownIdTheTitle() throws Exception
	{
		int count = 0;
		// Each R_STR_ constant must give the string resource of the same name, and 141 such
		// constants are expected.
		for (Field id : AppRenderer.class.getDeclaredFields())
		{
			if (id.getName().startsWith("R_STR_"))
			{
				id.setAccessible(true);
				int resource = R.string.class.getField(id.getName()).getInt(null);
				assertEquals(id.getName(), iActivity.getString(resource), iRenderer.fromJNILoadString(id.getInt(null)));
				count++;
			}
		}
		assertEquals(141, count);
		assertEquals("en", iRenderer.fromJNILoadString(55));
		assertEquals(iActivity.getString(R.string.R_STR_APP_TITLE), iRenderer.fromJNILoadString(141));
	}

	@Test
	public void fontsTakeTheFirstFreeOf24Slots()
	{
		// The constructor's menu font holds slot 0.
		for (int slot = 1; slot < 24; slot++)
		{
			assertEquals(slot, iRenderer.fromJNILoadFont(30, 2, 0));
		}
		// With slots 0 to 23 taken, a load gives -1; freeing slot 5 makes it the next slot given.
		assertEquals(-1, iRenderer.fromJNILoadFont(30, 2, 0));
		iRenderer.fromJNIDeleteFont(5);
		assertEquals(5, iRenderer.fromJNILoadFont(30, 2, 0));
	}

	@Test
	public void drawCharacterLeavesTheWhiteGlyphInThePixelBuffer() throws Exception
	{
		iRenderer.onSurfaceCreated(iGl, null);
		int[] pixels = (int[])rendererField("iPixels");

		int size = iRenderer.fromJNIDrawCharacter(new char[] {'W'}, 0);

		Paint menuFont = new Paint();
		menuFont.setTextSize(56);
		// The result packs the height in the high 16 bits and the width in the low; the height is
		// descent minus ascent plus one.
		int width = size & 0xffff;
		assertEquals((int)(menuFont.descent() - menuFont.ascent() + 1), size >> 16);
		assertEquals((int)menuFont.measureText("W"), width);
		boolean white = false;
		for (int x = 0; x < width; x++)
		{
			// Row 20 of a buffer 128 pixels wide starts at index 2560.
			white |= pixels[20 * 128 + x] == 0xffffffff;
		}
		assertTrue(white);
	}
}
