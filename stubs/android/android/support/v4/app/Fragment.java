// Stand-in for the support library's Fragment, which no registry here serves: Glide 3.8.0 names it
// beside the platform's types; the app itself uses AndroidX, so nothing here is ever created.
package android.support.v4.app;

public class Fragment {
}
