/*
 * Static catalogue of image size presets, each an ItemData row holding a label, two resource
 * icons, a width and height, and two more small ints. The companion builds three category lists
 * when it is first accessed. It then builds a combined list: a Custom row, then the market rows,
 * then the social rows. getSizes hands out only that combined list, so the first group is kept
 * separately.
 */
package unnamed

import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.adapter.TempSizeActionBarAdapter

class SizePresets {

    companion object {

        /**
         * A Custom row with width and height of -1, unlike every other row's positive sizes. After
         * it come 4:3 landscape 2016x1512, portrait 1512x2016 and a 1512 square. The trailing pair
         * follows orientation, e.g. 86,64 for landscape and 64,86 for portrait.
         */
        private val basicSizes = arrayListOf(
            TempSizeActionBarAdapter.ItemData("Custom", R.drawable.ic_size_square, R.mipmap.ic_size_costom, -1, -1, 64, 64),
            TempSizeActionBarAdapter.ItemData("horizontal", R.drawable.ic_size_square, R.drawable.ic_size_shape, 2016, 1512, 86, 64),
            TempSizeActionBarAdapter.ItemData("vertical", R.drawable.ic_size_square, R.drawable.ic_size_shape, 1512, 2016, 64, 86),
            TempSizeActionBarAdapter.ItemData("Square", R.drawable.ic_size_square, R.drawable.ic_size_shape, 1512, 1512, 64, 64)
        )
        /**
         * Thirteen rows, all square except 2000x1800, 1600x2000 and 800x600. The first two get
         * 86,64 and 64,86, while 800x600 keeps 64,64.
         */
        private val marketSizes = arrayListOf(
            TempSizeActionBarAdapter.ItemData("Ebay", R.drawable.ic_size_square, R.drawable.ic_size_eb, 1600, 1600, 64, 64),
            TempSizeActionBarAdapter.ItemData("Poshmark", R.drawable.ic_size_square, R.drawable.ic_size_poshmark, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Etsy", R.drawable.ic_size_square, R.drawable.ic_size_etsy, 2025, 2025, 64, 64),
            TempSizeActionBarAdapter.ItemData("Depop", R.drawable.ic_size_square, R.drawable.ic_size_depop, 1280, 1280, 64, 64),
            TempSizeActionBarAdapter.ItemData("Mercari", R.drawable.ic_size_square, R.drawable.ic_size_mercari, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Shopify", R.drawable.ic_size_square, R.drawable.ic_size_shopify, 2048, 2048, 64, 64),
            TempSizeActionBarAdapter.ItemData("Shopify横向", R.drawable.ic_size_square, R.drawable.ic_size_shopify, 2000, 1800, 86, 64),
            TempSizeActionBarAdapter.ItemData("Shopify纵向", R.drawable.ic_size_square, R.drawable.ic_size_shopify, 1600, 2000, 64, 86),
            TempSizeActionBarAdapter.ItemData("Amazon", R.drawable.ic_size_square, R.drawable.ic_size_amz, 2000, 2000, 64, 64),
            TempSizeActionBarAdapter.ItemData("Mecado Libre", R.drawable.ic_size_square, R.drawable.ic_size_ml, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Vinted", R.drawable.ic_size_square, R.drawable.ic_size_vinted, 800, 600, 64, 64),
            TempSizeActionBarAdapter.ItemData("Shopee", R.drawable.ic_size_square, R.drawable.ic_size_shopee, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Lazada", R.drawable.ic_size_square, R.drawable.ic_size_lazada, 1080, 1080, 64, 64),
        )
        /**
         * Fourteen rows, several of which reuse one icon. The trailing pair varies: two wide
         * banners use 86,48, and 1200x628 keeps 64,64 although it is landscape.
         */
        private val socialSizes = arrayListOf(
            TempSizeActionBarAdapter.ItemData("Instagram故事", R.drawable.ic_size_square, R.drawable.ic_size_ins, 1080, 1920, 64, 86),
            TempSizeActionBarAdapter.ItemData("Instagram帖子", R.drawable.ic_size_square, R.drawable.ic_size_ins, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Instagram Reel", R.drawable.ic_size_square, R.drawable.ic_size_ins, 1080, 1920, 64, 86),
            TempSizeActionBarAdapter.ItemData("抖音", R.drawable.ic_size_square, R.drawable.ic_size_tt, 1080, 1920, 64, 86),
            TempSizeActionBarAdapter.ItemData("抖音视频封面", R.drawable.ic_size_square, R.drawable.ic_size_ins, 720, 1280, 64, 86),
            TempSizeActionBarAdapter.ItemData("Youtube 封面", R.drawable.ic_size_square, R.drawable.ic_size_ytb, 1400, 1080, 86, 64),
            TempSizeActionBarAdapter.ItemData("Youtube 频道插图", R.drawable.ic_size_square, R.drawable.ic_size_ytb, 820, 312, 86, 64),
            TempSizeActionBarAdapter.ItemData("Facebook 封面", R.drawable.ic_size_square, R.drawable.ic_size_fb, 2560, 1440, 86, 48),
            TempSizeActionBarAdapter.ItemData("Facebook", R.drawable.ic_size_square, R.drawable.ic_size_fb, 1080, 1080, 64, 64),
            TempSizeActionBarAdapter.ItemData("Facebook 帖子", R.drawable.ic_size_square, R.drawable.ic_size_fb, 1200, 628, 64, 64),
            TempSizeActionBarAdapter.ItemData("Linkedin 横幅", R.drawable.ic_size_square, R.drawable.ic_size_lin, 820, 312, 86, 48),
            TempSizeActionBarAdapter.ItemData("Linkedin个人头像", R.drawable.ic_size_square, R.drawable.ic_size_lin, 800, 800, 64, 64),
            TempSizeActionBarAdapter.ItemData("WhatsApp", R.drawable.ic_size_square, R.drawable.ic_size_wa, 512, 512, 64, 64),
            TempSizeActionBarAdapter.ItemData("Pinterest", R.drawable.ic_size_square, R.drawable.ic_size_pinterest, 735, 1102, 64, 86),
        )

        // Custom entry followed by the marketplace and social media presets
        private val allSizes = arrayListOf(
            TempSizeActionBarAdapter.ItemData("Custom", R.drawable.ic_size_square, R.mipmap.ic_size_costom, -1, -1, 64, 64)
        ).apply {
            // Companion properties initialise in declaration order, so marketSizes and socialSizes
            // must be declared above allSizes. Otherwise addAll would read them before they exist
            // and fail.
            addAll(marketSizes)
            // Appended after the market rows, so index 0 is Custom, 1 to 13 are market and 14 to
            // 27 are social, 28 rows in total.
            addAll(socialSizes)
        }

        /**
         * Returns the same shared list on every call, typed as List, so callers get a read-only
         * view of one instance rather than a fresh copy.
         */
        fun getSizes(): List<TempSizeActionBarAdapter.ItemData> = allSizes
    }
}
