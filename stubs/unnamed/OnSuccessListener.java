// Stand-in for Google Play services' task listener (com.google.android.gms.tasks.OnSuccessListener),
// which no public Maven registry serves; the app's code names it unnamed.OnSuccessListener.
package unnamed;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
