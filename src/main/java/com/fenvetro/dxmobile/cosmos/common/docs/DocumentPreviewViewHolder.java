/*
 * Shows the document picked for upload: image files are decoded at reduced size and displayed,
 * other files show an icon and the file's name, and two buttons start the upload or a retake. It
 * reads everything from the app's shared documents holder and registers itself there as a listener
 * when built. It redraws the preview when the file path changes and clears the image when the
 * upload completes. The upload button forwards an upload event to its parent listener, which is
 * the preview controller that validates and sends the file.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.docs.event.RetakeFileEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.event.UploadDocumentEvent;
import com.fenvetro.dxmobile.cosmos.common.event.DefaultMarketsUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.io.InputStream;

import app.binding.adapters.DataHolders;

public class DocumentPreviewViewHolder extends SimpleViewHolder {
    private TextView fileNameView;
    private ImageView previewImageView;
    private View fileIconView;

    /**
     * Data names that don't match return false, so onEvent passes the event on to the base
     * handler.
     */
    private UIEventProcessor processor = new DefaultMarketsUIEventProcessor() {
        @Override
        public boolean process(DataHolderChangedEvent aEvent) {
            if (aEvent.getDataName().equals("upload_complete")) {
                // Resource id 0 clears the image view.
                previewImageView.setImageResource(0);
                return true;
            }
            if (aEvent.getDataName().equals("file_path")) {
                refreshPreview(DocumentPreviewViewHolder.this);
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = view.getId();
            if (buttonId == ViewIds.uploadButton) {
                DataHolders.Companion companion = DataHolders.Companion;
                DocumentsDataHolder holder = companion.getDocumentsDataHolder(getApp());
                DocumentTypeEnum type = holder.getSelectedDocument();

                // Analytics are tracked for every type except the three proof-of-ID types and
                // proof of residence; the upload request is forwarded for every type.
                if (!DocumentTypeEnum.PROOF_OF_ID.equals(type) && !DocumentTypeEnum.PROOF_OF_ID_FRONT.equals(type) &&
                        !DocumentTypeEnum.PROOF_OF_ID_BACK.equals(type) && !DocumentTypeEnum.PROOF_OF_RESIDENCE.equals(type)) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.analyticsCategory,
                            StringIds.analyticsAction,
                            StringIds.analyticsLabel,
                            new String[]{getContext().getString(StringIds.trackingFormat, false)});
                }
                getPerformer().forwardEvent(DocumentPreviewViewHolder.this, new UploadDocumentEvent(DocumentPreviewViewHolder.this));
            } else if (buttonId == ViewIds.retakeButton) {
                // The retake event carries the holder's current method along with this holder as
                // its source.
                getPerformer().fireEvent(new RetakeFileEvent(DocumentPreviewViewHolder.this,
                                DataHolders.Companion.getDocumentsDataHolder(getApp()).getMethod()));
            }
        }
    };

    /**
     * initViews binds the views, adds this holder as a listener of the documents holder (the
     * controller removes it on destroy) and draws the first preview.
     */
    public DocumentPreviewViewHolder(Context context, View parentView, UIEventListener parentListener) {
        super(context, parentView, parentListener);
        initViews(parentView);
        initListeners(parentView);
    }

    private void initListeners(View parentView) {
        parentView.findViewById(ViewIds.uploadButton).setOnClickListener(btnClickListener);
        parentView.findViewById(ViewIds.retakeButton).setOnClickListener(btnClickListener);
    }

    private void initViews(View parentView) {
        DocumentsDataHolder holder = DataHolders.Companion.getDocumentsDataHolder(getApp());
        holder.addListener(this);

        DocumentTypeEnum selectedType = holder.getSelectedDocument();

        TextView documentTypeTitle = parentView.findViewById(ViewIds.documentTypeTitle);
        // The title is the label, a space, then the type's name taken from DocumentType's map.
        documentTypeTitle.setText(getContext().getString(StringIds.documentTypeLabel) + " " + getContext().getString(DocumentType.DOC_TYPE_RESOURCES.get(selectedType)));

        fileNameView = parentView.findViewById(ViewIds.fileName);
        previewImageView = parentView.findViewById(ViewIds.previewImage);
        fileIconView = parentView.findViewById(ViewIds.fileIcon);
        Button retakeButton = parentView.findViewById(ViewIds.retakeButton);
        retakeButton.setText(holder.getMethod().getTextId());
        updatePreviewVisibility();
    }

    static void refreshPreview(DocumentPreviewViewHolder holder) {
        holder.updatePreviewVisibility();
    }

    private void updatePreviewVisibility() {
        DataHolders.Companion companion = DataHolders.Companion;
        DocumentsDataHolder holder = companion.getDocumentsDataHolder(getApp());
        Context context = getContext();
        Uri filePath = holder.getFilePath();
        String mimeType = DocumentUtils.getUriMimeType(context, filePath);
        // Only MIME types beginning with image get a bitmap preview; a null type falls to the
        // file-name branch.
        boolean isImage = mimeType != null && mimeType.startsWith("image");
        if (isImage) {
            fileIconView.setVisibility(View.GONE);
            fileNameView.setVisibility(View.GONE);
            previewImageView.setVisibility(View.VISIBLE);

            ContentResolver contentResolver = context.getContentResolver();
            // decode returns null on any failure, which leaves the image view empty.
            Bitmap bitmap = decode(contentResolver, filePath);
            previewImageView.setImageBitmap(bitmap);

        } else {
            previewImageView.setVisibility(View.GONE);
            fileIconView.setVisibility(View.VISIBLE);
            fileNameView.setVisibility(View.VISIBLE);
            fileNameView.setText(filePath.getLastPathSegment());
        }
    }

    /**
     * Decodes in two passes: first only the bounds, then a sampled decode at a power-of-two
     * reduction that still covers the screen.
     */
    private Bitmap decode(ContentResolver contentResolver, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream dataSource = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(dataSource, null, opts);
            dataSource.close();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

            int originalWidth = opts.outWidth;
            int originalHeight = opts.outHeight;
            boolean isHorizontalPicture = originalWidth > originalHeight;
            // Sides are compared in portrait order, short side as width, to match the rotation
            // applied below.
            int pictureWidth = isHorizontalPicture ? originalHeight : originalWidth;
            int pictureHeight = isHorizontalPicture ? originalWidth : originalHeight;

            int scaleFactor = 1;
            // Doubles the factor while both sampled sides stay at least as large as the screen:
            // 3000 by 4000 on a 1080 by 2340 screen stops at 2, because 1500 by 2000 is shorter
            // than 2340.
            while (pictureWidth / scaleFactor >= displayMetrics.widthPixels
                    && pictureHeight / scaleFactor >= displayMetrics.heightPixels) {
                scaleFactor *= 2;
            }

            InputStream dataStream = contentResolver.openInputStream(uri);
            opts = new BitmapFactory.Options();
            // A sample size of 2 keeps every second pixel in each direction, a quarter of the
            // pixels.
            opts.inSampleSize = scaleFactor;
            Bitmap bitmap = BitmapFactory.decodeStream(dataStream, null, opts);
            dataStream.close();
            // Landscape images are turned 90 degrees clockwise into portrait.
            if (isHorizontalPicture) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            Log.w("DXM-DATA", "Image couldn't be processed", e);
            return null;
        }
    }

    @Override
    public boolean onEvent(UIEvent aEvent) {
        return aEvent.processBy(processor) || super.onEvent(aEvent);
    }

    /**
     * The narrowed return type lets the documents-holder lookups and vendor-factory calls above
     * use it directly.
     */
    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }
}
