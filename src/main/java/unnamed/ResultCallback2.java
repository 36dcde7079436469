/*
 * Callback that receives a CallbackResult together with its string id.
 */
package unnamed;

public interface ResultCallback2
{
    void onResult(String id, CallbackResult result);
}
