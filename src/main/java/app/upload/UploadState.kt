/*
 * Upload states of a row; ListItem counts UPLOADING and COMPLETED as started.
 */
package app.upload

enum class UploadState {
    IDLE, SELECTED, UPLOADING, COMPLETED
}
