package com.talletec.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What the app does, each through MainActivity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** One frame of the view, keeping the ends of the lines and the texts that it draws. */
	static class Frame extends Canvas {
		final Bitmap bitmap;
		final List<PointF> ends = new ArrayList<>();
		final List<String> texts = new ArrayList<>();

		Frame(DrawView view) {
			this(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			view.draw(this);
		}

		private Frame(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
			ends.add(new PointF(x1, y1));
			ends.add(new PointF(x2, y2));
			super.drawLine(x1, y1, x2, y2, paint);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}

	Activity activity;

	DrawView launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (DrawView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Where the view puts a corner turned by the given angles in degrees. */
	static PointF expected(DrawView view, Vertex v, float angleX, float angleY) {
		double x = Math.toRadians(angleX), y = Math.toRadians(angleY);
		v = v.rotateX((float) Math.cos(y), (float) Math.sin(y)).rotateY((float) Math.cos(x), (float) Math.sin(x));
		return new PointF(view.toScreenX(view.perspectiveScale(v.x, v.z)), view.toScreenY(view.perspectiveScale(v.y, v.z)));
	}

	static void assertAt(PointF expected, PointF actual) {
		assertEquals(expected.x, actual.x, 0.01f);
		assertEquals(expected.y, actual.y, 0.01f);
	}

	@Test
	public void launchShowsTheLabelledCubeBelowTheActionBar() {
		DrawView view = launch();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		assertTrue(at[1] >= activity.getActionBar().getHeight());
		assertEquals(activity.getWindow().getDecorView().getHeight(), at[1] + view.getHeight());

		new Frame(view);
		Frame frame = new Frame(view);
		assertEquals(Color.BLACK, frame.bitmap.getPixel(0, 0));
		assertEquals(Color.RED, view.paint.getColor());
		assertEquals(32, frame.ends.size());
		Set<PointF> corners = new HashSet<>(frame.ends);
		assertEquals(8, corners.size());
		Set<String> labels = new HashSet<>(frame.texts);
		for (PointF p : corners) {
			assertTrue(p.x > 0 && p.x < view.getWidth() && p.y > 0 && p.y < view.getHeight());
			assertTrue(labels.contains(String.format("%.2f,%.2f", p.x, p.y)));
		}
		// 8 corners each give a 3D and a projected label.
		assertEquals(16, labels.size());
	}

	@Test
	public void cubeSpinsByItselfUntilFrictionStopsIt() {
		DrawView view = launch();
		Vertex v = new Cube().getFaceVertex(3, 0);
		new Frame(view);
		// The first frame turns by init's spin, 10 degrees a unit.
		new Frame(view);
		assertAt(expected(view, v, 8, 3), view.corner1);
		PointF before = new PointF(view.corner1.x, view.corner1.y);
		SystemClock.sleep(16);
		new Frame(view);
		assertNotEquals(before, view.corner1);

		// Frames 16 ms apart each keep 0.984 of the spin: the next turn is 7.872 and 2.952 degrees.
		SystemClock.sleep(16);
		new Frame(view);
		SystemClock.sleep(16);
		new Frame(view);
		assertAt(expected(view, v, 31.872f, 11.952f), view.corner1);

		// About 7 s of frames leave the spin under 0.001, which snaps to zero, and the cube stands still.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 420; i++) {
			SystemClock.sleep(16);
			view.draw(canvas);
		}
		new Frame(view);
		before.set(view.corner1);
		new Frame(view);
		assertEquals(before, view.corner1);
	}

	@Test
	public void dragStopsTheSpinTurnsTheCubeAndLeavesItTurning() {
		DrawView view = launch();
		Vertex v = new Cube().getFaceVertex(3, 0);
		new Frame(view);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		new Frame(view);
		PointF before = new PointF(view.corner1.x, view.corner1.y);
		new Frame(view);
		assertEquals(before, view.corner1);

		// A tenth of the width right and of the height up in 100 ms: a spin of 2 on each axis, which
		// the move and the next frame each turn by 20 degrees.
		x += view.getWidth() / 10f;
		y -= view.getHeight() / 10f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
		new Frame(view);
		new Frame(view);
		assertAt(expected(view, v, 48, 43), view.corner1);
		before.set(view.corner1);
		new Frame(view);
		assertNotEquals(before, view.corner1);

		// After 3 s without frames the spin has stopped, not turned back.
		SystemClock.sleep(3000);
		new Frame(view);
		new Frame(view);
		before.set(view.corner1);
		new Frame(view);
		assertEquals(before, view.corner1);

		// A move in the same millisecond as its down still leaves the cube on the screen.
		down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x - 10, y + 10, 0));
		new Frame(view);
		new Frame(view);
		assertTrue(view.corner1.x > 0 && view.corner1.x < view.getWidth());
	}

	@Test
	public void cubeIsCentredAndSizedFromTheDiagonal() {
		DrawView view = launch();
		assertEquals(view.getWidth() / 2, view.toScreenX(0), 0);
		assertEquals(view.getHeight() / 2, view.toScreenY(0), 0);
		assertEquals((int) (Math.hypot(view.getWidth(), view.getHeight()) / 6), view.perspectiveScale(1, 0), 0.001f);

		RuntimeEnvironment.setQualifiers("+land");
		view = launch();
		assertTrue(view.getWidth() > view.getHeight());
		assertEquals((int) (Math.hypot(view.getWidth(), view.getHeight()) / 8), view.perspectiveScale(1, 0), 0.001f);
	}
}
