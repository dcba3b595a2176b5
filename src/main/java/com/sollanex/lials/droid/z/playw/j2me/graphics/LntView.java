package com.sollanex.lials.droid.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sollanex.lials.droid.z.playw.lils.Mid;

import java.util.WeakHashMap;

/**
 * J2ME Graphics style drawing on an android Canvas, with one current color shared by all
 * canvases. Coordinates, outlines and anchors follow javax.microedition.lcdui.Graphics.
 */
public class LntView
{
	public static Paint paint;
	public static boolean pause;

	/**
	 * Starts opaque black, and setColor keeps the alpha byte at 0xFF, so the shared color is never
	 * translucent.
	 */
	private static int color = 0xFF000000;

	// Save count of each canvas under the save that holds the clip set by setClip.
	private static final WeakHashMap<Canvas, Integer> clipBase = new WeakHashMap<Canvas, Integer>();

	public LntView()
	{
	}

	/**
	 * Asks the game view to redraw, without waiting. Safe off the main thread.
	 */
	public void rePaint()
	{
		if (Mid.canvas != null)
		{
			Mid.canvas.postInvalidate();
		}
	}

	/**
	 * Sets the color as 0xRRGGBB; the alpha byte is ignored and drawing is opaque.
	 */
	public static void setColor(int rgb)
	{
		color = 0xFF000000 | rgb;
	}

	/**
	 * One Paint is reused by every draw, so each call sets again every field a caller relies on; a
	 * previous draw may have left another style or color on it.
	 */
	private static Paint paint(Paint.Style style)
	{
		if (paint == null)
		{
			paint = new Paint();
		}
		// No anti-aliasing, as in J2ME (new Paint() has it on since API 34).
		paint.setAntiAlias(false);
		paint.setColor(color);
		paint.setStyle(style);
		paint.setStrokeWidth(0);
		return paint;
	}

	public static void fillRect(Canvas g, int x, int y, int w, int h)
	{
		// A zero or negative size draws nothing.
		if (w <= 0 || h <= 0)
		{
			return;
		}
		g.drawRect(x, y, x + w, y + h, paint(Paint.Style.FILL));
	}

	/**
	 * Outline covering w + 1 by h + 1 pixels, as in J2ME.
	 */
	public static void drawRect(Canvas g, int x, int y, int w, int h)
	{
		// A width or height of 0 still draws a one pixel line, since the outline covers w + 1 by h
		// + 1.
		if (w < 0 || h < 0)
		{
			return;
		}
		// Four filled strips instead of a stroke, so the edges land on whole pixels. drawRect(g,
		// 0, 0, 3, 2) covers columns 0 to 3 and rows 0 to 2.
		fillRect(g, x, y, w + 1, 1);
		fillRect(g, x, y + h, w + 1, 1);
		fillRect(g, x, y, 1, h + 1);
		fillRect(g, x + w, y, 1, h + 1);
	}

	/**
	 * Replaces the clip, as J2ME does. Canvas.clipRect can only narrow the clip, so the clip
	 * is kept in one save of its own, which the next setClip restores before clipping anew.
	 */
	public static void setClip(Canvas g, int x, int y, int w, int h)
	{
		synchronized (clipBase)
		{
			Integer base = clipBase.get(g);
			// A canvas reset (new frame, setBitmap) or restored below our save starts afresh.
			if (base == null || g.getSaveCount() != base + 1)
			{
				base = g.getSaveCount();
				clipBase.put(g, base);
			}
			// Dropping back to base removes the previous setClip's save. The save below then holds
			// the new clip, leaving the save count at base + 1, which the next call checks.
			g.restoreToCount(base);
			g.save();
			g.clipRect(x, y, x + w, y + h);
		}
	}

	private static int anchorX(int x, int w, int anchor)
	{
		// Bit 1 is HCENTER and bit 8 is RIGHT; anything else counts as LEFT. Centering halves with
		// a shift, so a width of 5 moves x back by 2.
		if ((anchor & 1) != 0)
		{
			return x - (w >> 1);
		}
		else if ((anchor & 8) != 0)
		{
			return x - w;
		}
		return x;
	}

