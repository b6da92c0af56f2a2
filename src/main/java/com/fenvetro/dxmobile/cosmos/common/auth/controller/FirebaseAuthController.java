/*
 * Signs the user in to Firebase through an OAuth provider flow launched from the held activity.
 * doFirebaseSignIn first asks FirebaseAuth for a pending result and goes on to handleSignIn only
 * when there is none. handleSignIn builds the provider with a locale parameter, then picks
 * doFirebaseLogIn or doFirebaseSignUp by whether a user is already signed in. The caller's
 * listener gets the AuthResult only when the launched flow succeeds; failures go to logError.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.controller;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;

import app.resources.StringIds;

public class FirebaseAuthController {
	/**
	 * Provider id for Apple sign-in, in the form OAuthProvider.newBuilder takes.
	 */
	public static final String FIREBASE_APPLE_AUTH_PROVIDER = "apple.com";
	private final boolean LOG_ENABLED = false;

	/**
	 * Used both to read the locale string and as the host of the provider sign-in activity.
	 */
	private AppCompatActivity activity;

	public FirebaseAuthController(AppCompatActivity activity) {
		this.activity = activity;
	}

	/**
	 * When a pending result exists, its outcome is only logged and onCompleteListener is not
	 * called; a new provider flow starts only in the else branch.
	 */
	public void doFirebaseSignIn(String idToken, final OnSuccessListener<AuthResult> onCompleteListener) {
		final FirebaseAuth mAuth = FirebaseAuth.getInstance();

		// getPendingAuthResult returns null when no provider sign-in is in progress for this
		// FirebaseAuth instance.
		Task<com.google.firebase.auth.AuthResult> pending = mAuth.getPendingAuthResult();
		if (pending != null) {
			pending.addOnSuccessListener(new OnSuccessListener<com.google.firebase.auth.AuthResult>() {
				@Override
				public void onSuccess(AuthResult result) {
					log("checkPending:onSuccess:" + result);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					logError( "checkPending:onFailure", e);
				}
			});
		} else {
			handleSignIn(idToken, onCompleteListener);
		}
	}

	public void signOut() {
		FirebaseAuth.getInstance().signOut();
	}

	private void handleSignIn(String idToken, OnSuccessListener<AuthResult> onCompleteListener) {
		// idToken is passed as the provider id for the builder; the locale parameter is added
		// before build() runs in either branch, so both flows carry it.
		OAuthProvider.Builder firebaseCredential = OAuthProvider.newBuilder(idToken);
		String locale = activity.getString(StringIds.locale);
		firebaseCredential.addCustomParameter("locale", locale);
		final FirebaseAuth mAuth = FirebaseAuth.getInstance();
		// An existing user goes through doFirebaseLogIn, no user through doFirebaseSignUp; both
		// run the provider sign-in flow.
		if (mAuth.getCurrentUser() != null) {
			doFirebaseLogIn(firebaseCredential, onCompleteListener);
		} else {
			doFirebaseSignUp(firebaseCredential, onCompleteListener);
		}
	}

	/**
	 * Builds the provider and launches its sign-in activity; only the success path reaches
	 * onCompleteListener.
	 */
	private void doFirebaseSignUp(OAuthProvider.Builder firebaseCredential, OnSuccessListener<AuthResult> onCompleteListener) {
		FirebaseAuth mAuth = FirebaseAuth.getInstance();
		mAuth.startActivityForSignInWithProvider(activity, firebaseCredential.build())
				.addOnSuccessListener(new OnSuccessListener<com.google.firebase.auth.AuthResult>() {
					@Override
					public void onSuccess(AuthResult result) {
						log("activitySignIn:onSuccess:" + result.getUser());
						onCompleteListener.onSuccess(result);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception exception) {
						logError( "activitySignIn:onFailure", exception);
					}
				});
	}

	/**
	 * Same launch as doFirebaseSignUp, differing only in the log tags.
	 */
	private void doFirebaseLogIn(OAuthProvider.Builder firebaseCredential, final OnSuccessListener<AuthResult> onCompleteListener) {
		FirebaseAuth mAuth = FirebaseAuth.getInstance();
		mAuth.startActivityForSignInWithProvider(activity, firebaseCredential.build())
				.addOnSuccessListener(new OnSuccessListener<com.google.firebase.auth.AuthResult>() {
					@Override
					public void onSuccess(AuthResult result) {
						log("activityLogIn:onSuccess:" + result.getUser());
						onCompleteListener.onSuccess(result);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception exception) {
						logError( "activityLogIn:onFailure", exception);
					}
		});
	}

	private void log(String message) {
		if (LOG_ENABLED) {
			// logging is not implemented
		}
	}

	private void logError(String message, Exception th) {
		if (LOG_ENABLED) {
			// logging is not implemented
		}
	}
}
