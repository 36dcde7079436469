// Stand-in for Google Play services' task listener (com.google.android.gms.tasks.OnFailureListener),
// which no public Maven registry serves; the app's code names it unnamed.OnFailureListener.
package unnamed;

public interface OnFailureListener {
    void onFailure(Exception e);
}
