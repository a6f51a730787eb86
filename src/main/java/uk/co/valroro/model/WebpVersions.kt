/*
 * Holds an optional ImageVersions, which WallGif reads for conversion and aspect ratio.
 */
package uk.co.valroro.model

class WebpVersions(val versions: ImageVersions?)
