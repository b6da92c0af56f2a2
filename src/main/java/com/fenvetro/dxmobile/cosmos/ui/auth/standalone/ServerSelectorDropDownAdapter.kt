/*
 * Feeds a dropdown of ServerMenuItem rows, each showing only the item's name in the platform's
 * one-line list layout. The count and the items come straight from the constructor's list. getView
 * reuses a recycled row when one is given and inflates a new one otherwise.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ServerSelectorDropDownAdapter(context: Context, private val values: List<ServerMenuItem>)
    : ArrayAdapter<ServerMenuItem>(context, android.R.layout.simple_list_item_1, android.R.id.text1, values) {
    private fun createViewFromResource(
        convertView: View?,
        position: Int,
        parent: ViewGroup,
        resource: Int
    ): View {
        val context = parent.context

        // Reusing convertView avoids inflating a row per position. attachToRoot is false because
        // the list view attaches the row itself.
        val view: View = convertView ?: LayoutInflater.from(context)
            .inflate(resource, parent, false)

        val item: ServerMenuItem = this.getItem(position)
        val text1 = view.findViewById<TextView>(android.R.id.text1)
        // If the layout lacks text1, the row stays blank instead of crashing.
        if (text1 != null) {
            text1.text = item.name
        }

        return view
    }

    /**
     * Gives the size of the constructor's list, which getItem also indexes.
     */
    override fun getCount(): Int {
        return values.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return this.createViewFromResource(
            convertView,
            position,
            parent,
            android.R.layout.simple_list_item_1
        )
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from List.get.
     */
    override fun getItem(position: Int): ServerMenuItem {
        return this.values.get(position)
    }
}
