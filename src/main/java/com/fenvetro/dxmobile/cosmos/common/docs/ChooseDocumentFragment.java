/*
 * Screen where the user picks how to supply a document, by camera or from files, and for an
 * identity document which side. A click records the chosen side in selectedType, logs an analytics
 * event and starts the camera or file flow; the camera flow first passes through the runtime
 * camera permission check. The picker's result comes back in onActivityResult, which writes the
 * method, side and file into the shared documents data holder and fires a PreviewResultEvent. Both
 * the holder and selectedType are saved into and restored from the instance state bundle.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import static com.fenvetro.dxmobile.cosmos.common.docs.DocumentsDataHolder.ChooseMethod.CAMERA;
import static com.fenvetro.dxmobile.cosmos.common.docs.DocumentsDataHolder.ChooseMethod.FILE_BROWSER;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.docs.event.PreviewResultEvent;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.binding.adapters.DataHolders;
import app.resources.DrawableRes;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class ChooseDocumentFragment extends GenericFragment {

    /**
     * Request code linking requestPermissions to onRequestPermissionsResult; any other code is
     * ignored there.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1986;

    /**
     * Key under which the documents holder's own saved Bundle is stored, so its state survives
     * recreation of the fragment.
     */
    private static final String UPLOAD_DOCUMENT_HOLDER_KEY = "UDDH";

    /**
     * Bundle key for the selected document type, including the chosen side, in saved state.
     */
    private static final String SELECTED_TYPE_KEY = "SDT";

    /**
     * Dispatches on the clicked view's id. For a proof of ID, front buttons set selectedType to
     * PROOF_OF_ID_FRONT and back buttons set it to PROOF_OF_ID_BACK. For a proof of residence,
     * selectedType keeps the value set in onCreate and only a residence analytics event is sent.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int buttonId = view.getId();

            DocumentTypeEnum documentType = DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument();

            // Camera buttons go through the permission check before the camera opens; file buttons
            // open the file browser directly.
            if (buttonId == ViewIds.cameraFrontButton){
                if (documentType == DocumentTypeEnum.PROOF_OF_ID) {
                    selectedType = DocumentTypeEnum.PROOF_OF_ID_FRONT;
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdCameraFront, null);
                } else if (documentType == DocumentTypeEnum.PROOF_OF_RESIDENCE){
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventResidenceCamera, null);
                }
                startCameraFlow(ChooseDocumentFragment.this);
            }
            else if (buttonId == ViewIds.cameraBackButton) {
                // Re-reads the holder, which yields the same document type as documentType above.
                if (DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument() == DocumentTypeEnum.PROOF_OF_ID) {
                    selectedType = DocumentTypeEnum.PROOF_OF_ID_BACK;
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdCameraBack, null);
                }
                startCameraFlow(ChooseDocumentFragment.this);
            }
             else if (buttonId == ViewIds.fileFrontButton) {
                if (documentType == DocumentTypeEnum.PROOF_OF_ID) {
                    selectedType = DocumentTypeEnum.PROOF_OF_ID_FRONT;
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdFileFront, null);
                } else if (documentType == DocumentTypeEnum.PROOF_OF_RESIDENCE){
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventResidenceFile, null);
                }
                startFileFlow(ChooseDocumentFragment.this);
            } else if (buttonId == ViewIds.fileBackButton) {
                if (DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument() == DocumentTypeEnum.PROOF_OF_ID) {
                    selectedType = DocumentTypeEnum.PROOF_OF_ID_BACK;
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdFileBack, null);
                }
                startFileFlow(ChooseDocumentFragment.this);
            }
        }
    };
    /**
     * The document, with its side for a proof of ID, under which a returning result is stored;
     * written by clicks and by onCreate, read in onActivityResult and onSaveInstanceState.
     */
    private DocumentTypeEnum selectedType;

    @Override
    public boolean addToBackstack(){
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is restored before selectedType is read from it, so the fallback value comes
        // from the restored state.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(UPLOAD_DOCUMENT_HOLDER_KEY)) {
            DataHolders.Companion.getDocumentsDataHolder(getApp()).restore(savedInstanceState.getBundle(UPLOAD_DOCUMENT_HOLDER_KEY));
        }
        selectedType = DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument();
        // A saved side overrides the holder's value, so a PROOF_OF_ID_BACK choice made before
        // recreation is kept rather than reset to PROOF_OF_ID.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(SELECTED_TYPE_KEY)) {
            selectedType = DocumentTypeEnum.valueOf(savedInstanceState.getInt(SELECTED_TYPE_KEY));
        }
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putBundle(UPLOAD_DOCUMENT_HOLDER_KEY, DataHolders.Companion.getDocumentsDataHolder(getApp()).save());
        // Stored as the enum's ordinal; onCreate maps it back with DocumentTypeEnum.valueOf.
        outState.putInt(SELECTED_TYPE_KEY, selectedType.ordinal());
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {

        // The document type chosen earlier drives both the analytics events and the layout. Only
        // proof of ID and proof of residence get an open event, while trackUploadDocumentsType is
        // sent for every type.
        DocumentTypeEnum type = DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument();

        if (DocumentTypeEnum.PROOF_OF_ID.equals(type)) {
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdOpen, null);
        } else if (DocumentTypeEnum.PROOF_OF_RESIDENCE.equals(type)){
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventResidenceOpen, null);
        }
        getApp().getVendorFactory().getAnalyticsManager().trackUploadDocumentsType(type);
        View rootView = inflater.inflate(ResourceIds.fragmentChooseDocument, null);

        initViews(rootView, type);
        return rootView;
    }

    private void checkCameraPermission() {
        // If the permission is missing, the request is made and the flow continues in
        // onRequestPermissionsResult; if it is already granted, the camera starts at once.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);

        } else {
            uploadDocUseCamera();
        }
    }

    @Override
    public void onBeforeFragmentClose() {
        super.onBeforeFragmentClose();
        DocumentTypeEnum type = DataHolders.Companion.getDocumentsDataHolder(getApp()).getSelectedDocument();
        // A close event is sent only for proof of ID.
        if (DocumentTypeEnum.PROOF_OF_ID.equals(type)) {
            getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.eventsHubCategory, StringIds.eventsHubScreen, StringIds.eventIdClose, null);
        }
    }

    /**
     * Builds the title from the upload prefix, a space and the document type's name from
     * DocumentType.DOC_TYPE_RESOURCES. Any type other than PROOF_OF_ID gets the residence
     * description, hint and image.
     */
    private void initViews(View rootView, final DocumentTypeEnum docType) {

        ((TextView) rootView.findViewById(ViewIds.titleText)).setText(getActivity().getString(StringIds.uploadTitlePrefix) + " " + getActivity().getString(DocumentType.DOC_TYPE_RESOURCES.get(docType)));
        final View buttonCameraFront = rootView.findViewById(ViewIds.cameraFrontButton);

        final View buttonFileFront = rootView.findViewById(ViewIds.fileFrontButton);
        final View buttonCameraBack = rootView.findViewById(ViewIds.cameraBackButton);
        final View buttonFileBack = rootView.findViewById(ViewIds.fileBackButton);
        final TextView descriptionTextView = (TextView) rootView.findViewById(ViewIds.descriptionText);
        final TextView hintTextView = (TextView) rootView.findViewById(ViewIds.hintText);
        final ImageView fileImage = (ImageView) rootView.findViewById(ViewIds.documentImage);

        buttonCameraFront.setOnClickListener(btnClickListener);
        buttonFileFront.setOnClickListener(btnClickListener);

        // Back buttons get the listener and stay visible only for proof of ID; for other types
        // they are set GONE below.
        if (DocumentTypeEnum.PROOF_OF_ID.equals(docType)) {
            buttonCameraBack.setOnClickListener(btnClickListener);
            buttonFileBack.setOnClickListener(btnClickListener);
        }

        descriptionTextView.setText(DocumentTypeEnum.PROOF_OF_ID.equals(docType) ? getActivity().getString(StringIds.idDescription) : getActivity().getString(StringIds.residenceDescription));
        hintTextView.setText(DocumentTypeEnum.PROOF_OF_ID.equals(docType) ? getActivity().getString(StringIds.idHint) : getActivity().getString(StringIds.residenceHint));
        fileImage.setImageResource(DocumentTypeEnum.PROOF_OF_ID.equals(docType) ? DrawableRes.proofOfIdImage : DrawableRes.proofOfResidenceImage);

        buttonCameraBack.setVisibility(DocumentTypeEnum.PROOF_OF_ID.equals(docType) ? View.VISIBLE : View.GONE);
        buttonFileBack.setVisibility(DocumentTypeEnum.PROOF_OF_ID.equals(docType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // Starts the camera only when the first result is granted; a denial or an empty
                // result array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadDocUseCamera();
                }
                break;
            }
        }
    }

    private void uploadDocUseCamera() {
        // prepareIntent can return null, in which case a camera-unavailable message is shown
        // instead of starting an activity.
        Intent intent = CAMERA.prepareIntent(DataHolders.Companion.getDocumentsDataHolder(getApp()));
        if (intent == null) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(getActivity()).showMessage(StringIds.cameraUnavailable);
        } else {
            startActivityForResult(intent, CAMERA.getRequestCode());
        }
    }

    private void uploadDocUseFile() {
        Intent intent = FILE_BROWSER.prepareIntent(DataHolders.Companion.getDocumentsDataHolder(getApp()));
        // The result arrives in onActivityResult under FILE_BROWSER's request code.
        startActivityForResult(intent, FILE_BROWSER.getRequestCode());
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.uploadDocumentsTitle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's up arrow behaves like the back key, and the item is reported as
        // handled.
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers leave the holder untouched.
        if (resultCode == Activity.RESULT_OK) {
            DocumentsDataHolder holder = DataHolders.Companion.getDocumentsDataHolder(getApp());
            // The method and the side are written before the file, so the holder holds all three
            // when PreviewResultEvent is fired.
            holder.setMethodFromRequestCode(requestCode);
            holder.setSelectedDocument(selectedType);
            // A camera result is taken from the holder's own picture path, while a file result
            // comes from the data Uri of the returned Intent.
            if (CAMERA.getRequestCode() == requestCode) {
                holder.setFileFromPicturePath();
            } else {
                holder.setFilePath(data.getData());
            }
            getPerformer().fireEvent(new PreviewResultEvent(this));
        }
    }

    /**
     * Static entry points used by the click listener; the camera path must pass the permission
     * check, while the file path needs none.
     */
    static void startCameraFlow(ChooseDocumentFragment instance){
        instance.checkCameraPermission();
    }

    static void startFileFlow(ChooseDocumentFragment instance){
        instance.uploadDocUseFile();
    }
}
