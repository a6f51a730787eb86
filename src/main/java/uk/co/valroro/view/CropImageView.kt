package uk.co.valroro.view

/**
 * The hashtag list's name for the top-keeping cropped image view.
 */
typealias CropImageView = CroppedImage
