/*
 * Runs the document preview screen: on an upload request it checks the picked file's size and
 * image aspect ratio, then streams the file to the uploader as Base64 chunks and reacts to the
 * uploader's callbacks. The view holder made in newViewHolders forwards the upload event to this
 * controller, and onEvent hands it to the processor below before the base controller. The
 * processor reads the file URI, selected type, document id and manual flag from the app's shared
 * documents holder. The uploader then calls back through the listener methods, which show or hide
 * the modal progress indication and report errors through a single dialog. A finished upload
 * records the new id in the shared holder and closes the screen's parent fragment.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationModel;
import com.fenvetro.dxmarket.client.ui.generic.IndicationType;
import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.docs.event.UploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.event.DefaultMarketsUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider;
import com.fenvetro.dxmobile.markets.model.DocumentUploader;
import com.fenvetro.dxmobile.markets.model.DocumentUploaderListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.binding.adapters.DataHolders;

public class DocumentPreviewViewController extends DetailsViewController
        implements DocumentUploaderListener, ModalProgressViewHolder.OnModalProgressCanceledListener {

    /**
     * Modal progress view built with this controller as its cancel listener; the indication model
     * shows it while an upload runs.
     */
    private final ModalProgressViewHolder viewProvider;
    private final DocumentUploader documentUploader;
    /**
     * The error dialog now on screen, or null; showError checks it so that only one dialog is open
     * at a time.
     */
    private AlertDialog dialog;

    private final IndicationModel indicationModel;
    private final UploadDocumentIndication uploadDocumentIndication = new UploadDocumentIndication();

    /**
     * Handles the upload request and always returns true, so the base controller never sees this
     * event, even when validation rejects the file.
     */
    private UIEventProcessor processor = new DefaultMarketsUIEventProcessor() {
        @Override
        public boolean process(UploadDocumentEvent event) {
            Context context = getContext();
            DocumentsDataHolder holder = DataHolders.Companion.getDocumentsDataHolder((MarketsApplication) getApp());

            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor file = null;
            try {
                Uri uri = holder.getFilePath();
                file = resolver.openFileDescriptor(uri, "r");
                String mimeType = DocumentUtils.getUriMimeType(context, uri);
                // Falls back to jpg when the MIME type is unknown or has no mapped extension; the
                // extension is used only in the uploaded file's name.
                String extension = "jpg";
                if (mimeType != null) {
                    // The nonstandard image/jpg is turned into image/jpeg before MimeTypeMap is
                    // asked for an extension.
                    if (mimeType.equals("image/jpg")) {
                        mimeType = "image/jpeg";
                    }
                    String mappedExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (mappedExtension != null) {
                        extension = mappedExtension;
                    }
                }
                String inValidFileMessage = context.getString(StringIds.invalidFileMessage);
                // The size comes from the descriptor, so a file over 10 MiB (10,485,760 bytes) is
                // rejected before any of its bytes are read.
                boolean fileSizeIsValid = file.getStatSize() <= DocumentChunkProviderImpl.MAX_FILE_SIZE;
                boolean imageAspectRatioIsValid;
                if (!fileSizeIsValid) {
                    DocumentPreviewViewController.this.showError(inValidFileMessage);

                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the header to get the dimensions; no pixel memory is allocated
                    // on this pass.
                    options.inJustDecodeBounds = true;
                    InputStream boundsStream = resolver.openInputStream(uri);
                    try {
                        BitmapFactory.decodeStream(boundsStream, null, options);
                    } finally {
                        if (boundsStream != null) {
                            boundsStream.close();
                        }
                    }
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Short side over long side, so orientation doesn't matter: 1000 by 4000 gives
                    // 0.25, below 1/3, and is rejected, while 1200 by 3000 gives 0.4 and passes.
                    float aspectRatio = (float) Math.min(width, height) / Math.max(width, height);
                    imageAspectRatioIsValid = !(DocumentChunkProviderImpl.MAX_IMAGE_ASPECT_RATION > aspectRatio);

                    if (!imageAspectRatioIsValid) {
                        DocumentPreviewViewController.this.showError(inValidFileMessage);
                    } else {
                        // A fresh stream is opened because the bounds pass read and closed the
                        // first one; the provider's clear closes this one.
                        DocumentChunkProviderImpl imageProvider = new DocumentChunkProviderImpl(resolver.openInputStream(uri), file.getStatSize());
                        file.close();
                        DocumentTypeEnum documentType = holder.getSelectedDocument();
                        // The file name is the enum constant's name plus the extension, so a png
                        // of type PROOF_OF_ID is sent as PROOF_OF_ID.png.
                        String fileName = holder.getSelectedDocument().name() + "." + extension;
                        documentUploader.sendDocument(fileName, imageProvider, documentType, holder.getDocumentId(), holder.isManual());
                    }
                }

            } catch (FileNotFoundException e) {
                Log.w("DXM-DATA", "Couldn't read the file", e);
                DocumentPreviewViewController.this.showError("File doesn't exist");
            } catch (IOException e) {
                Log.w("DXM-DATA", "Couldn't read the file", e);
                DocumentPreviewViewController.this.showError("Couldn't open the file");
            } finally {
                // Closes the descriptor on every path, including the size and ratio rejections
                // that never reach the close above.
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return true;
        }
    };

    /**
     * Shows a titled error with an OK button unless an error dialog is already open; in that case
     * the new message is dropped.
     */
    private void showError(String message) {
        if (dialog != null) {
            return;
        }

        Context context = getContext();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(StringIds.errorDialogTitle);
        builder.setMessage(message);
        builder.setPositiveButton(StringIds.okButton, null);
        dialog = builder.create();

        // Clearing the field on dismiss lets the next error open a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * The uploader reports back to this controller, and the progress view's cancel button calls
     * onModalProgressCanceled; both use the performer and app set up by the base constructor.
     */
    public DocumentPreviewViewController(Context context) {
        super(context);
        documentUploader = new DocumentUploader(new AndroidActionData(context, getPerformer()), this);
        viewProvider = getApp().getVendorFactory().newModalProgressViewHolder(context, this, false);
        indicationModel = new IndicationModel(getApp(), viewProvider);
    }

    @Override
    public IndicationType getDefaultIndicationType() {
        return uploadDocumentIndication;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor) || super.onEvent(event);
    }

    /**
     * Cancels any running upload when the screen stops, so no chunks are sent once the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        documentUploader.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view holder listens to the app's documents holder from its construction, and the
        // first listener takes its events; the screen gone, a later preview must get them.
        if (getViewHolders() != null) {
            DataHolders.Companion.getDocumentsDataHolder((MarketsApplication) getApp()).removeListener(getViewHolders()[0]);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.documentPreview;
    }

    protected void setProgress(int progress) {
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View parentView) {
        return new GenericViewHolder[]{new DocumentPreviewViewHolder(getContext(), parentView, this)};
    }

    @Override
    public void onChunkSendFailed() {
        indicationModel.hide(getDefaultIndicationType());
        showError(getContext().getString(StringIds.uploadErrorMessage));
    }

    /**
     * Scales chunk over total minus one to a percentage: with 5 chunks, chunk 2 gives 100 / 4 * 2
     * = 50 and chunk 4 gives 100.
     */
    @Override
    public void onChunkUploaded(int chunk, int total) {
        double uploadedPercent = 100D / (total - 1) * chunk;
        setProgress((int) Math.round(uploadedPercent));
    }

    @Override
    public void onModalProgressCanceled() {
        documentUploader.cancel();
    }

    /**
     * Hides the progress and reports the cancel through the vendor's default message displayer
     * instead of the error dialog.
     */
    @Override
    public void onUploadCanceled() {
        indicationModel.hide(getDefaultIndicationType());
        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(StringIds.uploadCanceledMessage);
    }

    @Override
    public void onUploadErrorOccurred(ErrorTO error) {
        indicationModel.hide(getDefaultIndicationType());
        showError(getContext().getString(StringIds.uploadErrorMessage));
    }

    /**
     * Stores the new id and marks the upload complete in the shared holder, then closes the parent
     * fragment that the holder names, with this controller as the event source.
     */
    @Override
    public void onUploadFinished(String documentId) {
        setProgress(100);
        DataHolders.Companion companion = DataHolders.Companion;
        companion.getDocumentsDataHolder((MarketsApplication) getApp()).setLastUploadedDocumentId(documentId);
        companion.getDocumentsDataHolder((MarketsApplication) getApp()).uploadComplete();
        indicationModel.hide(getDefaultIndicationType());
        getPerformer().fireEvent(new CloseFragmentEvent(DocumentPreviewViewController.this,
                companion.getDocumentsDataHolder((MarketsApplication) getApp()).getParentFragment()));
    }

    @Override
    public void onUploadStarted() {
        setProgress(0);
        indicationModel.show(getDefaultIndicationType());
    }

    /**
     * Gives the uploader one Base64 string for each nextChunk call, each encoding up to 256 KiB of
     * the file; getChunksAmount says how many calls to make.
     */
    private static class DocumentChunkProviderImpl implements DocumentChunkProvider {
        private static final int CHUNK_SIZE = 256 * 1024;
        public static final int MAX_FILE_SIZE = 10 * 1024 * 1024;
        public static final int MAX_IMAGE_PIXELS = 1536;
        /**
         * Smallest accepted ratio of short side to long side, checked by the controller before
         * upload.
         */
        public static final float MAX_IMAGE_ASPECT_RATION = 1f / 3;
        private static final int QUALITY = 90;

        private final InputStream inputStream;
        private final int totalSize;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * The encoder writes into bytes, which nextChunk resets, so each chunk string holds only
         * the text produced since the previous call.
         */
        private final Base64OutputStream base64 = new Base64OutputStream(bytes, Base64.DEFAULT);

        /**
         * Files over MAX_FILE_SIZE are decoded, scaled to at most 1536 px on the long side and
         * recompressed as JPEG; reset then rewinds the in-memory stream that the second decode
         * read through.
         */
        public DocumentChunkProviderImpl(InputStream inputStream, long totalSize) {
            if (totalSize > MAX_FILE_SIZE) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                bitmap = scaleBitmap(bitmap, MAX_IMAGE_PIXELS);
                inputStream = compressBitmap(bitmap);
                bitmap = BitmapFactory.decodeStream(inputStream);
                totalSize = byteSizeOf(bitmap);
                try {
                    inputStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.inputStream = inputStream;
            // Chunk count is whole chunks plus one: 614,400 bytes / 262,144 = 2, so 3 chunks; for
            // an exact multiple the extra chunk reads nothing but closes the encoder and carries
            // its tail.
            this.totalSize = (int) (totalSize / CHUNK_SIZE) + 1;
        }

        /**
         * Byte size of the decoded bitmap, taken from the most precise call that the running API
         * level offers.
         */
        private int byteSizeOf(Bitmap bitmap) {
            final int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.KITKAT) {
                return bitmap.getAllocationByteCount();
            }
            if (version >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                return bitmap.getByteCount();
            }
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        /**
         * JPEG-encodes at quality 90 into memory and returns a stream over those bytes, which
         * supports reset to the start.
         */
        private InputStream compressBitmap(Bitmap bitmap) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, DocumentChunkProviderImpl.QUALITY, output);
            byte[] bytes = output.toByteArray();
            return new ByteArrayInputStream(bytes);
        }


        private String readBytesForBase64() throws IOException {
            // One read may return fewer than CHUNK_SIZE bytes, so reads repeat until the chunk is
            // full or the stream ends, and only bytesRead bytes are encoded.
            byte[] bufferArray = new byte[CHUNK_SIZE];
            int bytesRead = 0;
            int count;
            while (bytesRead < CHUNK_SIZE
                    && (count = inputStream.read(bufferArray, bytesRead, CHUNK_SIZE - bytesRead)) != -1) {
                bytesRead += count;
            }
            if (bytesRead > 0) {
                base64.write(bufferArray, 0, bytesRead);
            }
            // A short read means the stream ended, so closing the encoder flushes the bytes it
            // held back plus the padding; Base64 works in 3-byte groups and 262,144 leaves 1 over,
            // so earlier chunks can leave a tail behind.
            if (bytesRead < CHUNK_SIZE) {
                base64.close();
            }
            // Base64 output is plain ASCII, so it is turned into a string with that charset.
            return new String(bytes.toByteArray(), "US-ASCII");
        }

        /**
         * Uses the smaller of limit/width and limit/height so that the longer side becomes
         * limitSize: 3000 by 2000 gives min(0.512, 0.768), so 1536 by 1024; smaller images are
         * enlarged the same way, and the compound assignments truncate to int.
         */
        private Bitmap scaleBitmap(Bitmap pBitmap, int limitSize) {
            int height = pBitmap.getHeight();
            int width = pBitmap.getWidth();

            float ratio = (float) limitSize / width;
            float ratio2 = (float) limitSize / height;
            if (ratio < ratio2) {
                ratio2 = ratio;
            }
            width *= ratio2;
            height *= ratio2;

            return Bitmap.createScaledBitmap(pBitmap, width, height, false);
        }

        @Override
        public int getChunksAmount() {
            return totalSize;
        }

        @Override
        public String nextChunk() {
            // Clears the previous chunk's text before reading the next one; returns null when the
            // read fails.
            bytes.reset();
            try {
                return readBytesForBase64();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Closing the encoder first flushes it, then the source stream is closed; errors from
         * either are ignored.
         */
        @Override
        public void clear() {
            try {
                base64.close();
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Indication shown during uploads: the uploading message at priority 1, with a progress
     * display.
     */
    private static class UploadDocumentIndication implements IndicationType {

        @Override
        public int getMessageId() {
            return StringIds.uploadingMessage;
        }

        @Override
        public int getPriority() {
            return 1;
        }

        @Override
        public boolean isShowProgress() {
            return true;
        }
    }

}
