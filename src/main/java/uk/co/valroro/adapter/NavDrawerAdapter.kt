/*
 * Builds the rows of a navigation drawer list from a list of Section objects, using two row kinds:
 * ordinary titled rows and a single strip of social-network icons. An injected configuration
 * service is read both to decide how many view types exist and which social icons appear. Clicks
 * on rows and icons are passed to the NavDrawerClickListener given at construction. The
 * setExtraAlert methods write badge text straight into the shared Section objects and then call
 * notifyDataSetChanged, so getView redraws the badges.
 */
package uk.co.valroro.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.image
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.logging.Logger2
import uk.co.valroro.windowcleanerap.R

/**
 * The same objects list is handed to ArrayAdapter and kept here, so the alert setters change the
 * items the adapter shows.
 */
class NavDrawerAdapter(context: Context,
                       resource: Int,
                       val objects: List<Section>,
                       private val listener: NavDrawerClickListener) : ArrayAdapter<Section>(context, resource, objects) {

    private var inflater: LayoutInflater
    var typeface: Typeface? = null

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    companion object {
        val VIEW_TYPE_NORMAL = 0
        val VIEW_TYPE_SOCIAL = 1
    }

    /**
     * Injection must run before any list callback, because getViewTypeCount and getActiveFeatures
     * read configurationService.
     */
    init {
        DiscipleApplication.component.inject(this)
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // If the font asset cannot be loaded, the exception is logged and typeface stays null, so
        // titles keep the default font.
        try {
            typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.drawer_menu_font))
        } catch (e: RuntimeException) {
            Logger2.log("RuntimeException when trying to open font file for menu drawer.")
        }
    }

    fun getListener(): NavDrawerClickListener {
        return listener
    }

    fun getTextSize(section: Section): Float {
        // Only a section that is both a wall and the artist default wall gets the larger artist
        // dimension; every other section gets the normal size.
        return if (section.isWall && section.artistDefaultWall) {
            context.resources.getDimension(R.dimen.navbar_artist_item)
        } else {
            context.resources.getDimension(R.dimen.navbar_item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (objects[position].type === Section.SectionType.social) {
            VIEW_TYPE_SOCIAL
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun getCount(): Int {
        return super.getCount()
    }


    /**
     * Two view types are reported only when the latest configuration says it has social icons.
     */
    override fun getViewTypeCount(): Int {
        return if (configurationService.getLatestConfiguration().hasSocialIcons()) {
            2
        } else {
            1
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val type = getItemViewType(position)
        var view = convertView
        val section = objects[position]

        // The social strip is filled only when a new view is inflated; a recycled view keeps the
        // icons it was given at that point.
        if (type == VIEW_TYPE_SOCIAL) {
            if (view == null) {
                view = inflater.inflate(R.layout.navigation_drawer_social_icons_container, parent, false) as LinearLayout
                inflateSocialIcons(view)
            }
        } else {
            val holder: ViewHolder
            if (view == null) {
                view = inflater.inflate(R.layout.navigation_drawer_list_element, parent, false)

                val title = view.findViewById<TextView>(ViewIds.nav_element_title)
                val icon = view.findViewById<ImageView>(ViewIds.nav_element_icon)
                val extraAlert = view.findViewById<TextView>(ViewIds.nav_element_extra_alert)

                holder = ViewHolder(title, icon, extraAlert)

                typeface?.let {
                    holder.title?.typeface = it
                }

                // The holder is stored in the tag so that recycled rows skip the findViewById
                // lookups.
                view!!.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            // The drawable stays null, so each bind hides the icon and clears its image.
            val dr: Drawable? = null
            val currentapiVersion = Build.VERSION.SDK_INT
            holder.title?.text = section.title
            // The size from getDimension is in pixels, so it is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            holder.title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(section))
            holder.icon?.visibility = View.GONE
            holder.title?.visibility = View.VISIBLE
            if (section.alertMessage != null) {
                holder.extraAlert?.visibility = View.VISIBLE
                holder.extraAlert?.text = section.alertMessage
            } else {
                holder.extraAlert?.visibility = View.GONE
            }

            holder.icon?.image = dr

            // The listener gets a one-based position, so the row at position 0 reports 1.
            view!!.setOnClickListener { getListener().onClick(section, position + 1) }
        }
        return view
    }

    /**
     * Icons follow a fixed order (YouTube, Facebook, Twitter, Instagram, Spotify, SoundCloud), and
     * only networks the configuration has are included.
     */
    private fun getActiveFeatures(): List<SocialElement> {
        val icons = ArrayList<SocialElement>()
        val config = configurationService.getLatestConfiguration()


        if (config.hasYoutubeUrl()) {
            icons.add(SocialElement(config.youtubeUrl, SocialNetwork.youtube))
        }

        if (config.hasFacebookUrl()) {
            icons.add(SocialElement(config.facebookUrl, SocialNetwork.facebook))
        }

        if (config.hasTwitterUrl()) {
            icons.add(SocialElement(config.twitterUrl, SocialNetwork.twitter))
        }

        if (config.hasInstagramUrl()) {
            icons.add(SocialElement(config.instagramUrl, SocialNetwork.instagram))
        }

        if (config.hasSpotify()) {
            icons.add(SocialElement(config.spotifyUrl, SocialNetwork.spotify))
        }

        if (config.hasSoundCloudUrl()) {
            icons.add(SocialElement(config.soundcloudUrl, SocialNetwork.soundcloud))
        }

        return icons
    }

    fun inflateSocialIcons(container: LinearLayout): LinearLayout {
        val icons = getActiveFeatures()
        icons.withIndex().forEach { (i, socialElement) ->
            val socialView = inflater.inflate(R.layout.navigation_drawer_social_icons_item, container, false)

            val icon = socialView.findViewById<ImageView>(ViewIds.nav_social_icon)
            icon.setImageResource(socialElement.socialTyle.iconId)

            // Since && binds tighter than ||, this is (size > 1 and i == 0) or i < size - 1. With
            // 3 icons, i = 0 and i = 1 get a separator and i = 2 does not. With 1 icon, none is
            // added.
            val addSeperator = icons.size > 1 && i == 0 || i < icons.size - 1
            socialView.setOnClickListener { getListener().onSocialClicked(socialElement.url) }

            container.addView(socialView)

            if (addSeperator) {
                // Passing true as attachToRoot adds the separator straight into the container
                // after the icon.
                inflater.inflate(R.layout.vertical_separator, container, true)
            }
        }
        return container
    }

    /**
     * Zero gives null, which hides the badge. For example, 150 gives "99+", 42 gives "42", and a
     * negative value such as -3 gives "-3".
     */
    fun formatStringNumber(number: Int): String? {
        if (number == 0) {
            return null
        }

        return if (number > 99) {
            "99+"
        } else number.toString()

    }

    /**
     * Every section of the given type gets the same message, and the whole list is then redrawn.
     */
    fun setExtraAlertByType(sectionType: Section.SectionType, number: Int) {
        val msg = formatStringNumber(number)
        objects.forEach {
            if (it.type == sectionType) {
                it.alertMessage = msg
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sections are matched by wallId, so several walls sharing a key all get the badge.
     */
    fun setExtraAlertByKey(key: String, number: Int) {
        val msg = formatStringNumber(number)

        objects.forEach {
            if (it.wallId == key) {
                it.alertMessage = msg
            }
        }
        notifyDataSetChanged()

    }

    /**
     * Implemented by the drawer's owner to handle taps on section rows and social icons.
     */
    interface NavDrawerClickListener {
        fun onClick(element: Section, position: Int)
        fun onSocialClicked(url: String)
    }

    enum class SocialNetwork {
        youtube,
        facebook,
        twitter,
        instagram,
        spotify,
        soundcloud;

        /**
         * The when covers every value, so a new network needs its own branch here before the code
         * compiles.
         */
        val iconId: Int
            get() {
                return when (this) {
                    facebook -> {
                        R.drawable.icon_social_dark_facebook
                    }
                    twitter -> {
                        R.drawable.icon_social_dark_twitter
                    }
                    instagram -> {
                        R.drawable.icon_social_dark_instagram
                    }
                    soundcloud -> {
                        R.drawable.icon_social_soundcloud
                    }
                    spotify -> {
                        R.drawable.icon_social_dark_spotify
                    }
                    youtube -> {
                        R.drawable.icon_social_dark_youtube
                    }
                }
            }

    }

    /**
     * Pairs the link opened on click with the network that selects its icon.
     */
    class SocialElement(val url: String, val socialTyle: SocialNetwork)

    /**
     * Caches the three child views of a normal row. Each may be null if the layout lacks that id,
     * which is why every use is null-safe.
     */
    internal class ViewHolder(title: TextView?, icon: ImageView?, extraAlert: TextView?) {
        var title: TextView?
        var icon: ImageView?
        var extraAlert: TextView?

        init {
            this.title = title
            this.icon = icon
            this.extraAlert = extraAlert
        }
    }

}
