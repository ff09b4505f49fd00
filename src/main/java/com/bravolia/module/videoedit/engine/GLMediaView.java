/*
 * Video preview surface that runs a VideoRenderer on a GLES 2.0 GLSurfaceView and draws on demand.
 * initRenderer creates the renderer, gives it this view as frame listener and installs it, so each
 * onFrameAvailable leads to redraw, which calls requestRender only in when-dirty mode because
 * continuous mode draws anyway. Color getters and setters delegate to the renderer and fall back
 * to 0 or do nothing when it is null. setRenderRatio resizes the view to the largest box of that
 * aspect ratio that fits the parent's measured size, and freezeLayout makes onLayout skip the
 * normal layout pass.
 */
package com.bravolia.module.videoedit.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.video2.Renderer;

import videorender.VideoRenderer;

public class GLMediaView extends GLSurfaceView implements Renderer,
                                                          SurfaceTexture.OnFrameAvailableListener {

  /**
   * Created in initRenderer from the constructor, so it is non-null once construction finishes.
   */
  public VideoRenderer renderer = null;
  //缩放
  public float renderRatio = -1;
  public boolean freezeLayout;

  public GLMediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The client version must be chosen before setRenderer, which initRenderer calls right after.
    setEGLContextClientVersion(2);
    this.initRenderer(context);
  }

  private void setViewRenderMode(int mode) {
    // Skips the call when the mode already matches.
    if (this.getRenderMode() != mode) {
      this.setRenderMode(mode);
    }
  }

  @Override
  public void destroy() {
    if (renderer != null) {
      renderer.destroy();
    }
  }

  @Override
  public void renderOnDemand() {
    // Switches to on-demand rendering, so later frames are drawn only through requestRender in
    // redraw.
    this.setViewRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void renderContinuously() {
    this.setViewRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  @Override
  public void redraw() {
    if (this.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
      this.requestRender();
    }
  }

  /**
   * Uses the parent's measured size, so it gives useful sizes only after the parent has been
   * measured; without a parent it does nothing.
   */
  public final void applyRenderRatio(float ratio) {
    if (this.getParent() != null) {
      View parent = (View) this.getParent();
      int width = parent.getMeasuredWidth();
      int height = parent.getMeasuredHeight();
      int realWidth;
      int realHeight;
      // Example: parent 1080x1920 with ratio 16/9: 0.5625 < 1.78, so width stays 1080 and height
      // is (int)(1080 / 1.78) = 607. If the parent is unmeasured, 0/0 is NaN, the test fails and
      // both sizes become 0.
      if (((float) width) / ((float) height) >= ratio) {
        realHeight = height;
        realWidth = (int) ((float) realHeight * ratio);
      } else {
        realWidth = width;
        realHeight = (int) ((float) realWidth / ratio);
      }
      ViewGroup.LayoutParams params = this.getLayoutParams();
      params.width = realWidth;
      params.height = realHeight;
      this.requestLayout();
    }
  }

  public final void initRenderer(Context context) {
    renderer = new VideoRenderer(context);
    renderer.setFrameListener(this);
    // setRenderer starts the GL thread, and setRenderMode needs that thread, so this order is
    // required.
    this.setRenderer(renderer);
    this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  public void setFreezeLayout(boolean freezeLayout) {
    this.freezeLayout = freezeLayout;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // Runs on whatever thread delivers the frame; requestRender may be called from any thread.
    this.redraw();
  }

  @Override
  public void setRenderRatio(float ratio) {
    // An unchanged ratio causes no relayout; a ratio set while there is no parent is stored and
    // not applied, and repeating the same value later does not apply it either.
    if (renderRatio != ratio) {
      renderRatio = ratio;
      this.applyRenderRatio(ratio);
    }
  }

  @Override
  public float getRenderRatio() {
    return renderRatio;
  }

  @Override
  public void setBackgroundColor(int color) {
    if (renderer != null) {
      renderer.setBackgroundColor(color);
    }
  }

  public int getBackgroundColor() {
    return renderer != null ? renderer.getBackgroundColor() : 0;
  }

  @Override
  public void setRenderColor(int color) {
    if (renderer != null) {
      renderer.setBorderColor(color);
    }
  }

  @Override
  public int getRenderColor() {
    if (renderer != null) {
      return renderer.getBorderColor();
    } else {
      return 0;
    }
  }

  @Override
  public VideoRenderer getRender() {
    return renderer;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // While frozen, onLayout returns before the GLSurfaceView layout runs; the size set by
    // applyRenderRatio still reaches the layout params.
    if (freezeLayout) {
      return;
    }
    super.onLayout(changed, left, top, right, bottom);
  }
}
