/*
 * Holds the parameters for one drawing call: shape kind, image or text, start and end coordinates,
 * size, arc angles, color, paint style and draw layer.
 */
package com.wt.tool;

import android.graphics.Bitmap;
import android.graphics.Paint;

class DrawData {
	Paint.Style style;
	/** 锚点，如Graphics.HCENTER */
	int anchor;
	int color;
	int mod;// 0:矩形,1:椭圆,2:圆角,3:按钮,4:画扇形
	float w;
	float h;
	float textSize;
	byte type;
	Bitmap img;
	String str;
	float weight;
	/** 起始X */
	float x1;
	/** 起始Y */
	float y1;
	/** 结束X */
	float x2;
	/** 结束Y */
	float y2;
	float sangle;
	float sweepangle;
	/** 层级数:越小越优先画 */
	int layer;
}
