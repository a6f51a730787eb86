/*
 * Shows one GifSet from the launching intent by loading its hiRes URL and fading in a next button.
 * Tapping the image goes back with no result. Tapping next returns the GifSet as an OK result
 * under the key the list screen checks.
 */
package uk.co.valroro.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import kotlinx.android.synthetic.main.activity_giphy_detail.*
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.windowcleanerap.R

class GiphyDetailActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setContentView(R.layout.activity_giphy_detail)
    val gifSet = intent.getParcelableExtra<GifSet>("GIPHY_PARCELABLE")
    showDetail(gifSet)
  }

  private fun showDetail(gifSet: GifSet) {
    // The fade starts after 500 ms and lasts 500 ms, so the button is fully shown about one second
    // after opening.
    ViewCompat
        .animate(next_button)
        .alpha(1.0f)
        .setDuration(500L)
        .setStartDelay(500L)
        .start()
    ImageLoader.loadUrl(zoomed_image, gifSet.hiRes.url)

    zoomed_image.setOnClickListener({
      onBackPressed()
    })
    next_button.setOnClickListener({
      val resultIntent = Intent()
      resultIntent.putExtra("GIPHY_PARCELABLE", gifSet)
      setResult(Activity.RESULT_OK, resultIntent)
      finish()
    })
  }
}
