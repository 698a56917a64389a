package com.wt.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Environment;

import com.solmelia.mddple.MusicPlayer;
import com.solmelia.mddple.MyActivity;
import com.solmelia.mddple.SoundPools;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

public class Tools {

	/**
	 * Filled by setScreen; SCREEN_WIDTH always holds the larger dimension and SCREEN_HEIGHT the
	 * smaller one.
	 */
	public static short SCREEN_WIDTH;
	public static short SCREEN_HEIGHT;
	public static short SCREEN_WIDTH_H;
	public static short SCREEN_HEIGHT_H;

	/**
	 * In drawImage, bit value 2 flips horizontally and bit value 1 flips vertically. So
	 * TRANS_ROT180 (3) flips both ways, which equals a half turn, and TRANS_MIRROR_ROT180 (1)
	 * flips only vertically.
	 */
	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_ROT180 = 3;

	// 画布对齐方式;
	public static final byte VCENTER = 2;
	/**
	 * Anchor values are bit flags combined with OR. When the bottom, right or centre bits are
	 * absent, the draw methods leave the coordinate unchanged, so LEFT and TOP act as the default
	 * top-left anchor.
	 */
	public static final byte HCENTER = 1;
	public static final byte CENTER = (VCENTER | HCENTER);

	public static final byte LEFT = 4;
	public static final byte RIGHT = 8;
	public static final byte BOTTOM = 32;
	public static final byte BC = (BOTTOM | HCENTER);
	public static final byte BR = (BOTTOM | RIGHT);
	public static final byte BL = (BOTTOM | LEFT);
	public static final byte TOP = 16;
	public static final byte TC = (TOP | HCENTER);
	public static final byte TR = TOP | RIGHT;
	public static final byte TL = TOP | LEFT;

	// ------------------------缓存画面常量-----------------------------------------------------------------------
	private static final byte T_IMAGE_CLIP = 1;
	private static final byte T_RECT = 2;
	private static final byte T_LINE = 3;
	private static final byte T_ARC = 4;
	private static final byte T_STRING = 5;
	private static final byte T_IMAGE = 6;
	private static final byte T_ROUNDRECT = 7;

	/**
	 * Target for every draw method and for drawAll; it must be set before drawing.
	 */
	public static Canvas canvas;
	/**
	 * Cache keyed by resource id; all access synchronizes on this map.
	 */
	private static HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * Scratch rectangles shared by every call, so each call overwrites what the previous one left.
	 */
	private static RectF temp_RectF = new RectF();
	private static Rect temp_Rect = new Rect();
	public static float DEF_TEXTSIZE = 30;
	public static float DEF_STROKEWIDTH = 0;
	/**
	 * A single Paint shared by all draw calls. Each call sets only the properties it needs, so any
	 * property it leaves out keeps whatever value the previous call gave it.
	 */
	static public Paint p = new Paint();
	static {
		// Captures the Paint's initial stroke width, which the overloads that take no width use.
		DEF_STROKEWIDTH = p.getStrokeWidth();
	}

	/**
	 * Orders the values so the screen is treated as landscape whatever order they arrive in; for
	 * example, setScreen(720, 1280) gives width 1280, height 720 and halves 640 and 360. The short
	 * casts wrap values above 32767.
	 */
	public static final void setScreen(int width, int height) {
		SCREEN_HEIGHT = (short) Math.min(width, height);
		SCREEN_WIDTH = (short) Math.max(width, height);

		SCREEN_WIDTH_H = (short) (SCREEN_WIDTH >> 1);
		SCREEN_HEIGHT_H = (short) (SCREEN_HEIGHT >> 1);
	}

	/**
	 * On a cache miss, reads the image bounds, multiplies them by MyActivity.scalex/scaley,
	 * decodes the full bitmap, and rescales it only if its size differs from that target. The
	 * resulting bitmap is stored, so later calls return the same instance; for example, a 200x100
	 * image with both scales at 1.5 is cached at 300x150.
	 */
	public static final Bitmap getImage(int id) {
		synchronized (bitmaps) {
			Bitmap bit = bitmaps.get(id);

			if (bit == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();

				float dip = MyActivity.dip / 160f;
				float density = 1f / dip;

				// Bounds-only decoding fills outWidth/outHeight without allocating pixels.
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeResource(MyActivity.context.getResources(),
						id, options);

				// The int casts truncate the scaled size toward zero.
				options.outWidth = (int) (options.outWidth * MyActivity.scalex);
				options.outHeight = (int) (options.outHeight * MyActivity.scaley);

				Bitmap temp = BitmapFactory.decodeResource(MyActivity.context
						.getResources(), id);

				if (options.outWidth == temp.getWidth()
						&& options.outHeight == temp.getHeight()) {
					bit = temp;
				} else {
					bit = Bitmap.createScaledBitmap(temp, options.outWidth,
							options.outHeight, true);
					// Only the scaled copy is cached, so the unscaled original is recycled at once
					// to free its pixels.
					temp.recycle();
					temp = null;
					System.gc();
				}

				bitmaps.put(id, bit);
			}
			return bit;
		}
	}

