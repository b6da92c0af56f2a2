// Stand-in for the old support library's FragmentActivity (com.android.support:support-fragment,
// served only by Google's repository). Glide 3.7.0 names it in Glide.with(..) overloads and in an
// instanceof check of the context; the app's activities are AndroidX ones, so it never matches.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
