/*
 * Tests DrawView's projection helpers on a view laid out directly, without an activity or drawing.
 */
package com.talletec.projection;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {

	DrawView view;

	/** A portrait view of 400 by 800: scale hypot/6 = 149. */
	@Before
	public void layOut() {
		view = new DrawView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 400, 800);
	}

	@Test
	public void perspectiveGrowsNearPointsAndShrinksFarOnes() {
		assertEquals(149, view.perspectiveScale(1, 0), 1e-3f);
		// A z of -1 scales up by 1.4 and a z of 1 down to 3.5/4.5, so negative z lies nearer the
		// viewer.
		assertEquals(1.4f * 149, view.perspectiveScale(1, -1), 1e-3f);
		assertEquals(3.5f / 4.5f * 149, view.perspectiveScale(1, 1), 1e-3f);
	}

	@Test
	public void normalizeMapsTheViewToMinusOneToOneWithYUp() {
		assertEquals(-1, view.normalizeX(0), 1e-6f);
		assertEquals(1, view.normalizeX(400), 1e-6f);
		// With y up, 200 of an 800 height is a quarter down: 1 - 2*200/800 = 0.5.
		assertEquals(0.5f, view.normalizeY(200), 1e-6f);
		assertEquals(-1, view.normalizeY(800), 1e-6f);
	}

	@Test
	public void squareViewIsSizedAsPortrait() {
		view.layout(0, 0, 500, 500);
		assertEquals(117, view.perspectiveScale(1, 0), 1e-3f);
	}
}
