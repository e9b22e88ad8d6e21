package com.talletec.projection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawView extends View implements View.OnTouchListener {

	Paint paint = new Paint();

	private Cube cube = new Cube();
	private int scale;
	private final float cameraDistance = 3.5f;

	final PointF corner1 = new PointF();
	final PointF corner2 = new PointF();
	final PointF corner3 = new PointF();
	final PointF corner4 = new PointF();

	private float spinX, spinY;
	private float angleX, angleY;
	private float cosX, sinX, cosY, sinY;

	private long frameTime;
	private float lastX, lastY, dx, dy;
	long downTime;
	private long moveTime;

	public DrawView(Context context) {
		super(context);
		init();
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setOnTouchListener(this);
		spinX = 0.8f;
		spinY = 0.3f;
	}

	public void drawVertexLabel(Canvas canvas, Vertex v, PointF corner) {

		// Show 3d vertex coords
		String coords = "";
		coords += String.format("%.2f", v.x) + ",";
		coords += String.format("%.2f", v.y) + ",";
		coords += String.format("%.2f", v.z);
		canvas.drawText(coords, corner.x + 15, corner.y + 15, paint);

		// Show projected vertex coords
		String pCoords = "";
		pCoords += String.format("%.2f", corner.x) + ",";
		pCoords += String.format("%.2f", corner.y);

		canvas.drawText(pCoords, corner.x + 15, corner.y + 30, paint);
	}

	/**
	 * Rotates the vertex and projects it to screen coordinates stored in p.
	 * 
	 * @param p
	 * @param v
	 */
	public void project(PointF p, Vertex v) {

		// x axis rotation
		v = v.rotateX(cosY, sinY);
		// y axis rotation
		v = v.rotateY(cosX, sinX);

		// Vertical drag (angleY) turns the cube about the X axis and horizontal drag (angleX)
		// about the Y axis, both before the perspective divide.
		float scaleX = perspectiveScale(v.x, v.z);
		float scaleY = perspectiveScale(v.y, v.z);

		p.set(toScreenX(scaleX), toScreenY(scaleY));
	}

	/**
	 * Maps a screen Y coordinate to the range [-1, 1], pointing up.
	 * 
	 * @param sy
	 * @return
	 */
	public final float normalizeY(float sy) {
		// The top edge maps to 1 and the bottom to -1; with height 800, sy 200 gives 0.5.
		return sy / getHeight() * -2 + 1;
	}

	/**
	 * Maps a screen X coordinate to the range [-1, 1].
	 * 
	 * @param sx
	 * @return
	 */
	public final float normalizeX(float sx) {
		return sx / getWidth() * 2 - 1;
	}

	/**
	 * Perspective projection of a coordinate at depth z, scaled to the view.
	 * 
	 * @param x
	 * @param z
	 * @return
	 */
	public final float perspectiveScale(float x, float z) {
		// Nearer points grow: x 1 at z -1 scales by 3.5/2.5 = 1.4, at z 1 by 3.5/4.5 ≈ 0.78.
		// Rotated corners stay within √3 of the origin, so the divisor stays above about 1.77.
		return cameraDistance * x / (z + cameraDistance) * scale;
	}

	/**
	 * Offsets an X value from the view's horizontal centre.
	 * 
	 * @param sx
	 * @return
	 */
	public final float toScreenX(float sx) {
		return getWidth() / 2 + sx;
	}

	/**
	 * Offsets a Y value from the view's vertical centre, flipping its direction.
	 * 
	 * @param sy
	 * @return
	 */
	public final float toScreenY(float sy) {
		return getHeight() / 2 - sy;
	}

	/**
	 * Slows the spin down in proportion to the elapsed milliseconds.
	 * 
	 * @param elapsed
	 */
	public void applyFriction(float elapsed) {
		// At 16 ms the spin is multiplied by 0.984, and a second or more stops it; values under
		// 0.001 snap to zero so the spin actually stops.
		float s = Math.min(elapsed / 1000f, 1);
		if (this.spinX != 0) {
			this.spinX *= 1 - s;
			if (Math.abs(this.spinX) < 0.001f)
				this.spinX = 0;
		}
		if (this.spinY != 0) {
			this.spinY *= 1 - s;
			if (Math.abs(this.spinY) < 0.001f)
				this.spinY = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		paint.setColor(Color.RED);

		for (int i = 0; i < cube.getFaceCount(); i++) {
			Vertex v1 = cube.getFaceVertex(i, 0);
			Vertex v2 = cube.getFaceVertex(i, 1);
			Vertex v3 = cube.getFaceVertex(i, 2);
			Vertex v4 = cube.getFaceVertex(i, 3);
			// corner 1
			project(corner1, v1);
			// corner2
			project(corner2, v2);
			// corner3
			project(corner3, v3);
			// corner4
			project(corner4, v4);

			// Draw vertex labels
			drawVertexLabel(canvas, v1, corner1);
			drawVertexLabel(canvas, v2, corner2);
			drawVertexLabel(canvas, v3, corner3);
			drawVertexLabel(canvas, v4, corner4);

			canvas.drawLine(corner1.x, corner1.y, corner2.x, corner2.y, paint);
			canvas.drawLine(corner2.x, corner2.y, corner3.x, corner3.y, paint);
			canvas.drawLine(corner3.x, corner3.y, corner4.x, corner4.y, paint);
			canvas.drawLine(corner4.x, corner4.y, corner1.x, corner1.y, paint);
		}
		// New angles take effect on the next frame; each unit of spin adds 10 degrees.
		angleX += this.spinX * 10.0f;
		angleY += this.spinY * 10.0f;
		/* Pre-calculate cos/sin values for the X and Y axis rotations */
		cosX = (float) Math.cos(Math.toRadians(angleX));
		sinX = (float) Math.sin(Math.toRadians(angleX));
		cosY = (float) Math.cos(Math.toRadians(angleY));
		sinY = (float) Math.sin(Math.toRadians(angleY));

		// Requesting another draw from onDraw keeps the animation running.
		invalidate();

		long now = System.currentTimeMillis();
		// Apply friction for the time since the last frame; the first frame has none.
		long delta = frameTime == 0 ? 0 : now - frameTime;
		frameTime = now;

		applyFriction(delta);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		double diag = Math.hypot(w, h);
		if (w > h) {
			// Landscape uses diagonal/8, portrait diagonal/6: 1080×1920 gives about 2203/6 = 367.
			// A square view is sized as portrait.
			this.scale = (int) (diag / 8);
		} else {
			this.scale = (int) (diag / 6);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A touch stops any spin so the drag starts from rest.
			spinY = spinX = 0;
			downTime = event.getEventTime();
			lastX = normalizeX(event.getX());
			lastY = normalizeY(event.getY());
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			moveTime = Math.max(event.getEventTime() - downTime, 1);
			dx = normalizeX(event.getX()) - lastX;
			dy = normalizeY(event.getY()) - lastY;
			// Distance since the last event over seconds since the down event (at least 1 ms): 0.1
			// over 200 ms gives 0.5.
			spinX = dx / (moveTime / 1000f);
			spinY = dy / (moveTime / 1000f);
			// Angles advance here only when the move changed both axes.
			if (dx != 0f && dy != 0f) {
				angleX += this.spinX * 10.0f;
				angleY += this.spinY * 10.0f;
			}
			lastX = normalizeX(event.getX());
			lastY = normalizeY(event.getY());
			invalidate();
			break;
		}
		}
		// Returning true consumes the down event, which keeps move events arriving.
		return true;
	}
}
