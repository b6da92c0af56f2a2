// Stand-in for the old support library's Fragment (com.android.support:support-fragment, served
// only by Google's repository). Glide 3.7.0 names it in Glide.with(..) overloads and in
// instanceof checks; the app uses AndroidX fragments, so no instance of this class ever exists.
package android.support.v4.app;

public class Fragment {
}