	// 48 (TOP | BOTTOM, the hourglass's) is taken as BOTTOM, as drawSpritePIF does.
	private static int anchorY(int y, int h, int anchor)
	{
		// Bit 2 is VCENTER and bit 32 is BOTTOM; anything else, BASELINE (64) included, is placed
		// as TOP.
		if ((anchor & 2) != 0)
		{
			return y - (h >> 1);
		}
		else if ((anchor & 32) != 0)
		{
			return y - h;
		}
		return y;
	}

	/**
	 * Draws img at (x, y) placed by the J2ME anchor (20 = TOP | LEFT). A null image draws nothing.
	 */
	public static void drawImage(Canvas g, Bitmap img, int x, int y, int anchor)
	{
		if (img == null)
		{
			return;
		}
		g.drawBitmap(img, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor),
				paint(Paint.Style.FILL));
	}

	/**
	 * Draws a w by h region of img. Transform 1 (PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL)
	 * mirrors it horizontally; any other draws it as it is.
	 */
	public static void drawRegion(Canvas g, Bitmap img, int xSrc, int ySrc, int w, int h,
			int transform, int x, int y, int anchor)
	{
		if (img == null)
		{
			return;
		}
		x = anchorX(x, w, anchor);
		y = anchorY(y, h, anchor);
		// The source and destination are the same size, so the region is never scaled.
		Rect src = new Rect(xSrc, ySrc, xSrc + w, ySrc + h);
		Rect dst = new Rect(x, y, x + w, y + h);
		if (transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL)
		{
			int saved = g.save();
			// Mirroring about the vertical centre line of dst keeps the flipped image inside dst.
			// restoreToCount then removes the flip before any later draw.
			g.scale(-1, 1, x + w / 2.0F, 0);
			g.drawBitmap(img, src, dst, paint(Paint.Style.FILL));
			g.restoreToCount(saved);
		}
		else
		{
			g.drawBitmap(img, src, dst, paint(Paint.Style.FILL));
		}
	}

	/**
	 * Draws ARGB pixels; with processAlpha each pixel's alpha is applied, otherwise they are opaque.
	 */
	@SuppressWarnings("deprecation")
	public static void drawRGB(Canvas g, int[] rgb, int offset, int scanlength, int x, int y,
			int w, int h, boolean processAlpha)
	{
		g.drawBitmap(rgb, offset, scanlength, x, y, w, h, processAlpha, paint(Paint.Style.FILL));
	}

	/**
	 * arcW and arcH are the arc's diameters, as in J2ME.
	 */
	public static void fillRoundRect(Canvas g, int x, int y, int w, int h, float arcW, float arcH)
	{
		// Canvas.drawRoundRect takes radii, so the J2ME diameters are halved.
		g.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2, arcH / 2, paint(Paint.Style.FILL));
	}

	/**
	 * One pixel line with both ends, plotted by Bresenham (Skia's hairlines leave out the last
	 * pixel and round other pixels differently).
	 */
	public static void drawLine(Canvas g, int x1, int y1, int x2, int y2)
	{
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		// Standard integer Bresenham. There is one point per step along the longer axis, both ends
		// included. For (0, 0) to (3, 1) that is 4 points.
		int err = dx - dy;
		float[] pts = new float[(Math.max(dx, dy) + 1) << 1];
		for (int i = 0; i < pts.length; i += 2)
		{
			// The half pixel puts each point at a pixel centre, so it covers exactly that pixel.
			pts[i] = x1 + 0.5F;
			pts[i + 1] = y1 + 0.5F;
			int e2 = err << 1;
			if (e2 > -dy)
			{
				err -= dy;
				x1 += sx;
			}
			if (e2 < dx)
			{
				err += dx;
				y1 += sy;
			}
		}
		// A stroke of width 0 draws each point as a single pixel.
		g.drawPoints(pts, paint(Paint.Style.STROKE));
	}

	/**
	 * Outline of the arc in the w + 1 by h + 1 box at (x, y); angles in degrees counter-clockwise
	 * from three o'clock, as in J2ME.
	 */
	public static void drawArc(Canvas g, int x, int y, int w, int h, float start, float sweep)
	{
		// The half pixel puts the hairline through pixel centres. The angles are negated because
		// Android measures them clockwise.
		g.drawArc(new RectF(x + 0.5F, y + 0.5F, x + w + 0.5F, y + h + 0.5F), -start, -sweep, false,
				paint(Paint.Style.STROKE));
	}

	public static void fillTriangle(Canvas g, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		g.drawPath(path, paint(Paint.Style.FILL));
	}
}
