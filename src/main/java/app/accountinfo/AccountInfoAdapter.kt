/*
 * Adapter for the account info list, where each row can show a hint icon that opens a popup
 * balloon. DiffUtil matches rows by id and sends a Bundle payload when only the value text needs
 * updating. setHintVisible stores a shared flag and sends a visibility payload to every row, so
 * each row switches between two ConstraintSets cloned from the same layout. A tap on a row's hint
 * button builds a balloon anchored below that button. onAttachedToRecyclerView must run before an
 * animated setHintVisible call, because the transition uses the lateinit recyclerView.
 */
package app.accountinfo

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.binding.adapters.resolveThemeColor
import app.databinding.AccountInfoItemBinding
import app.databinding3.BindingViewHolder
import app.resources.ColorIds
import app.resources.DimensionIds
import app.resources.ResourceIds
import app.resources.ViewIds
import com.fenvetro.dxmarket.client.util.Utils
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

/**
 * onPopupShowCallback receives the item's analyticsLabelId each time a balloon is actually shown,
 * not when a repeated tap is ignored.
 */
class AccountInfoAdapter(
    private val context: Context,
    private val onPopupShowCallback: (Int) -> Unit
) : ListAdapter<AccountInfoItem, BindingViewHolder<AccountInfoItemBinding>>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows count as the same item when their ids match; contents are compared with data class
         * equality over all five fields.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AccountInfoItem>() {
            override fun areItemsTheSame(
                oldItem: AccountInfoItem,
                newItem: AccountInfoItem
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AccountInfoItem,
                newItem: AccountInfoItem
            ): Boolean =
                oldItem == newItem

            // A Bundle is returned only when value differs; otherwise the default result (null)
            // leads RecyclerView to do a full bind, for example when only label or hintText
            // changed.
            override fun getChangePayload(oldItem: AccountInfoItem, newItem: AccountInfoItem): Any? {
                return if (oldItem.value != newItem.value) {
                    Bundle().apply { putString(ITEM_VALUE_PAYLOAD, newItem.value) }
                } else {
                    super.getChangePayload(oldItem, newItem)
                }
            }
        }

        private const val HINT_VISIBILITY_PAYLOAD = "hint_visibility_payload"
        private const val ITEM_VALUE_PAYLOAD = "item_value_payload"
    }

    /**
     * Pixel gap placed between the hint icon's end and the label's start when hints are shown.
     */
    private val balloonMarginPx = context.resources.getDimensionPixelSize(DimensionIds.balloon_margin)

    /**
     * Layout exactly as declared in the resource, which is used while hints are hidden.
     */
    private val hiddenConstraints: ConstraintSet = ConstraintSet().also {
        it.clone(context, ResourceIds.fragment_account_info_root)
    }

    /**
     * Shows the icon and pins the label after it, aligned to the icon's top and bottom so the two
     * stay vertically centred together.
     */
    private val visibleConstraints: ConstraintSet = ConstraintSet().also {
        it.clone(context, ResourceIds.fragment_account_info_root)
        it.setVisibility(ViewIds.hint_icon, View.VISIBLE)
        // Move start to the end of the hint icon
        it.connect(ViewIds.item_label, ConstraintSet.START, ViewIds.hint_icon, ConstraintSet.END, balloonMarginPx)
        it.connect(ViewIds.item_label, ConstraintSet.TOP, ViewIds.hint_icon, ConstraintSet.TOP)
        it.connect(ViewIds.item_label, ConstraintSet.BOTTOM, ViewIds.hint_icon, ConstraintSet.BOTTOM)
    }

    private lateinit var recyclerView: RecyclerView
    private var balloon: Balloon? = null
    /**
     * Adapter position of the row whose balloon was last built; it stays -1 until the first tap
     * and is not reset on dismiss.
     */
    private var shownPosition = -1

    var lifecycleOwner: LifecycleOwner? = null
    var hintText: String = ""
    /**
     * Read by the full bind so that rows bound later match the last setHintVisible call.
     */
    private var hintVisible: Boolean = false

    private fun showBalloon(holder: BindingViewHolder<AccountInfoItemBinding>, parent: View) {
        // A second tap on the same row while its balloon is open does nothing; any other tap
        // closes the current balloon first, so at most one balloon exists at a time.
        if (shownPosition == holder.adapterPosition && balloon?.isShowing == true)
            return
        dismissBalloon()

        shownPosition = holder.adapterPosition
        // The position is read when the tap happens, because the holder may have moved since it
        // was created.
        val data = getItem(holder.adapterPosition)

        balloon = with(parent.context) {
            Balloon.Builder(this)
                .setLayout(ResourceIds.hint_balloon)
                .setBackgroundColor(resolveThemeColor(ColorIds.hint_background))
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setCornerRadius(4f)
                .setAlpha(0.9f)
                .setMarginLeft(8)
                .setMarginRight(8)
                .setDismissWhenTouchOutside(false)
                .also { builder ->
                    lifecycleOwner?.let {
                        // The balloon follows the owner's lifecycle only if lifecycleOwner was set
                        // before the tap.
                        builder.setLifecycleOwner(it)
                    }
                }
                .build()
        }.also { newBalloon ->
            newBalloon.getContentView()?.let { contentView ->
                contentView.findViewById<TextView>(ViewIds.hint_title)?.let { titleTextView ->
                    titleTextView.text = hintText
                    titleTextView.setOnClickListener {
                        dismissBalloon()
                    }
                }

                contentView.findViewById<TextView>(ViewIds.hint_body)?.let { bodyTextView ->
                    bodyTextView.movementMethod = LinkMovementMethod.getInstance()
                    // The body is parsed as HTML, and with LinkMovementMethod any links in it can
                    // be clicked.
                    bodyTextView.text = Utils.fromHtml(data.hintText)
                }
            }
        }
        // The balloon is shown below the tapped button, and only then is the analytics callback
        // fired.
        balloon?.showAlignBottom(parent)
        onPopupShowCallback(data.analyticsLabelId)
    }

    fun dismissBalloon() {
        balloon?.dismiss()
        // Clearing the reference means the isShowing check in showBalloon fails, so the next tap
        // always builds a new balloon.
        balloon = null
    }

    /**
     * Derived from the String id's hashCode, so equal ids always give equal item ids.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    override fun onBindViewHolder(
        holder: BindingViewHolder<AccountInfoItemBinding>,
        position: Int
    ) {
        // A full bind sets the whole item and applies the constraint set that matches hintVisible.
        // executePendingBindings pushes the data into the views now, not on the next frame.
        holder.binding.item = getItem(position)
        if (hintVisible)
            visibleConstraints.applyTo(holder.binding.itemContainer)
        else
            hiddenConstraints.applyTo(holder.binding.itemContainer)
        holder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AccountInfoItemBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list goes to the base implementation, which calls the two-argument full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Every payload is applied in order; a non-Bundle payload falls back to a full bind.
            val payloadBundles = payloads.takeIf { p -> p.all { it is Bundle } }?.map { it as Bundle }
            payloadBundles?.forEach { data ->
                data.keySet().forEach { key ->
                    when (key) {
                        // Sets only the value text view directly; other bound fields are left as
                        // they are.
                        ITEM_VALUE_PAYLOAD -> {
                            val value = data.getString(key)
                            holder.binding.itemValue.text = value
                        }
                        // Keys other than these two are ignored.
                        HINT_VISIBILITY_PAYLOAD -> {
                            val visible = data.getBoolean(key)
                            if (visible)
                                visibleConstraints.applyTo(holder.binding.itemContainer)
                            else
                                hiddenConstraints.applyTo(holder.binding.itemContainer)
                        }
                    }
                }
            } ?: super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AccountInfoItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val holder = BindingViewHolder(AccountInfoItemBinding.inflate(inflater, parent, false))
        // The listener captures the holder rather than a position, so showBalloon reads the
        // holder's current position.
        holder.binding.hintButton.setOnClickListener {
            showBalloon(holder, it)
        }
        return holder
    }

    fun setHintVisible(visible: Boolean, animated: Boolean = true) {
        if (animated)
            // The transition starts before the rows change, so the constraint swaps animate.
            TransitionManager.beginDelayedTransition(recyclerView)
        hintVisible = visible
        if (!visible)
            // Hiding hints also closes any open balloon.
            dismissBalloon()
        // Every current row gets the payload; rows bound later read hintVisible in the full bind.
        notifyItemRangeChanged(
            0,
            itemCount,
            bundleOf(HINT_VISIBILITY_PAYLOAD to visible)
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that setHintVisible can begin transitions on this list.
        this.recyclerView = recyclerView
    }

}
