package uk.co.valroro.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Holds the TextureView a video plays on. In crop mode the video is sized to cover the container
 * with its own aspect ratio, and the part that does not fit is cut at the edge(s) given.
 */
public class SlideContainer extends FrameLayout implements AlignedView {

  /**
   * Which edge of the video stays in view when it is cropped.
   */
  public enum SlideEdge {
    START(Alignment.START),
    END(Alignment.END),
    START_END(Alignment.START_END);

    private final Alignment alignment;

    SlideEdge(Alignment alignment) {
      this.alignment = alignment;
    }
  }

  private final TextureView textureView;

  public SlideContainer(Context context) {
    this(context, null);
  }

  public SlideContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    textureView = new TextureView(context);
    addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public SurfaceTexture getSurfaceTexture() {
    return textureView.getSurfaceTexture();
  }

  public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
    textureView.setSurfaceTextureListener(listener);
  }

  /**
   * Sizes the texture to cover this container with the video's proportions. Before the first
   * layout (no size yet) the texture keeps filling the container.
   */
  public void adjustVideoSize(int videoWidth, int videoHeight, SlideEdge edge) {
    int width = getWidth();
    int height = getHeight();
    if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
      return;
    }
    float scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
    int textureWidth = Math.round(videoWidth * scale);
    int textureHeight = Math.round(videoHeight * scale);
    boolean horizontal = textureWidth > width;
    int gravity;
    switch (edge.alignment) {
      case START:
        gravity = horizontal ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        break;
      case END:
        gravity = horizontal ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        break;
      default:
        gravity = Gravity.CENTER;
        break;
    }
    LayoutParams params = new LayoutParams(textureWidth, textureHeight, gravity);
    textureView.setLayoutParams(params);
  }
}
