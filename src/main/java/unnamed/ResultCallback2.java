package unnamed;

public interface ResultCallback2
{
    void onResult(String id, vr2 result);
}
