/*
 * Row for the free-text "other" choice in DropDownListAdapter. bind sets the hint, colours and
 * listeners, then fills the field with otherText only when the row is selected and clears it
 * otherwise. Focusing an unselected row makes it the adapter's selection; 100 ms later focus is
 * requested again and the soft keyboard is shown. Every text change is passed to
 * notifyOtherValueChanged.
 */
package ui.dropdown

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import res.ColorRes
import res.IdRes
import res.LayoutRes

class InputItemViewHolder internal constructor(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val adapter: DropDownListAdapter
) : RecyclerView.ViewHolder(
    inflater.inflate(LayoutRes.inputItem, parent, false)
) {

    /**
     * Bound to the looper of the thread that builds the holder and used only for the delayed
     * refocus.
     */
    private val handler = Handler()
    private var editText: EditText? = null
    private var selected: Boolean = false
    private var textWatcher: TextWatcher? = null

    init {
        editText = itemView.findViewById(IdRes.otherInput)
    }

    private fun bindListeners() {
        editText?.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(this, v, hasFocus) }
        // The previous watcher is removed first, so repeated binds of a recycled holder leave
        // exactly one watcher on the field.
        textWatcher?.let { editText?.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                adapter.notifyOtherValueChanged(s.toString())
            }
        }
        textWatcher = watcher
        editText?.addTextChangedListener(watcher)
    }

    fun bind(otherText: String, hint: String, selected: Boolean) {
        this.selected = selected
        editText?.hint = hint
        applyTint(selected)
        bindListeners()
        // This runs after bindListeners, so setting the text also fires afterTextChanged and
        // reports it to the adapter; an unselected row reports "".
        editText?.setText(if (!selected) "" else otherText)
    }

    private fun onFocusChanged(holder: InputItemViewHolder, view: View?, hasFocus: Boolean) {
        if (hasFocus && !holder.selected) {
            val adapterPosition = holder.adapterPosition
            // A holder being removed, or not yet laid out, has no position, and the focus change
            // is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            holder.adapter.setSelectedPosition(adapterPosition)
            // setSelectedPosition rebinds every row through notifyDataSetChanged; the delayed call
            // then puts focus back on this field and opens the keyboard.
            handler.postDelayed({ requestFocusAndShowKeyboard(holder) }, 100)
        }
    }

    private fun requestFocusAndShowKeyboard(holder: InputItemViewHolder) {
        holder.editText?.requestFocus()
        holder.showKeyboard()
    }

    private fun applyTint(selected: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val context = itemView.resources
            // A selected row gets an accent background with white text and hint; an unselected row
            // gets the background colour with accent text and hint.
            val bgColor = if (selected) ColorRes.accent else ColorRes.background
            itemView.background.setTint(
                context.getColor(bgColor)
            )
            val textColor = context.getColor(
                if (selected) android.R.color.white else ColorRes.accent
            )
            editText?.setTextColor(textColor)
            val hintColor = context.getColor(
                if (!selected) ColorRes.accent else android.R.color.white
            )
            editText?.setHintTextColor(hintColor)
        }
    }

    private fun showKeyboard() {
        val context = itemView.context
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // showSoftInput only shows the keyboard; if it is already showing, it stays open.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }
}
