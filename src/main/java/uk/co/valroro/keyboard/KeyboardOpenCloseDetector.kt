/*
 * Detects the soft keyboard on each global layout pass by comparing the root view height with the
 * content view height. A gap over 150 dp counts as open. Results pass through DebouncingListener,
 * which drops the first state and any state equal to the last. deGlitchKeyboardSlideDown briefly
 * pins the decor parent to its last closed height.
 */
package uk.co.valroro.keyboard

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.facebook.stetho.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2dip

open class KeyboardOpenCloseDetector(val contentView: View) {
  /**
   * Default used in closed reports until an open layout measures a real height.
   */
  var keyboardHeight = contentView.context.dip(320)
  private var keyboardClosedHeightDiff = 0
  var debouncingListener: DebouncingListener<KeyboardInfo>? = null
  public var maxHeight: Int = 0

  open fun listenForKeyboard(l: (KeyboardInfo) -> Unit) {
    debouncingListener = DebouncingListener(l)

    contentView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val r = contentView.rootView!!
        val heightDiff = r.height - contentView.height

        val k = contentView.context.px2dip(heightDiff)

        // Example at density 3: a 900 px gap is 300 dp, so the keyboard is open. With 72 px
        // recorded while closed, the height is 828 px.
        if (k > 150) {
          keyboardHeight = heightDiff - keyboardClosedHeightDiff
          debouncingListener?.dispatch(KeyboardInfo(true, keyboardHeight))
        } else {
          maxHeight = getDecorParent().height
          keyboardClosedHeightDiff = heightDiff
          debouncingListener?.dispatch(KeyboardInfo(false, keyboardHeight))
        }
      }
    })
  }

  fun deGlitchKeyboardSlideDown() {
    // maxHeight stays 0 until a closed layout is seen, so this does nothing before then. Otherwise
    // the height is restored to MATCH_PARENT after 25 ms.
    if (maxHeight > 0) {
      val decorView = getDecorParent()
      decorView.layoutParams.height = maxHeight
      contentView.postDelayed(object : Runnable {
        override fun run() {
          getDecorParent().layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        }
      }, 25)
    }
  }

  private fun getDecorParent(): View {
    var decorView = contentView.rootView
    val decorContent = decorView.findViewById<View>(R.id.decor_content_parent)
    if (decorContent != null) {
      decorView = decorContent.parent as View
    }
    return decorView
  }
}