	protected static final Resources getResources() {
		return MyActivity.context.getResources();
	}

	/**
	 * The key is an Object because cleanImageAll passes keys taken from toArray; an int argument
	 * autoboxes to the same Integer key. The bitmap is recycled, so any reference a caller still
	 * holds can no longer be drawn, and addImage skips recycled bitmaps.
	 */
	public static final void cleanImage(Object res_id) {
		synchronized (bitmaps) {
			Bitmap b = bitmaps.remove(res_id);
			if (b != null) {
				b.recycle();
				b = null;
			}
		}
	}

	/**
	 * Removes and recycles each listed id; ids not in the cache are ignored.
	 */
	public static final void cleanImage(int[] map) {
		for (int ress : map)
			cleanImage(ress);
	}

	public static final void cleanImageAll() {
		synchronized (bitmaps) {
			// Copies the keys before removing, because removing entries while iterating keySet
			// would throw ConcurrentModificationException. Calling cleanImage inside this lock
			// works because Java monitors are reentrant.
			Object[] keys = bitmaps.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				cleanImage(keys[i]);
			}
			bitmaps.clear();
			mapsize = 0;
			System.gc();
		}
	}

	/**
	 * Draws the src_w x src_h region at (src_x, src_y), shifted by the anchor; bottom takes
	 * priority over vcenter and right over hcenter. With a transform, a flipped copy of the region
	 * is built, drawn and recycled. Without one, the whole bitmap is drawn under a clip, offset so
	 * the region lands on the destination. Example: region (64,0,32,32) at (100,50) with CENTER
	 * gives dest (84,34), a clip of 84..116 by 34..66, and the bitmap drawn at (20,34).
	 */
	public static final void drawImage(Bitmap map, int src_x, int src_y,
			int src_w, int src_h, float dest_x, float dest_y, int anchor, int trans) {

		if ((anchor & BOTTOM) != 0) {
			dest_y -= src_h;
		} else if ((anchor & VCENTER) != 0) {
			dest_y -= src_h >> 1;
		}

		if ((anchor & RIGHT) != 0) {
			dest_x -= src_w;
		} else if ((anchor & HCENTER) != 0) {
			dest_x -= src_w >> 1;
		}
		temp_Rect.set(src_x, src_y, src_x + src_w, src_y + src_h);
		if (trans != TRANS_NONE) {
			Matrix m = new Matrix();
			// A negative scale mirrors that axis; createBitmap returns the flipped region as a new
			// bitmap of the same size.
			m.setScale((trans & 2) != 0 ? -1 : 1, (trans & 1) != 0 ? -1 : 1);
			Bitmap temp = Bitmap.createBitmap(map, src_x, src_y, src_w, src_h,
					m, false);
			canvas.drawBitmap(temp, dest_x, dest_y, p);
			temp.recycle();
			temp = null;
		} else {
			// save/restore keeps the clip from limiting later draws.
			canvas.save();
			canvas.clipRect(dest_x, dest_y, dest_x + src_w, dest_y + src_h);
			canvas.drawBitmap(map, dest_x - src_x, dest_y - src_y, p);
			canvas.restore();
		}
	}

	/**
	 * The anchor uses the full bitmap size. The transformed case passes anchor 0 to the region
	 * overload because the offset has already been applied.
	 */
	public static final void drawImage(Bitmap map, float dest_x, float dest_y,
			int anchor, int trans) {

		if ((anchor & BOTTOM) != 0) {
			dest_y -= map.getHeight();
		} else if ((anchor & VCENTER) != 0) {
			dest_y -= map.getHeight() >> 1;
		}

		if ((anchor & RIGHT) != 0) {
			dest_x -= map.getWidth();
		} else if ((anchor & HCENTER) != 0) {
			dest_x -= map.getWidth() >> 1;
		}

		if (trans == TRANS_NONE) {
			canvas.drawBitmap(map, dest_x, dest_y, p);
		} else {

			drawImage(map, 0, 0, map.getWidth(), map.getHeight(), dest_x,
					dest_y, 0, trans);
		}
	}

	/**
	 * Fixed pool of 100 preallocated entries. Queuing more than 100 items before drawAll or
	 * cleanDraw throws ArrayIndexOutOfBoundsException.
	 */
	private static DrawData[] datas = new DrawData[100];
	static {
		for (int i = 0; i < datas.length; i++) {
			datas[i] = new DrawData();
		}
	}

	/**
	 * Number of queued entries, which is also the next free slot.
	 */
	private static int index = 0;

	/**
	 * Slots are reused without clearing, so old field values remain; each add* method sets the
	 * fields its type needs.
	 */
	private static final DrawData getData() {
		return datas[index++];
	}

	/**
	 * Stable insertion sort by ascending layer, so lower layers are drawn first (underneath) and
	 * equal layers keep their queue order; for example, layers [2,0,1] become [0,1,2]. drawAll
	 * does not sort, so callers that want layering call this first.
	 */
	public static final void sort() {
		for (int i = 1; i < index; i++) {
			if (datas[i].layer < datas[i - 1].layer) {
				DrawData tempData = datas[i];
				int w;
				for (w = i - 1; (w >= 0)
						&& (tempData.layer < datas[w].layer); w--) {
					datas[w + 1] = datas[w];
				}
				datas[w + 1] = tempData;
			}
		}
	}

	/**
	 * Replays the queue in array order and then resets it. Fields are shared between types: x1/y1
	 * hold the destination, while x2/y2 hold the source corner, line end, oval corner, substring
	 * start/count or corner radii, depending on the type.
	 */
	public static final void drawAll() {
		for (int i = 0; i < index; i++) {
			switch (datas[i].type) {
			case T_IMAGE_CLIP:
				// The source region was stored in float fields and is cast back to int.
				Tools.drawImage(datas[i].img, (int) (datas[i].x2),
						(int) (datas[i].y2), (int) (datas[i].w),
						(int) (datas[i].h), datas[i].x1,
						datas[i].y1, datas[i].anchor, datas[i].mod);
				break;

			case T_RECT:
				Tools._drawRect(datas[i].x1, datas[i].y1,
						datas[i].w, datas[i].h, datas[i].weight,
						datas[i].style, datas[i].color, datas[i].anchor);
				break;

			case T_LINE:
				Tools._drawLine(datas[i].x1, datas[i].y1, datas[i].x2,
						datas[i].y2, datas[i].color, datas[i].weight);
				break;

			case T_ARC:
				// Rebuilds the oval from the stored corners in the shared scratch RectF.
				temp_RectF.set(datas[i].x1, datas[i].y1,
						datas[i].x2, datas[i].y2);
				_drawArc(temp_RectF, datas[i].sangle, datas[i].sweepangle,
						datas[i].color, datas[i].style, datas[i].weight);
				break;

			case T_STRING:
				// x2/y2 carry the substring start and count.
				_drawString(datas[i].str, (int) (datas[i].x2),
						(int) (datas[i].y2), datas[i].x1, datas[i].y1,
						datas[i].color, datas[i].anchor, datas[i].style,
						datas[i].textSize, datas[i].weight);
				break;

			case T_IMAGE:
				Tools.drawImage(datas[i].img, datas[i].x1, datas[i].y1,
						datas[i].anchor, datas[i].mod);
				break;

			case T_ROUNDRECT:
				_drawRoundRect(datas[i].x1, datas[i].y1,
						datas[i].w, datas[i].h, datas[i].x2,
						datas[i].y2, datas[i].weight, datas[i].style,
						datas[i].color, datas[i].anchor);

				break;

			}
		}
		// Only the count is reset; the slot objects are kept for the next frame.
		cleanDraw();
	}

	public static final void cleanDraw() {
		index = 0;
	}

	/**
	 * Queues a clipped image. A recycled bitmap is silently not queued. x2/y2/w/h hold the source
	 * region, x1/y1 the destination and mod the transform.
	 */
	public static final void addImage(Bitmap map, int src_x, int src_y,
			int src_w, int src_h, float dest_x, float dest_y, int anchor,
			int trans, int layer) {
		if (!map.isRecycled()) {
			DrawData temp = getData();
			temp.type = T_IMAGE_CLIP;
			temp.img = map;
			temp.x2 = src_x;
			temp.y2 = src_y;
			temp.w = src_w;
			temp.h = src_h;
			temp.x1 = dest_x;
			temp.y1 = dest_y;
			temp.anchor = anchor;
			temp.mod = trans;
			temp.layer = layer;
		}
	}

	/**
	 * Queues a whole-bitmap image; a recycled bitmap is not queued.
	 */
	public static final void addImage(Bitmap map, float dest_x, float dest_y,
			int anchor, int trans, int layer) {
		if (!map.isRecycled()) {
			DrawData temp = getData();
			temp.type = T_IMAGE;
			temp.img = map;
			temp.x1 = dest_x;
			temp.y1 = dest_y;
			temp.anchor = anchor;
			temp.mod = trans;
			temp.layer = layer;
		}
	}

	/**
	 * Queues a rectangle; the anchor is applied later by _drawRect.
	 */
	public static final void addRect(float x, float y, float w, float h,
			float strokeWidth, Paint.Style style, int color, int anchor,
			int layer) {
		DrawData temp = getData();
		temp.type = T_RECT;
		temp.x1 = x;
		temp.y1 = y;
		temp.w = w;
		temp.h = h;
		temp.weight = strokeWidth;
		temp.style = style;
		temp.color = color;
		temp.anchor = anchor;
		temp.layer = layer;
	}

	public static final void addRect(float x, float y, float w, float h,
			int color, int anchor, int layer) {
		addRect(x, y, w, h, DEF_STROKEWIDTH, Style.STROKE, color, anchor,
				layer);
	}

	/**
	 * Copies the oval corners, truncated to int, so the caller's RectF, even the shared scratch
	 * one, may be reused right after this call.
	 */
	public static final void addArc(RectF rect, float sangle, float sweepangle,
			int color, Paint.Style style, float width, int layer) {
		DrawData temp = getData();
		temp.type = T_ARC;
		temp.x1 = (int) (rect.left);
		temp.y1 = (int) (rect.top);
		temp.x2 = (int) (rect.right);
		temp.y2 = (int) (rect.bottom);
		temp.color = color;
		temp.style = style;
		temp.weight = width;
		temp.sangle = sangle;
		temp.sweepangle = sweepangle;
		temp.layer = layer;
	}

	/**
	 * Outline version that builds the oval from a corner plus a size.
	 */
	public static final void addArc(float x, float y, float width,
			float height, float sangle, float sweepangle, int color, int layer) {
		temp_RectF.set(x, y, x + width, y + height);
		addArc(temp_RectF, sangle, sweepangle, color, Style.STROKE,
				DEF_STROKEWIDTH, layer);
	}

	// --------------------------------------------------

	public static final void addLine(float sx, float sy, float dx, float dy,
			int color, float width, int layer) {
		// x1/y1 store the start and x2/y2 the end. No style is stored, and _drawLine sets none, so
		// the line uses whatever style `p` last had.
		DrawData temp = getData();
		temp.type = T_LINE;
		temp.color = color;
		temp.weight = width;
		temp.x1 = sx;
		temp.y1 = sy;
		temp.x2 = dx;
		temp.y2 = dy;
		temp.layer = layer;
	}

	public static final void addLine(float sx, float sy, float dx, float dy,
			int color, int layer) {
		addLine(sx, sy, dx, dy, color, DEF_STROKEWIDTH, layer);
	}

	/**
	 * start and count are kept in float fields, which hold int values exactly up to 2^24.
	 */
	public static final void addString(String txt, int start, int count,
			float x, float y, int color, int anchor, Style style,
			float textSize, float strokeWidth, int layer) {
		DrawData temp = getData();
		temp.type = T_STRING;
		temp.str = txt;
		temp.x1 = x;
		temp.y1 = y;
		temp.x2 = start;
		temp.y2 = count;
		temp.style = style;
		temp.anchor = anchor;
		temp.textSize = textSize;
		temp.color = color;
		temp.weight = strokeWidth;
		temp.layer = layer;
	}

	/**
	 * Whole string with top-left anchor, fill style and DEF_TEXTSIZE.
	 */
	public static final void addString(String txt, float x, float y,
			int color, int layer) {
		addString(txt, 0, txt.length(), x, y, color, TL,
				Style.FILL, DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	public static final void addString(String txt, float x, float y,
			int color, int anchor, int layer) {
		addString(txt, 0, txt.length(), x, y, color, anchor,
				Style.FILL, DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	/**
	 * Substring version with top-left anchor.
	 */
	public static final void addSubString(String txt, int start, int count,
			float x, float y, int color, int layer) {
		addString(txt, start, count, x, y, color, TL,
				Style.FILL, DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	public static final void addSubString(String txt, int start, int count,
			float x, float y, int color, int anchor, int layer) {
		addString(txt, start, count, x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH, layer);
	}

	// -----------------填充画面------------------------------------------------------
	public static final void addfillArc(float x, float y, float width,
			float height, float sangle, float sweepangle, int color, int layer) {
		// Same as addArc but filled.
		temp_RectF.set(x, y, x + width, y + height);
		addArc(temp_RectF, sangle, sweepangle, color, Style.FILL,
				DEF_STROKEWIDTH, layer);
	}

	public static final void addfillArc(RectF oval, float sangle,
			float sweepangle, int color, int layer) {
		addArc(oval, sangle, sweepangle, color, Style.FILL, DEF_STROKEWIDTH,
				layer);
	}

	/**
	 * Filled rectangle using the default stroke width.
	 */
	public static final void addfillRect(float x, float y, float width,
			float height, int color, int anchor, int layer) {
		addRect(x, y, width, height, DEF_STROKEWIDTH, Style.FILL, color,
				anchor, layer);
	}

	// -----------------画面绘制---------------------------------------------------------

	public static final void drawString(String txt, float x, float y,
			int color, int anchor) {
		// Uses DEF_TEXTSIZE unscaled, unlike the overload that takes a size.
		_drawString(txt, 0, txt.length(), x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH);
	}

	/**
	 * The size is multiplied by MyActivity.scalex, so 20 with scalex 1.5 draws at 30.
	 */
	public static final void drawString(String txt, float x, float y,
			int color, float textSize, int anchor) {
		_drawString(txt, 0, txt.length(), x, y, color, anchor, Style.FILL,
				scaleSizeX(textSize), DEF_STROKEWIDTH);
	}

	public static final void drawSubString(String txt, int start, int count,
			float x, float y, int color, int anchor) {
		_drawString(txt, start, count, x, y, color, anchor, Style.FILL,
				DEF_TEXTSIZE, DEF_STROKEWIDTH);
	}

	/**
	 * The y passed to drawText is the text baseline. Anchor 0 and the TOP branch add the measured
	 * height so the text hangs below y, and VCENTER adds half of it.
	 */
	public static final void _drawString(String txt, int start, int count,
			float x, float y, int color, int anchor, Style style,
			float textSize, float strokeWidth) {
		p.setColor(color);
		p.setStyle(style);
		p.setTextSize(textSize);
		p.setStrokeWidth(strokeWidth);
		// Measures only the drawn substring. Anchor 0 is handled like TOP|LEFT. With BOTTOM the
		// baseline stays at y. RIGHT and HCENTER move x left by the full or half measured width.
		p.getTextBounds(txt, start, count, temp_Rect);
		if (anchor == 0) {
			y += temp_Rect.height();
		} else {
			if ((anchor & TOP) != 0) {
				y += temp_Rect.height();
			} else if ((anchor & VCENTER) != 0) {
				y += temp_Rect.height() >> 1;
			}

			if ((anchor & RIGHT) != 0) {
				x -= temp_Rect.width();
			} else if ((anchor & HCENTER) != 0) {
				x -= temp_Rect.width() >> 1;
			}
		}
		canvas.drawText(txt, start, count, x, y, p);
	}

	public static final void drawRect(float x, float y, float w, float h,
			int color, int anchor) {
		_drawRect(x, y, w, h, DEF_STROKEWIDTH, Style.STROKE, color, anchor);
	}

	public static final void fillRect(float x, float y, float w, float h,
			int color, int anchor) {
		_drawRect(x, y, w, h, DEF_STROKEWIDTH, Style.FILL, color, anchor);
	}

	/**
	 * Anchors by halving in float, unlike drawImage's integer shift; for example, x=100, w=50 with
	 * HCENTER draws from 75 to 125. BOTTOM takes priority over VCENTER.
	 */
	public static final void _drawRect(float x, float y, float w, float h,
			float strokeWidth, Paint.Style style, int color, int anchor) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(strokeWidth);

		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h / 2.0f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w / 2.0f;
		}
		canvas.drawRect(x, y, x + w, y + h, p);
	}

	public static final void drawLine(float x, float y, float dx, float dy,
			int color) {
		_drawLine(x, y, dx, dy, color, DEF_STROKEWIDTH);
	}

	/**
	 * Sets colour and width only; the style comes from the previous call.
	 */
	public static final void _drawLine(float x, float y, float dx, float dy,
			int color, float width) {
		p.setColor(color);
		p.setStrokeWidth(width);
		canvas.drawLine(x, y, dx, dy, p);

	}

	/**
	 * Outline arc with the oval given as a corner plus a size.
	 */
	public static final void drawArc(float x, float y, float width,
			float height, float sangle, float sweepangle, int color) {
		temp_RectF.set(x, y, x + width, y + height);
		_drawArc(temp_RectF, sangle, sweepangle, color, Style.STROKE,
				DEF_STROKEWIDTH);
	}

	public static final void drawArc(RectF oval, float sangle, float sweepangle,
			int color) {
		_drawArc(oval, sangle, sweepangle, color, Style.STROKE,
				DEF_STROKEWIDTH);
	}

	public static final void fillArc(float x, float y, float width,
			float height, float sangle, float sweepangle, int color) {
		temp_RectF.set(x, y, x + width, y + height);
		_drawArc(temp_RectF, sangle, sweepangle, color, Style.FILL,
				DEF_STROKEWIDTH);
	}

	public static final void fillArc(RectF oval, float sangle,
			float sweepangle, int color) {
		_drawArc(oval, sangle, sweepangle, color, Style.FILL, DEF_STROKEWIDTH);
	}

	/**
	 * useCenter is true, so the result is a pie slice whose edges run to the centre. With STROKE
	 * those radii are also outlined. Angles are in degrees, measured clockwise from the positive x
	 * axis, as in Canvas.drawArc.
	 */
	public static final void _drawArc(RectF oval, float sangle,
			float sweepangle, int color, Paint.Style style, float width) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(width);

		canvas.drawArc(oval, sangle, sweepangle, true, p);
	}

	/**
	 * Shared generator behind both nextInt helpers.
	 */
	private static Random random = new Random();

	public static final int nextInt() {
		return random.nextInt();
	}

	/**
	 * Returns 0 to x-1; Random throws IllegalArgumentException when x <= 0.
	 */
	public static final int nextInt(int x) {
		return random.nextInt(x);
	}

	/**
	 * Resource-id overloads go through getImage, so the first use decodes and caches the bitmap.
	 */
	public static final void drawImage(int res_id, float dest_x, float dest_y,
			int anchor, int trans) {
		Bitmap bitmap = getImage(res_id);
		drawImage(bitmap, dest_x, dest_y, anchor, trans);
	}

	public static final void addImage(int res_id, float dest_x, float dest_y,
			int anchor, int trans, int layer) {
		Bitmap bitmap = getImage(res_id);
		addImage(bitmap, dest_x, dest_y, anchor, trans, layer);
	}

	public static final void drawImage(int res_id, int src_x, int src_y,
			int width, int height, float dest_x, float dest_y, int anchor,
			int trans) {
		Bitmap bitmap = getImage(res_id);
		drawImage(bitmap, src_x, src_y, width, height, dest_x, dest_y, anchor,
				trans);
	}

	public static final void addImage(int res_id, int src_x, int src_y,
			int width, int height, float dest_x, float dest_y, int anchor,
			int trans, int layer) {
		Bitmap bitmap = getImage(res_id);
		addImage(bitmap, src_x, src_y, width, height, dest_x, dest_y, anchor,
				trans, layer);
	}

	/**
	 * Reset to zero by cleanImageAll.
	 */
	private static int mapsize = 0;
	public static boolean sound_open = true;// 是否播放声音
	public static boolean music_open = true;// 是否播放音乐
	/**
	 * Both stay null until sound_init and music_init; calling the other sound_* or music_* methods
	 * before that throws NullPointerException.
	 */
	private static SoundPools soundPools;
	private static MusicPlayer music;

	/**
	 * x2/y2 hold the corner radii rx/ry, which drawAll passes back to _drawRoundRect.
	 */
	public static final void addRoundRect(float x, float y, float w, float h,
			float rx, float ry, float strokeWidth, Paint.Style style,
			int color, int anchor, int layer) {
		DrawData temp = getData();
		temp.type = T_ROUNDRECT;

		temp.color = color;
		temp.anchor = anchor;
		temp.style = style;
		temp.weight = strokeWidth;

		temp.x1 = x;
		temp.y1 = y;

		temp.w = w;
		temp.h = h;

		temp.x2 = rx;
		temp.y2 = ry;
		temp.layer = layer;

	}

	public static final void addRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor, int layer) {
		addRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.STROKE, color,
				anchor, layer);
	}

	public static final void addfillRoundRect(float x, float y, float w,
			float h, float rx, float ry, int color, int anchor, int layer) {
		addRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.FILL, color,
				anchor, layer);
	}

	/**
	 * Applies the same anchor shifts as _drawRect before building the RectF.
	 */
	public static final void _drawRoundRect(float x, float y, float w, float h,
			float rx, float ry, float strokeWidth, Paint.Style style,
			int color, int anchor) {
		p.setColor(color);
		p.setStyle(style);
		p.setStrokeWidth(strokeWidth);

		if ((anchor & BOTTOM) != 0) {
			y -= h;
		} else if ((anchor & VCENTER) != 0) {
			y -= h / 2.0f;
		}

		if ((anchor & RIGHT) != 0) {
			x -= w;
		} else if ((anchor & HCENTER) != 0) {
			x -= w / 2.0f;
		}

		temp_RectF.set(x, y, x+w, y+h);
		canvas.drawRoundRect(temp_RectF, rx, ry, p);
		 
	}

	public static final void drawRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor) {
		_drawRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.STROKE,
				color, anchor);
	}

	public static final void fillRoundRect(float x, float y, float w, float h,
			float rx, float ry, int color, int anchor) {
		_drawRoundRect(x, y, w, h, rx, ry, DEF_STROKEWIDTH, Style.FILL, color,
				anchor);
	}

	/**
	 * Creates the pool only once; later calls keep the first one.
	 */
	public static final void sound_init(Context app) {
		if (soundPools == null) {
			soundPools = new SoundPools(app);
		}
	}

	/**
	 * 加载音效
	 */
	public static final void sound_load(int sound_id) {
		soundPools.LoadRes(sound_id);
	}

	public static final void sound_unload(int sound_id) {
		soundPools.unload(sound_id);
	}

	/**
	 * Unloads every effect, then requests garbage collection.
	 */
	public static final void sound_unloadAll() {
		soundPools.removeAllSound();
		System.gc();
	}

	/**
	 * 播放音效
	 */
	public static final void sound_play(int sound_id) {
		// Effects load and unload regardless of the flag; only playback checks it.
		if (sound_open)
			soundPools.Play(sound_id);
	}

	/**
	 * Only stores the flag; effects already playing are not stopped.
	 */
	public static final void sound_open(boolean open) {
		if (sound_open != open) {
			sound_open = open;
		}
	}

	/**
	 * 加载音乐
	 */
	public static final void music_init(Context context) {
		// Creates the player only once.
		if (music == null) {
			music = new MusicPlayer(context);
		}
	}

	/**
	 * The last requested track and loop setting, kept so that music_open(true) can start it again;
	 * -1 until music_play is first called.
	 */
	private static int playid = -1;
	private static boolean playloop = false;

	/**
	 * 播放音乐
	 */
	public static final void music_play(int mp3_id, boolean isloop) {
		// Recorded even while music is off, so turning music on later plays this track.
		playid = mp3_id;
		playloop = isloop;
		if (music_open)
			music.Play(mp3_id, isloop);
	}

	public static final void music_setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		music.setAlllistener(listener);
	}

	/**
	 * 暂停
	 */
	public static final void music_pause() {
		// Pauses whatever the music_open flag says.
		music.Pause();
	}

	/**
	 * 恢复
	 */
	public static final void music_resume() {
		// Resumes only while music is enabled.
		if (music_open) {
			music.Resume();
		}
	}

	/**
	 * Logs the old value. Enabling calls Play on the remembered track rather than Resume;
	 * disabling pauses.
	 */
	public static final void music_open(boolean open) {
		System.out.println("music_open=" + music_open);

		if (music_open != open) {
			music_open = open;
			if (music_open) {
				music.Play(playid, playloop);
			} else {
				music.Pause();
			}
		}
	}

	/**
	 * 碰撞
	 * 
	 * @param x1
	 *            点的X坐标
	 * @param y1
	 *            点的y坐标
	 * @param x
	 *            区域的X坐标
	 * @param y
	 *            区域的y坐标
	 * @param x2
	 *            区域的X2坐标
	 * @param y2
	 *            区域的y2坐标
	 */
	public static boolean _isHitRect(float x1, float y1, float x, float y,
			float x2, float y2) {
		// Edges count as inside. The area is expected to have x <= x2 and y <= y2, otherwise every
		// point is rejected.
		if (x1 < x)
			return false;
		if (y1 < y)
			return false;
		if (x1 > x2)
			return false;
		if (y1 > y2)
			return false;
		return true;
	}

	/**
	 * 碰撞
	 * 
	 * @param x1
	 *            点的X坐标
	 * @param y1
	 *            点的y坐标
	 * @param x
	 *            区域的X坐标
	 * @param y
	 *            区域的y坐标
	 * @param width
	 *            区域的宽度
	 * @param height
	 *            区域的高度
	 */
	public static boolean isHitRect(float x1, float y1, float x, float y,
			float width, float height) {
		// Converts the size to a far corner; for example, point (10,10) hits (0,0,10,10) because
		// edges are inclusive.
		return _isHitRect(x1, y1, x, y, x + width, y + height);
	}

	// 返回两点之间的角度。
	public static float getAngle(float x1, float y1, float x2, float y2) {
		// atan2(dx, dy) on absolute differences gives 0..90 degrees from the vertical, and the
		// branches map it by quadrant in screen coordinates. For a second point directly below
		// (larger y) the result is 0, to the right 90, above 180 and to the left 270. Identical
		// points give 180.
		float dx = Math.abs(x1 - x2);
		float dy = Math.abs(y1 - y2);
		float angle = 0;

		double a = Math.atan2(dx, dy);
		angle = (float) (a * 180 / Math.PI);
		if (!(y1 >= y2)) {
			if (!(x1 <= x2)) {
				angle = 360 - angle;
			}
		} else {
			if (x1 >= x2) {
				angle = 180 + angle;
			} else {
				angle = 180 - angle;
			}
		}
		return angle;
	}

	// 返回两点之间的角度。
	public static float getAngle(PointF one, PointF two) {
		return getAngle(one.x, one.y, two.x, two.y);
	}

	/**
	 * 根据UI的尺寸比例来自适应程序大小
	 */
	public static float scaleSizeX(float size) {
		// Scales a design-size value by the activity's horizontal factor; scaleSizeY uses the
		// vertical one.
		return MyActivity.scalex * size;
	}

	public static float scaleSizeY(float size) {
		return MyActivity.scaley * size;
	}

	private static File rootpath;

	/**
	 * 获得扩展卡根目录
	 */
	public static File getRootPath() {
		// Resolved once and then reused. The directory is not created here.
		if (rootpath == null) {
			rootpath = Environment.getExternalStorageDirectory();
			rootpath = new File(rootpath, "jyyx");
		}
		return rootpath;
	}

	/**
	 * 震动
	 * 
	 * @param milliseconds
	 *            毫秒
	 */
	public static void vibrate(long milliseconds) {
		MyActivity.vibrator.vibrate(milliseconds);
	}

	/**
	 * 根据原图片创建一个缩放的图片
	 */
	public static Bitmap createZoomBitMap(int source, double w, double h) {
		// Scales the cached, already resized bitmap by the factors w and h with filtering. The new
		// bitmap is not cached, and the cached source is left as it is; for example, 100x50 with
		// w=2 and h=0.5 gives 200x25.
		Bitmap temp = getImage(source);
		Matrix m = new Matrix();
		m.setScale((float) w, (float) h);
		Bitmap tempImg = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp
				.getHeight(), m, true);
		return tempImg;
	}

	/**
	 * 绘制数字
	 * 
	 * @param ImageID
	 *            素材ID
	 * @param num
	 *            所绘制的数字
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 */
	public static void draw_NumImage(int ImageID, int num, float x, float y,
			int anchor) {
		// The image is a strip of ten equal-width digit glyphs. The loop counts digits by repeated
		// division, then for each position builds the power of ten, takes the leading digit and
		// draws that slice before advancing one glyph width. Example: 305 draws 3, 0, 5. 0 draws
		// one "0", and a negative number also draws a single "0". The anchor applies to each glyph
		// separately.
		int tempWeiShu = 1;
		int tempBeiShu = 1;
		int tempX = 0;
		Bitmap numImg = Tools.getImage(ImageID);
		int imgW = numImg.getWidth() / 10;
		int ImgH = numImg.getHeight();
		int tempNum = num;
		while (tempNum / 10 > 0) {
			tempWeiShu++;
			tempNum = tempNum / 10;
		}
		for (int i = tempWeiShu; i > 0; i--) {
			for (int j = 0; j < i - 1; j++) {
				tempBeiShu = tempBeiShu * 10;
			}
			int number = num > 0 ? num / tempBeiShu : 0;
			Tools.drawImage(numImg, number * imgW, 0, imgW, ImgH, tempX + x, y,
					anchor, TRANS_NONE);
			tempX += imgW;
			num = num % tempBeiShu;
			tempBeiShu = 1;
		}
	}

	/**
	 * Instance method, unlike the rest of the class. Each digit has its own image, looked up as
	 * imageId[digit], and x advances by that image's width, so glyph widths may differ. The
	 * top-left anchor is always used.
	 */
	public void draw_numToImg(int[] imageId, int num, float x, float y) {
		int tempWeiShu = 1;
		int tempBeiShu = 1;
		int tempX = 0;
		int tempNum = num;
		while (tempNum / 10 > 0) {
			tempWeiShu++;
			tempNum = tempNum / 10;
		}
		for (int i = tempWeiShu; i > 0; i--) {
			for (int j = 0; j < i - 1; j++) {
				tempBeiShu = tempBeiShu * 10;
			}
			int number = num > 0 ? num / tempBeiShu : 0;
			Bitmap tempImg = Tools.getImage(imageId[number]);
			Tools.drawImage(tempImg, tempX + x, y, TL, TRANS_NONE);
			int tempW = tempImg.getWidth();
			tempX += tempW;
			num = num % tempBeiShu;
			tempBeiShu = 1;
		}
	}
}
