/*
 * Shows a searchable GIF list and passes a chosen GIF back to whatever started it. onCreate wires
 * a presenter to the list, search field, adapter and a callback that shows or hides the progress
 * bar. Tapping an item opens the detail screen with a shared-element transition, sending the
 * GifSet under "GIPHY_PARCELABLE". If the detail screen returns an intent with that key, this
 * screen passes it on as its own OK result and closes.
 */
package uk.co.valroro.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.widget.ImageView
import kotlinx.android.synthetic.main.activity_giphy.*
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.giphy.GiphyAdapter
import uk.co.valroro.giphy.GiphyBuilder
import uk.co.valroro.giphy.GiphyMasterPresenter
import uk.co.valroro.model.ImageVersions
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R

open class GiphyActivity : BaseActivity() {
  var giphyMasterPresenter: GiphyMasterPresenter? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_giphy)

    val api = GiphyBuilder(application).api
    val giphyAdapter = GiphyAdapter(ImageVersions.getDisplayWidth()) { v, gifSet -> showDetail(v as ImageView, gifSet) }
    val checker = ConnectivityChecker()

    giphyMasterPresenter = GiphyMasterPresenter(checker, this, api,
        recycler,
        giphy_search_term,
        giphyAdapter) { visible ->
      ViewUtils.setVisible(progress_bar, visible)
    }
    giphyMasterPresenter?.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    // Releases the presenter before super.onDestroy; the safe call skips this when it is null.
    giphyMasterPresenter?.onDestroy()
    super.onDestroy()
  }

  private fun showDetail(image: ImageView, gifSet: GifSet) {
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, image, "zoomy")
    val anIntent = Intent(this, GiphyDetailActivity::class.java)
    anIntent.putExtra("GIPHY_PARCELABLE", gifSet)
    // Request code 1 is not checked in onActivityResult, so any returned intent carrying the key
    // is passed on.
    ActivityCompat.startActivityForResult(this, anIntent, 1, options.toBundle())
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Pressing back on the detail screen gives null data, so this screen stays open.
    if (data != null && data.hasExtra("GIPHY_PARCELABLE")) {
      setResult(Activity.RESULT_OK, data)
      finish()
    }
  }
}
