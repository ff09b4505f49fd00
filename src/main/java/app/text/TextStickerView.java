/*
 * Hosts a stack of text stickers in a list ordered from bottom to top. onDraw paints the items in
 * list order, and a touch down is offered from the last item to the first; the first item that
 * accepts it receives the rest of that gesture. Touches that no item takes go to a gesture
 * handler, which drags the selected item and clears the selection on a tap. The selected item is
 * the first one whose checked flag is set: getters read from it, falling back to the first item,
 * setters write only to it, and a few bulk setters and matrix updates reach every item. The list
 * starts with one item and removeItem never lets it drop below one, which keeps that fallback
 * valid.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.gesture2.GestureHandler;
import app.gesture3.MatrixListener;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.text.border.TextRenderer;

public class TextStickerView extends View implements MatrixListener {
   /**
    * Order matters: later entries are drawn above earlier ones and receive touch downs first.
    */
   public List<StickerView> items;
   /**
    * The item that accepted the current gesture's down event; it is cleared on up or cancel.
    */
   public StickerView activeItem;
   public GestureHandler gestureHandler;

   public interface TextEventListener {
      void onSelectionChanged(boolean selected);

      void onTapped(StickerView item);

      void onEditRequested();
   }

   public TextStickerView(Context context) {
      this(context, (AttributeSet)null);
   }

   public static void handleSingleTap(TextStickerView textSticker) {
      // Single taps that no sticker consumed reach here through the gesture handler and clear
      // every item's checked flag.
      textSticker.deselectAll();
   }

   public List<TextLayer> getTextLayers() {
      ArrayList layers = new ArrayList();
      Iterator iterator = this.items.iterator();

      while (iterator.hasNext()) {
         StickerView item = (StickerView)iterator.next();
         // Produces one TextLayer per item, in list order, from bottom to top.
         layers.add(item.getSyncedModel());
      }

      return layers;
   }

   public void bringToFront(StickerView sticker) {
      // Does nothing for an item that is already checked or not in the list; otherwise it becomes
      // the only checked item and moves to the end, so it draws on top and gets touch downs first.
      if (!sticker.isChecked()) {
         int index = this.items.indexOf(sticker);
         if (index >= 0) {

            for (StickerView item : this.items) {
               item.setChecked(item == sticker);
            }

            this.items.remove(index);
            this.items.add(sticker);
         }
      }
   }

   public void addItem() {
      StickerView selectedItem = this.getSelectItem();
      // When nothing is selected, no copy is made.
      if (selectedItem != null) {
         for (StickerView item : this.items) {
            item.setChecked(false);
         }

         // The copy is shifted 20 dp right and down from its source; added at the end of the list,
         // it lies on top.
         int offset = DensityUtil.dpToPx(20.0F);
         StickerView copy = selectedItem.copy(this.getContext(), this);
         copy.moveBy((float) offset, (float) offset);
         this.items.add(copy);
      }

   }

   public boolean removeItem(StickerView sticker) {
      // Keeps at least one item, which the getters' fallback to items.get(0) needs. With one item
      // left it removes nothing and returns false; with more, it returns true even if the sticker
      // was not in the list.
      if (this.items.size() > 1) {
         this.items.remove(sticker);
         return true;
      } else {
         return false;
      }
   }

   public final void deselectAll() {
      for (StickerView item : this.items) {
         item.setChecked(false);
      }

   }

   public boolean hasEditableSelection() {
      StickerView selectedItem = this.getSelectItem();
      if (selectedItem == null) {
         // Falls back to the first item when nothing is checked; the list is never empty because
         // removeItem keeps at least one entry.
         selectedItem = this.items.get(0);
      }

      return selectedItem != null && selectedItem.isTextBold();
   }

   public Layout.Alignment getAlignment() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getTextAlignment() : null;
   }

   /**
    * Returns the first checked item in list order, or null when none is checked.
    */
   public StickerView getSelectItem() {
      for(StickerView item : this.items) {
         if (item.isChecked()) {
            return item;
         }
      }

      return null;
   }

   public int getTextAlpha() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getTextColor() : 0;
   }

   public int getTextBgAlpha() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getFillAlpha() : 0;
   }

   public int getTextBgColor() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      // A non-zero fill color comes back with its alpha byte forced to 0xFF, so 0x00336699 becomes
      // 0xFF336699; a zero fill stays 0.
      return item != null && item.getFillColor() != 0 ? -16777216 | item.getFillColor() : 0;
   }

   public int getTextBorderColor() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getStrokeColor() : -65536;
   }

   public float getTextBorderSize() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getCornerRadius() : 2.0F;
   }

   public TextRenderer.BorderType getTextBorderType() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getMode() : null;
   }

   public int getTextColor() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      // ORing with 0xFF000000 forces full alpha on the item's value, so the returned text color is
      // always opaque.
      return item != null ? -16777216 | item.getTextBackground() : -65536;
   }

   public float getTextShadowAngle() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getShadowOffset() : 0.0F;
   }

   public int getTextShadowColor() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getShadowColor() : 0;
   }

   public float getTextShadowRadius() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getShadowRadius() : 0.0F;
   }

   public int getTextSize() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getTextSize() : 18;
   }

   public int getTextStrokeColor() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getOutlineColor() : 0;
   }

   public float getTextStrokeWidth() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getOutlineWidth() : 0.0F;
   }

   public int getTextStyle() {
      StickerView item = this.getSelectItem();
      if (item == null) {
         item = this.items.get(0);
      }

      return item != null ? item.getTextMaxLines() : 0;
   }

   public void translateSelected(float dx, float dy) {
      StickerView selected = this.getSelectItem();
      if (selected != null) {
         // Only the selected item moves; with none selected, drags change nothing.
         selected.moveBy(dx, dy);
      }

   }

   /**
    * Applies the text and flag to every item, not just the selected one; setHintText calls this
    * with false.
    */
   public void setTextAll(String text, boolean flag) {
      for (StickerView item : this.items) {
         item.setTextAndOffset(text, flag);
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      // List order gives the stacking: the last item is drawn last and ends up on top.
      for (StickerView item : items)
      {
         item.drawOverlay(canvas);
      }

   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // super runs first, then each item is handed the view's new bounds.
      super.onLayout(changed, left, top, right, bottom);

      for (StickerView item : items)
      {
         item.updateViewSize(changed, left, top, right, bottom);
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
      if (action == 0) {
         // topmost item that accepts the down event receives the rest of the gesture
         for(int i = items.size() - 1; i >= 0; --i) {
            StickerView sticker = (StickerView)this.items.get(i);
            if (sticker.dispatchTouchEvent(event)) {
               activeItem = sticker;
               return true;
            }
         }
      } else if (action == 1 || action == 3) {
         StickerView item = this.activeItem;
         // activeItem is cleared before the up or cancel is forwarded, so the next gesture starts
         // with no target even if the item returns false.
         this.activeItem = null;
         if (item != null) {
            return item.dispatchTouchEvent(event);
         }
      }

      // Move events go to the item that took the down; when no item took it, every event of the
      // gesture, the down included, goes to the gesture handler instead.
      StickerView item = activeItem;
      if (item != null) {
         return item.dispatchTouchEvent(event);
      } else {
         return this.gestureHandler.onTouchEvent(event);
      }
   }

   public void setAlignment(Layout.Alignment alignment) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextAlignment(alignment);
      }

   }

   public void setDefaultColor(int color) {
      for (StickerView item : this.items) {
         // Reaches every item, unlike most setters here, which touch only the selected one.
         item.setHighlightColor(color);
      }

   }

   public void setHintText(String hint) {
      this.setTextAll(hint, false);
   }

   public void setMaxTextWidth(int width) {
      for (StickerView item : this.items) {
         item.setWidthOverride(width);
      }

   }

   public void setSuppMatrix(Matrix matrix) {
      for (StickerView item : this.items) {
         // Every item receives the same matrix.
         item.setBaseMatrix(matrix);
      }

   }

   public void setText(String text) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setText(text);
      }

   }

   public void setTextAlpha(int alpha) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextColor(alpha);
      }

   }

   public void setTextBgAlpha(int alpha) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setFillAlpha(alpha);
      }

   }

   public void setTextBgColor(int color) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setFillColor(color);
      }

   }

   public void setTextBorderColor(int color) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setStrokeColor(color);
      }

   }

   public void setTextBorderSize(float size) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setCornerRadius(size);
      }

   }

   public void setTextBorderType(TextRenderer.BorderType borderType) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setMode(borderType);
      }

   }

   public void setTextColor(int color) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextBackground(color);
      }

   }

   public void setTextDrawListener(TextEventListener listener) {
      for (StickerView item : this.items) {
         // The listener is set on each item that is in the list at the time of the call.
         item.setListener(listener);
      }

   }

   public void setTextShadowAngle(float angle) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setShadowOffset(angle);
      }

   }

   public void setTextShadowColor(int color) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setShadowColor(color);
      }

   }

   public void setTextShadowRadius(float radius) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setShadowRadius(radius);
      }

   }

   public void setTextSize(int size) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextSize(size);
      }

   }

   public void setTextStrokeColor(int color) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setOutlineColor(color);
      }

   }

   public void setTextStrokeWidth(float width) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setOutlineWidth(width);
      }

   }

   public void setTextStyle(int style) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextMaxLines(style);
      }

   }

   public void setUnderline(boolean underline) {
      StickerView item = this.getSelectItem();
      if (item != null) {
         item.setTextBold(underline);
      }

   }

   @Override
   public void updateMatrix(Matrix matrix, Matrix suppMatrix, RectF rect) {
      for (StickerView item : this.items) {
         // Forwards the image matrix, the supplementary matrix and the rect unchanged to every
         // item.
         item.updateMatrix(matrix, suppMatrix, rect);
      }

   }

   public TextStickerView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.items = new LinkedList<>();
      // Starts with a single item, the one the getters fall back to when nothing is selected.
      this.items.add(new StickerView(context, this));
      this.gestureHandler = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDown(MotionEvent event) {
            // Returning true from onDown is what lets GestureDetector go on to report scrolls and
            // taps for this gesture.
            return true;
         }

         @Override
         public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
            // GestureDetector reports distance as previous minus current position, so negating it
            // gives the finger's movement: a 10 px drag to the right arrives as distanceX -10 and
            // moves the selected item by +10.
            TextStickerView.this.translateSelected(-distanceX, -distanceY);
            return true;
         }

         @Override
         public boolean onSingleTapUp(MotionEvent event) {
            // Reached only in gestures whose down no sticker accepted; it clears the selection.
            TextStickerView.handleSingleTap(TextStickerView.this);
            return true;
         }
      });
   }
}
