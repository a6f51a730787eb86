/*
 * Two image styles, each giving the placeholder drawable that loadUrlWithListener shows while a
 * bitmap loads.
 */
package uk.co.valroro.image;

import uk.co.valroro.windowcleanerap.R;

public enum ImageStyle {
    PLAIN {
        @Override
        public int getPlaceholderRes() {
            return R.drawable.broken_image;
        }
    }, ROUNDED_AVATAR {
        @Override
        public int getPlaceholderRes() {
            return R.drawable.icon_user_avatar_default;
        }
    };

    public abstract int getPlaceholderRes();
}
