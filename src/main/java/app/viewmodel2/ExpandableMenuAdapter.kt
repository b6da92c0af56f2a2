/*
 * Renders a vertical expandable menu with three row kinds: MenuParentItem rows show an icon, title
 * and arrow; MenuTimezoneItem rows show two texts; MenuChildItem rows show a localized title and a
 * description. getItemViewType picks a view type from the item's class. createParentViewHolder and
 * createChildViewHolder inflate the matching binding, and each bind method reads that binding back
 * from the view to fill it. Clicks on parent and child rows go to the single listener stored by
 * setSelectionListener as a tag plus a Boolean flag.
 */
package app.viewmodel2

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ImagePanelBindingBase
import app.databinding.TextPairBinding
import app.databinding.TwoTextBinding
import com.fenvetro.dxmarket.client.localization.LocalizationService
import expandable.ExpandableAdapter

/**
 * The adapter starts from an empty ArrayList in vertical orientation, and localizationService
 * turns parent and child title keys into display text.
 */
class ExpandableMenuAdapter(
    private val localizationService: LocalizationService
) : ExpandableAdapter<MenuChildItem, ExpandableMenuItem, ExpandableAdapter.ExpandableViewHolder, ExpandableMenuAdapter.ChildViewHolder>(ArrayList(), ExpandableAdapter.Orientation.VERTICAL) {

    companion object {
        // View types returned by getItemViewType
        private const val TIMEZONE_ITEM = 127
        private const val PARENT_ITEM = 126
        private const val CHILD_ITEM = 125
    }

    // Called with the tag and flag of the clicked item
    private var selectionListener: ((String, Boolean) -> Unit)? = null

    /**
     * A new animator is built on each call with fixed end points, so expanding turns 0 to 180
     * degrees over 300 ms and reverse plays 180 back to 0, whatever angle the icon had before.
     */
    private fun rotateIcon(icon: ImageView, expanded: Boolean) {
        val animator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 180f).setDuration(300)
        if (expanded) {
            animator.start()
        } else {
            animator.reverse()
        }
    }

    override fun bindChildViewHolder(
        childViewHolder: ChildViewHolder,
        expandedType: MenuChildItem,
        expandableType: ExpandableMenuItem,
        flatPosition: Int,
    ) {
        // DataBindingUtil.getBinding returns null for a view inflated without data binding, and
        // then every safe call below does nothing.
        val binding = DataBindingUtil.getBinding<TwoTextBinding>(childViewHolder.getView())
        // The title is a localization key, while the description is shown as stored.
        binding?.secondText?.text = localizationService.getTextForKey(expandedType.title)
        binding?.firstText?.text = expandedType.description
    }

    override fun bindParentViewHolder(parentViewHolder: ExpandableAdapter.ExpandableViewHolder, expandableType: ExpandableMenuItem, position: Int) {
        if (expandableType is MenuParentItem) {
            val binding = DataBindingUtil.getBinding<ImagePanelBindingBase>(parentViewHolder.getView())

            // A parent without children hides the arrow with INVISIBLE, which keeps the arrow's
            // layout space.
            if (expandableType.childItems.isNotEmpty()) {
                binding?.arrow?.visibility = View.VISIBLE
                // The angle is set directly without animation so a reused view matches the item:
                // 180 when open, 0 when closed.
                binding?.arrow?.rotation = if (expandableType.isOpen()) 180f else 0f
            } else {
                binding?.arrow?.visibility = View.INVISIBLE
            }
            binding?.title?.text = localizationService.getTextForKey(expandableType.title)
            expandableType.icon?.let { img ->
                binding?.icon?.setImageResource(img)
            }
            // Only an open parent with children gets the expanded background, and every other case
            // sets transparent, replacing any color left on a reused view.
            val bg = when {
                expandableType.isOpen() && expandableType.childItems.isNotEmpty() -> R.color.menu_item_expanded_background
                else -> android.R.color.transparent
            }
            binding?.layout?.setBackgroundColor(
                ContextCompat.getColor(
                    parentViewHolder.itemView.context,
                    bg
                )
            )
            // One color tints both title and icon. For example, a closed item with color set uses
            // that color, an open item with children and no color gets menu_item_highlighted, and
            // a closed item without color gets menu_item_default.
            val color = when {
                (expandableType.isOpen() && expandableType.childItems.isNotEmpty()) || expandableType.color != null -> {
                    expandableType.color ?: R.color.menu_item_highlighted
                }
                else -> {
                    R.color.menu_item_default
                }
            }
            binding?.title?.setTextColor(
                ContextCompat.getColor(
                    parentViewHolder.itemView.context,
                    color
                )
            )
            binding?.icon?.setColorFilter(
                ContextCompat.getColor(
                    parentViewHolder.itemView.context,
                    color
                )
            )
        } else if (expandableType is MenuTimezoneItem) {
            // Timezone rows show title and timeZone as given, without going through
            // localizationService.
            val binding = DataBindingUtil.getBinding<TextPairBinding>(parentViewHolder.getView())

            binding?.secondText?.text = expandableType.title
            binding?.firstText?.text = expandableType.timeZone
        }
    }

    override fun createChildViewHolder(child: ViewGroup, viewType: Int): ExpandableMenuAdapter.ChildViewHolder {
        // Every child row uses the TwoTextBinding layout whatever viewType is passed.
        val binding = TwoTextBinding.inflate(LayoutInflater.from(child.context), child, false)

        return ChildViewHolder(binding.root)
    }

    /**
     * The arrow animates only for parents with children, using isOpen() as read at click time. The
     * listener then gets the parent's tag and isExpanded, and timezone rows trigger nothing.
     */
    override fun onParentClicked(expandableViewHolder: ExpandableAdapter.ExpandableViewHolder, expandableType: ExpandableMenuItem) {
        if (expandableType is MenuParentItem) {
            val binding = DataBindingUtil.getBinding<ImagePanelBindingBase>(expandableViewHolder.getView())
            if (expandableType.childItems.isNotEmpty()) {
                binding?.arrow?.let { icon ->
                    rotateIcon(icon, expandableType.isOpen())
                }
            }
            selectionListener?.invoke(expandableType.tag, expandableType.isExpanded)
        }
    }

    override fun onChildClicked(
        expandableViewHolder: ExpandableAdapter.ExpandableViewHolder,
        expandedViewHolder: ChildViewHolder,
        expandedType: MenuChildItem,
        expandableType: ExpandableMenuItem
    ) {
        // For a child the flag is isDefaultFeature rather than an expansion state, and the
        // listener gets no other sign of which kind of row was clicked.
        selectionListener?.invoke(expandedType.tag, expandedType.isDefaultFeature)
    }

    /**
     * Passing null removes the listener, after which parent clicks only animate the arrow.
     */
    fun setSelectionListener(listener: ((String, Boolean) -> Unit)?) {
        selectionListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItems()[position]

        // Any item that is neither a MenuTimezoneItem nor a MenuParentItem maps to CHILD_ITEM.
        return when (item) {
            is MenuTimezoneItem -> TIMEZONE_ITEM
            is MenuParentItem -> PARENT_ITEM
            else -> {
                CHILD_ITEM
            }
        }
    }

    override fun createParentViewHolder(parent: ViewGroup, viewType: Int): ExpandableAdapter.ExpandableViewHolder {
        // TIMEZONE_ITEM gets the TextPairBinding layout, and every other view type, PARENT_ITEM
        // included, gets ImagePanelBindingBase, which bindParentViewHolder reads back for
        // MenuParentItem rows.
        return when (viewType) {
            TIMEZONE_ITEM -> {
                val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TimezoneViewHolder(binding.root)
            }
            else -> {
                val binding = ImagePanelBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
                ParentViewHolder(binding.root)
            }
        }
    }

    override fun allowsMultipleExpansion() = true

    /**
     * The two parent holder classes add no members and differ only in which layout
     * createParentViewHolder inflates for them.
     */
    inner class ParentViewHolder(view: View) : ExpandableAdapter.ExpandableViewHolder(view)

    inner class TimezoneViewHolder(view: View) : ExpandableAdapter.ExpandableViewHolder(view)

    inner class ChildViewHolder(view: View) : ExpandableAdapter.ExpandedViewHolder(view)
}
