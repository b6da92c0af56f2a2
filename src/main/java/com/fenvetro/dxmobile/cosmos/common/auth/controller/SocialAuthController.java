/*
 * Handles Google sign-in, Facebook login and Smart Lock credential reading and saving for one
 * activity, and ends each success in a login or sign-up event posted to the ViewController. The
 * init methods must run before the lifecycle hooks, save, request and sign-out calls, because
 * those dereference the clients the init methods create. onActivityStart and onActivityStop
 * reconnect and disconnect those clients, and a stop also fires a Smart Lock credential request.
 * Results of launched intents come back through onActivityResult and are routed by the RC_ request
 * codes. accountName and accountPhotoUrl carry the Google profile from sign-in into the Credential
 * built for saving, and clearData resets them after each save attempt.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.controller;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.LoginRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmobile.cosmos.api.authentication.social.SocialCredentialsTO;
import com.fenvetro.dxmobile.cosmos.ui.auth.CosmosSuccessfulLoginEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent;
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import app.resources.StringIds;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

public class SocialAuthController implements DXMarketApplication.ActivityStateListener {

	/**
	 * Request codes that route results in onActivityResult; they must not collide with other
	 * request codes the activity uses.
	 */
	public static final int RC_SIGN_IN = 9001;

	/**
	 * RC_SAVE also tells resolveResult to go to content instead of falling back to password
	 * sign-in.
	 */
	public static final int RC_SAVE = 9002;
	public static final int RC_READ = 9003;

	/**
	 * The email permission matters because the Graph callback in getFacebookCallback reads "email"
	 * from the profile response.
	 */
	public static final List<String> FACEBOOK_LOGIN_PERMISSIONS = Arrays.asList("public_profile", "email");

	private final AppCompatActivity activity;
	private final CosmosApplication cosmosApplication;
	private GoogleSignInOptions googleSignInOptions;

	private FirebaseAuthController firebaseAuthController;

	/**
	 * Last credential built by convertCosmosCreds2SmartLockCreds; resolveResult signs in with it
	 * when a non-save status has no resolution.
	 */
	private Credential smartLockCredentials;

	/**
	 * Chooses between LoginRequestedEvent (true) and SocialSignUpFinishEvent (false) in
	 * doSocialSignIn.
	 */
	private boolean signInMode = true;

	/**
	 * An empty value makes SocialAuthTypes.getAccountName fall back to a network prefix plus the
	 * login.
	 */
	private String accountName = "";

	private Uri accountPhotoUrl = null;

	private ViewController viewController;

	/**
	 * Combined with a user preference in isSmartLockCredentialsRequestEnabled.
	 */
	private boolean smartLockRequestEnabled = true;

	/**
	 * Shared by all three API clients; it reports the connection error text to analytics.
	 */
	private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = result -> traceRegistrationError(result.getErrorMessage());

	/**
	 * Google credential api client
	 */
	private GoogleApiClient credentialsGoogleApiClient;
	/**
	 * Google api client
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Google api client
	 */
	private GoogleApiClient credentialsSignOutGoogleApiClient;

	/**
	 * Null until initSocialSignInProviders runs, which is why onActivityResult checks it.
	 */
	private CallbackManager callbackManager;

	public SocialAuthController(AppCompatActivity activity, CosmosApplication cosmosApplication) {
		this.cosmosApplication = cosmosApplication;
		this.activity = activity;
	}

	public void setViewController(ViewController viewController) {
		this.viewController = viewController;
	}

	/**
	 * Social credentials get no password, only an account-type URL, display name and photo; other
	 * credentials carry login and password. For example, Facebook credentials with login "x" and
	 * an empty accountName give the FACEBOOK URL and the name "Facebook x". The result is also
	 * kept in smartLockCredentials.
	 */
	public Credential convertCosmosCreds2SmartLockCreds(CredentialsTO credentials) {
		if (credentials instanceof SocialCredentialsTO) {
			smartLockCredentials = new Credential
					.Builder(credentials.getLogin())
					.setAccountType(SocialAuthTypes.getAccountType((SocialCredentialsTO) credentials))
					.setName(SocialAuthTypes.getAccountName(accountName, (SocialCredentialsTO) credentials))
					.setProfilePictureUri(accountPhotoUrl)
					.build();
		} else {
			smartLockCredentials = new Credential
					.Builder(credentials.getLogin())
					.setPassword(credentials.getPassword()).build();
		}
		return smartLockCredentials;
	}

	/**
	 * A social credential qualifies unless it is Facebook or Apple; a password credential needs
	 * both a non-empty login and a non-empty password.
	 */
	public boolean isCredentialsAllowedForSmartLock(CredentialsTO credential) {
		return credential instanceof SocialCredentialsTO ?
				SocialAuthTypes.isSocialAllowedSmartLock((SocialCredentialsTO) credential) :
				!TextUtils.isEmpty(credential.getLogin()) && !TextUtils.isEmpty(credential.getPassword());
	}

	/**
	 * Signs in to Firebase with the provider token, then passes the Firebase ID token, not the
	 * provider token, on as the access token. getIdToken(false) does not force a refresh, and a
	 * null user or token throws NullPointerException inside the callback.
	 */
	public void doFirebaseSignIn(SocialNetworkTypeEnum socialNetworkType, String token) {
		getFirebaseAuthController().doFirebaseSignIn(token, result -> {
			FirebaseUser user = result.getUser();
			GetTokenResult idToken = Objects.requireNonNull(user)
					.getIdToken(false).getResult();
			doSocialSignIn(socialNetworkType, Objects.requireNonNull(idToken).getToken(), user.getEmail());
		});
	}

	private void doSocialSignIn(SocialNetworkTypeEnum socialNetworkType, String accessToken, String email) {
		SocialCredentialsTO socialLoginCredentials = getSocialLoginCredentials(socialNetworkType, accessToken, email);

		if (isSignInMode()) {
			viewController.onEvent(new LoginRequestedEvent(this, socialLoginCredentials, socialNetworkType));
		} else {
			viewController.onEvent(new SocialSignUpFinishEvent(this, socialLoginCredentials));
		}
	}

	public void setSignInMode(boolean isSignIn) {
		signInMode = isSignIn;
	}
	public boolean isSignInMode() {
		return signInMode;
	}

	public void setSmartLockRequestEnabled(boolean enable) {
		smartLockRequestEnabled = enable;
	}
	public boolean isSmartLockRequestEnabled() {
		return smartLockRequestEnabled;
	}

	/**
	 * Social sign-in is offered only when a Google client id string is configured and the app is
	 * not running in Firebase Test Lab.
	 */
	public static boolean isSocialSignInEnabled(Context ctx) {
		return !TextUtils.isEmpty(ctx.getString(StringIds.google_client_id)) && !Utils.isFirebaseTestLabEnvironment(ctx);
	}

	/**
	 * A separate client used only by disableAutoSignIn; it is connected right away.
	 */
	public void initSmartLockSignOutApiClient() {
		credentialsSignOutGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addApi(Auth.CREDENTIALS_API)
				.addOnConnectionFailedListener(onConnectionFailedListener)
				.build();
		credentialsSignOutGoogleApiClient.connect();
	}

	/**
	 * Registering here is what makes onActivityStop fire a credential request.
	 * forceEnableSaveDialog lets a later save prompt the user with a dialog.
	 */
	public void initSmartLockPasswords() {
		cosmosApplication.addActivityOnStopListener(this);
		CredentialsOptions smartLockOptions = new CredentialsOptions.Builder().forceEnableSaveDialog().build();
		credentialsGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addApi(Auth.CREDENTIALS_API, smartLockOptions)
				.addOnConnectionFailedListener(onConnectionFailedListener)
				.build();
		credentialsGoogleApiClient.connect();
	}

	/**
	 * The ID token requested for the configured client id is what handleSignInResult later sends
	 * to the server.
	 */
	public void initSocialSignInProviders() {
		googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(activity.getString(StringIds.google_client_id))
				.requestEmail()
				.build();

		googleApiClient = new GoogleApiClient.Builder(activity)
				.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
				.addOnConnectionFailedListener(onConnectionFailedListener)
				.build();
		googleApiClient.connect();

		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance()
				.registerCallback(callbackManager, getFacebookCallback());
	}

	/**
	 * Nothing happens if the sign-out client is not connected; initSmartLockSignOutApiClient must
	 * have run first.
	 */
	public void disableAutoSignIn() {
		if (credentialsSignOutGoogleApiClient.isConnected()) {
			Auth.CredentialsApi.disableAutoSignIn(credentialsSignOutGoogleApiClient);
		}
	}

	public void socialFacebookSignOut() {
		LoginManager.getInstance().logOut();
	}

	/**
	 * The guard checks only two of the three clients, so credentialsGoogleApiClient must also be
	 * set whenever it passes. The Facebook callback is re-registered because onActivityStop
	 * removes it.
	 */
	@Override
	public void onActivityStart(Activity activity) {
		if (isGoogleApiClientInitialized()) {
			googleApiClient.registerConnectionFailedListener(onConnectionFailedListener);
			googleApiClient.connect();
			credentialsGoogleApiClient.connect();
			credentialsSignOutGoogleApiClient.connect();
			LoginManager.getInstance().registerCallback(callbackManager, getFacebookCallback());
		}
	}

	/**
	 * The credential request must run before the disconnect, since it needs a connected
	 * credentials client.
	 */
	@Override
	public void onActivityStop(Activity activity) {
		doSmartLockCredentialsRequest();
		if (isGoogleApiClientInitialized()) {
			googleApiClient.unregisterConnectionFailedListener(onConnectionFailedListener);
			googleApiClient.disconnect();
			credentialsGoogleApiClient.disconnect();
			credentialsSignOutGoogleApiClient.disconnect();
			LoginManager.getInstance().unregisterCallback(callbackManager);
		}
	}

	@Override
	public void onActivityPause(Activity activity) {}

	/**
	 * Only RESULT_OK on RC_READ carries a credential; a sign-in result is parsed whatever the
	 * result code, and handleSignInResult drops failures. Every result is also forwarded to the
	 * Facebook callback manager so its login flow can finish.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == RC_READ) {
			if (resultCode == Activity.RESULT_OK) {
				Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
				processRetrievedCredential(credential);
			}
		} else if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);
		} else if (requestCode == RC_SAVE) {
			goToContent();
		}

		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * True once googleApiClient and the sign-out client both exist; credentialsGoogleApiClient is
	 * not checked.
	 */
	public Boolean isGoogleApiClientInitialized() {
		return googleApiClient != null && credentialsSignOutGoogleApiClient != null;
	}

	public GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}

	/**
	 * When the status carries a resolution, its UI is launched with requestCode so the answer
	 * returns to onActivityResult; a SendIntentException is ignored. Without a resolution, a read
	 * falls back to password sign-in with smartLockCredentials and a save goes straight to
	 * content.
	 */
	private void resolveResult(Status status, int requestCode) {
		if (status.hasResolution()) {
			try {
				status.startResolutionForResult(activity, requestCode);
			} catch (IntentSender.SendIntentException e) {

			}
		} else if (requestCode != RC_SAVE) {
			doPasswordSignIn(smartLockCredentials);
		} else {
			goToContent();
		}
	}

	/**
	 * The account type comes from whether the last login was demo.
	 */
	private void doPasswordSignIn(Credential credential) {
		viewController.onEvent(new LoginRequestedEvent(this, getCosmosCredentials(credential)));
	}

	/**
	 * A successful result keeps the display name and photo for a later save; a failed result is
	 * ignored.
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			accountName = acct.getDisplayName();
			accountPhotoUrl = acct.getPhotoUrl();
			doSocialSignIn(SocialNetworkTypeEnum.GOOGLE, acct.getIdToken(), acct.getEmail());
		}
	}

	/**
	 * Asks for a saved password or an ID-token credential of any of the three provider account
	 * types. Success goes to processRetrievedCredential, RESOLUTION_REQUIRED opens a chooser via
	 * RC_READ, and other statuses do nothing.
	 */
	private void requestCredentials() {
		CredentialRequest credentialRequest = new CredentialRequest.Builder()
				.setPasswordLoginSupported(true)
				.setAccountTypes(SocialAuthTypes.getAccountTypes())
				.setIdTokenRequested(true)
				.build();

		Auth.CredentialsApi.request(credentialsGoogleApiClient, credentialRequest).setResultCallback(
				result -> {
					Status status = result.getStatus();
					if (result.getStatus().isSuccess()) {
						Credential credential = result.getCredential();
						processRetrievedCredential(credential);
					} else {
						int statusCode = status.getStatusCode();
						if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
							resolveResult(status, RC_READ);
						} else if (statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {

						}
					}
				}
		);
	}

	/**
	 * Provider account with tokens: social sign-in with the first token and the id as email.
	 * Provider account without tokens: an error message. Plain id and password: password sign-in.
	 * Any other credential is ignored.
	 */
	private void processRetrievedCredential(Credential credential) {
		if (!credential.getIdTokens().isEmpty() && !TextUtils.isEmpty(credential.getAccountType())) {
			String token = credential.getIdTokens().get(0).getIdToken();
			String email = credential.getId();
			// Account-type URLs that match neither Facebook nor Apple map back to GOOGLE.
			doSocialSignIn(SocialAuthTypes.getSocialAccountType(credential.getAccountType()), token, email);
		} else if (credential.getIdTokens().isEmpty() && !TextUtils.isEmpty(credential.getAccountType())) {
			cosmosApplication.getVendorFactory().newDefaultMessageDisplayer(activity).showMessage(activity.getString(StringIds.social_credential_error));
		} else if (!TextUtils.isEmpty(credential.getId()) && !TextUtils.isEmpty(credential.getPassword())) {
			doPasswordSignIn(credential);
		}
	}

	/**
	 * On success, or when the client is disconnected, the user goes straight to content. On
	 * failure resolveResult may show a save prompt whose answer reaches onActivityResult as
	 * RC_SAVE, which also leads to goToContent. Every path resets the stored profile first.
	 */
	public void saveCredential(Credential credential) {
		if (credentialsGoogleApiClient.isConnected()) {
			Auth.CredentialsApi.save(credentialsGoogleApiClient, credential).setResultCallback(status -> {
				if (status.isSuccess()) {
					clearData();
					goToContent();
				} else {
					clearData();
					resolveResult(status, RC_SAVE);
				}
			});
		} else {
			clearData();
			goToContent();
		}
	}

	private void clearData() {
		accountName = "";
		accountPhotoUrl = null;
	}

	private void traceRegistrationError(String... message) {
		cosmosApplication.getVendorFactory()
				.getAnalyticsManager()
				.tracePerformance(cosmosApplication.getApplicationContext()
						.getString(StringIds.registration_error_trace), false, message);
	}

	private void goToContent() {
		viewController.onEvent(new CosmosSuccessfulLoginEvent(this));
	}

	/**
	 * Enabled only when the preference is false or missing and the controller flag is on.
	 */
	private boolean isSmartLockCredentialsRequestEnabled() {
		return !cosmosApplication.getUserSharedPreferences()
						.getBoolean("request_smart_lock_credentials_after_onboarding", false)
				&& isSmartLockRequestEnabled();
	}

	public void doSmartLockCredentialsRequest() {
		if (credentialsGoogleApiClient.isConnected() && isSmartLockCredentialsRequestEnabled()) {
			requestCredentials();
		}
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public FirebaseAuthController getFirebaseAuthController() {
		if (firebaseAuthController == null) {
			firebaseAuthController = new FirebaseAuthController(activity);
		}
		return firebaseAuthController;
	}

	private CosmosCredentialsTO getCosmosCredentials(Credential credential) {
		CosmosCredentialsTO credentialsTO = new CosmosCredentialsTO();
		credentialsTO.setAccountType(cosmosApplication.getLoginInfo().isLastLoginDemo() ?
				AccountTypeEnum.DEMO_ACCOUNT : AccountTypeEnum.REAL_ACCOUNT);
		credentialsTO.setLogin(credential.getId());
		credentialsTO.setPassword(credential.getPassword());
		return credentialsTO;
	}

	/**
	 * newCredentialsTO(true) must return a SocialCredentialsTO or the cast throws
	 * ClassCastException; the email becomes the login.
	 */
	private SocialCredentialsTO getSocialLoginCredentials(SocialNetworkTypeEnum socialNetworkTypeEnum, String accessToken, String login) {
		SocialCredentialsTO credentials = (SocialCredentialsTO) cosmosApplication.getVendorFactory().newCredentialsTO(true);
		credentials.setAccountType(cosmosApplication.getLoginInfo().isLastLoginDemo() ?
				AccountTypeEnum.DEMO_ACCOUNT : AccountTypeEnum.REAL_ACCOUNT);
		credentials.setSocialNetworkType(socialNetworkTypeEnum);
		credentials.setSocialAccessToken(accessToken);
		credentials.setLogin(login);
		return credentials;
	}

	/**
	 * On success a busy indicator is shown, then a Graph "me" request fetches the profile. The
	 * Facebook access token goes to doSocialSignIn directly, without the Firebase exchange. Cancel
	 * and error are only traced as registration errors.
	 */
	private FacebookCallback getFacebookCallback() {
		return new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(final LoginResult loginResult) {
				viewController.onEvent(new ShowIndicationEvent(this, DefaultIndicationTypes.DEFAULT));
				GraphRequest request = GraphRequest.newMeRequest(
						loginResult.getAccessToken(),
						(object, response) -> {
							// optString returns an empty string when the response has no email.
							String email = object.optString("email");
							doSocialSignIn(SocialNetworkTypeEnum.FACEBOOK, loginResult.getAccessToken().getToken(), email);
						});
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,email,gender,birthday");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				traceRegistrationError(cosmosApplication.getApplicationContext().getString(StringIds.facebook_login_cancelled));
			}

			@Override
			public void onError(FacebookException e) {
				traceRegistrationError(Log.getStackTraceString(e));
			}
		};
	}

};
