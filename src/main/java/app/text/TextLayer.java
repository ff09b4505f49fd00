/*
 * Holds one text item's drawing state: fill and stroke paints, a border path and bounds built by a
 * TextRenderer, a text Layout with an optional shadow Layout, and a base transform. computeBounds
 * asks the renderer to build the border path from the current stroke width and size limits, and
 * records how far the text must be pushed down. drawWithMatrix later draws that path, then the
 * shadow, then the text, under a given matrix. A Layout must be set before drawing or asking for
 * width, height or line count.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;

import app.util.DensityUtil;

import app.text.border.TextRenderer;

public class TextLayer {
   public Paint fillPaint;
   public Matrix baseMatrix;
   public Matrix drawMatrix;
   public Paint strokePaint;
   public Path path;
   public RectF bounds;
   public RectF outputBounds;
   public TextRenderer renderer;
   public int maxHeight;
   public int maxWidth;
   public Layout layout;
   public Layout shadowLayout;
   public float layoutOffset;

   public TextLayer(TextRenderer.BorderType borderType) {
      // Flags 5 combine Paint.ANTI_ALIAS_FLAG and Paint.DITHER_FLAG; the fill starts fully
      // transparent and the stroke opaque red, 2 dp wide, so only the border shows until a fill
      // color is set.
      fillPaint = new Paint(5);
      baseMatrix = new Matrix();
      drawMatrix = new Matrix();
      strokePaint = new Paint(5);
      path = new Path();
      bounds = new RectF();
      outputBounds = new RectF();
      // These size limits feed both the renderer's path building and its text offset.
      maxWidth = 1;
      maxHeight = 1;
      fillPaint.setColor(0);
      fillPaint.setStyle(Paint.Style.FILL);
      strokePaint.setColor(-65536);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeWidth((float)DensityUtil.dpToPx(2.0F));
      this.renderer = borderType.createRenderer();
   }

   public RectF computeBounds(float left, float top, float right, float bottom, float extraX, float extraY) {
      // Writes into the shared bounds field, so every call returns the same RectF object and a
      // later call overwrites what an earlier caller holds.
      this.bounds.set(left, top, right, bottom);
      this.renderer.buildBorderPath(this.bounds, this.path, this.strokePaint.getStrokeWidth(), extraX, extraY, this.maxWidth, this.maxHeight);
      float strokeWidth = this.strokePaint.getStrokeWidth();
      RectF rect = this.bounds;
      // For example, bounds (0, 0, 100, 50) with a 4 px stroke become (-4, -4, 104, 54).
      float inset = -strokeWidth;
      // grow the bounds outward by the border's stroke width
      rect.inset(inset, inset);
      // drawWithMatrix uses this offset to shift only the main text layout, and only when it is
      // positive.
      this.layoutOffset = this.renderer.getTextOffset(this.maxHeight);
      return this.bounds;
   }

   public RectF measureBounds(int width, int height) {
      // The result lands in the shared outputBounds field, which is returned and reused by the
      // next call.
      this.renderer.measureBounds(width, height, this.outputBounds);
      return this.outputBounds;
   }

   public void concatMatrix(Matrix matrix) {
      // postConcat makes the base transform accumulate, so each call applies the given matrix
      // after all earlier ones.
      this.baseMatrix.postConcat(matrix);
   }

   // Copies all state from other into this layer; returns other, not this.
   public TextLayer copyFrom(TextLayer other) {
      this.fillPaint.set(other.fillPaint);
      this.strokePaint.set(other.strokePaint);
      this.renderer = other.renderer.copy();
      this.strokePaint.set(other.strokePaint);
      this.path.set(other.path);
      this.bounds.set(other.bounds);
      this.outputBounds.set(other.outputBounds);
      this.maxWidth = other.maxWidth;
      this.maxHeight = other.maxHeight;
      this.layoutOffset = other.layoutOffset;
      this.baseMatrix.set(other.baseMatrix);
      this.drawMatrix.set(other.drawMatrix);
      return other;
   }

   public void setSize(int width, int height) {
      this.maxWidth = width;
      this.maxHeight = height;
   }

   public int getAlpha() {
      return this.fillPaint.getAlpha();
   }

   public int getColor() {
      return this.fillPaint.getColor();
   }

   public int getStrokeColor() {
      return this.strokePaint.getColor();
   }

   public int getStrokeWidth() {
      // Rounds the float width to the nearest int, so 2.5 px reports 3 and 2.4 px reports 2.
      return Math.round(this.strokePaint.getStrokeWidth());
   }

   public int getHeight() {
      return this.layout.getHeight();
   }

   public int getLineCount() {
      return this.layout.getLineCount();
   }

   public TextRenderer getRenderer() {
      return this.renderer;
   }

   public int getWidth() {
      return this.layout.getWidth();
   }

   public Matrix getTransformedMatrix(Matrix extra) {
      // Starting from the base matrix on every call keeps extra matrices from piling up; the
      // returned matrix is the shared drawMatrix field and the next call overwrites it.
      this.drawMatrix.set(this.baseMatrix);
      if (extra != null) {
         this.drawMatrix.postConcat(extra);
      }

      return this.drawMatrix;
   }

   public void draw(Canvas canvas) {
      this.drawWithMatrix(canvas, this.baseMatrix);
   }

   public void drawWithMatrix(Canvas canvas, Matrix matrix) {
      // save and restore bracket the concat and translate, so the caller's canvas transform is
      // unchanged afterwards.
      canvas.save();
      canvas.concat(matrix);
      // The border is drawn first, then the shadow layout, then the text, so the text paints over
      // both; because the translate comes after the shadow, layoutOffset does not shift the
      // shadow.
      this.renderer.draw(canvas, this.path, this.bounds, this.strokePaint, this.fillPaint);
      Layout shadow = this.shadowLayout;
      if (shadow != null) {
         shadow.draw(canvas);
      }

      float offset = this.layoutOffset;
      if (offset > 0.0F) {
         canvas.translate(0.0F, offset);
      }

      this.layout.draw(canvas);
      canvas.restore();
   }

   public void setAlpha(int alpha) {
      this.fillPaint.setAlpha(alpha);
   }

   public void setColor(int color) {
      this.fillPaint.setColor(color);
   }

   public void setStrokeColor(int color) {
      this.strokePaint.setColor(color);
   }

   public void setStrokeWidth(float width) {
      this.strokePaint.setStrokeWidth(width);
   }

   public void setLayout(Layout layout) {
      this.layout = layout;
   }

   public void setBaseMatrix(Matrix matrix) {
      this.baseMatrix.set(matrix);
   }

   public void setShadowLayout(Layout layout) {
      this.shadowLayout = layout;
   }

   public void setRenderer(TextRenderer renderer) {
      this.renderer = renderer;
   }
}
