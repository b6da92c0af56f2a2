/*
 * Receives content rows whose action button was clicked in UploadAdapter.
 */
package app.upload

interface ItemClickListener {

    fun onContentSelected(item: ListItem.ContentItem)
}
